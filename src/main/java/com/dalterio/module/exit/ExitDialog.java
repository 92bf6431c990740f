/*
 * Builds the normal-type exit prompt: a banner and three shortcut tiles filled from the static
 * values in ExitConfig, plus quit and continue buttons that pass the user's choice to the
 * ExitController.ExitListener given at construction. onCreateView inflates the layout and keeps
 * each view in a field, and setUiBeforeShow uses those fields, so onCreateView must have run
 * before it. setUiBeforeShow reads ExitConfig when it runs, so the config should be loaded before
 * the dialog is shown. Each button and tile reports a tracking node through TrackReporter before
 * acting, and show reports the impression.
 */
package com.dalterio.module.exit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.exit.config.ExitConfig;
import com.dalterio.module.track.TrackReporter;

/**
 * 默认弹窗
 */
public class ExitDialog extends BaseDialog<ExitDialog> {

    private LinearLayout contentLayout;
    private ImageView bannerImage;
    private LinearLayout functionLayout;
    private RelativeLayout functionOneLayout;
    private ImageView functionOneImage;
    private TextView functionOneText;
    private RelativeLayout functionTwoLayout;
    private ImageView functionTwoImage;
    private TextView functionTwoText;
    private RelativeLayout functionThreeLayout;
    private ImageView functionThreeImage;
    private TextView functionThreeText;

    private Button exitButton;
    private Button continueButton;

    /**
     * Receives the user's choice: onQuit from the exit button, and onContinue from the continue
     * button or a cancel. The cancel path allows null, but the button handlers call it directly,
     * so a listener is needed whenever the buttons can be pressed.
     */
    private ExitController.ExitListener callback;

    public ExitDialog(Context context, ExitController.ExitListener listener) {
        super(context, false);
        this.callback = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        // The layout and every view id are looked up by name at run time through ResourceUtils, so
        // renaming a layout or id in the resources means changing the same string here.
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_exit_type_normal_layout", mContext), null);
        contentLayout = (LinearLayout) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_content_ll", mContext));
        bannerImage = (ImageView) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_banner_img", mContext));
        functionLayout = (LinearLayout) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_function_ll", mContext));
        functionOneLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_function_one_rl", mContext));
        functionOneImage = (ImageView) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_function_one_img", mContext));
        functionOneText = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_function_one_tv", mContext));
        functionTwoLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_function_two_rl", mContext));
        functionTwoImage = (ImageView) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_function_two_img", mContext));
        functionTwoText = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_function_two_tv", mContext));
        functionThreeLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_function_three_ll", mContext));
        functionThreeImage = (ImageView) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_function_three_img", mContext));
        functionThreeText = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_function_three_tv", mContext));
        exitButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_exit_btn", mContext));
        continueButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_exit_n_continue_btn", mContext));

        // Touches outside do not cancel, so a cancel comes from a back press or a cancel() call,
        // and that cancel is treated the same as pressing continue.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onContinue();
                }
            }
        });

        return view;
    }

    @Override
    public void setUiBeforeShow() {

        // banner
        if (!TextUtils.isEmpty(ExitConfig.bannerUrl)) {
            // The load starts only when the banner URL is non-empty, which is not the case after
            // ExitConfig.reset or when the server sent none; the image then keeps what the layout
            // gives it. A failed load also changes nothing, because onLoadFailed is empty.
            ImageLoader.getInstance(mContext).load(ExitConfig.bannerUrl, bannerImage, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageView imageView, String s, String s1) {
                }

                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
        // The click handler is set even when no banner was loaded. It reads ExitConfig.downloadUrl
        // at click time, not at setup, and falls back to a fixed web page when that value is
        // empty, for example after reset set it to null.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackReporter.reportNode(mContext, "quit_button_img");
                if (TextUtils.isEmpty(ExitConfig.downloadUrl)) {
                    DialogUtils.openLocalizedWebPageWithType(mContext, "https://m.gamesdk.example", "web_type_common");
                } else {
                    DialogUtils.openLocalizedWebPageWithType(mContext, ExitConfig.downloadUrl, "web_type_common");
                }
            }
        });

        // function
        if (TextUtils.isEmpty(ExitConfig.normalItems.get(0).getTitle())
                || TextUtils.isEmpty(ExitConfig.normalItems.get(1).getTitle())
                || TextUtils.isEmpty(ExitConfig.normalItems.get(2).getTitle())) {
            // The shortcut row is shown only when all three items have titles, so a single empty
            // title hides the whole row rather than leaving a gap. normalItems is read at indexes
            // 0 to 2 directly, so the list must hold at least three items; ExitConfig.loadConfig
            // fills it only for type flag "1".
            functionLayout.setVisibility(View.GONE);
        } else {
            functionLayout.setVisibility(View.VISIBLE);
        }
        // function_one
        if (!TextUtils.isEmpty(ExitConfig.normalItems.get(0).getImageUrl())
                && !TextUtils.isEmpty(ExitConfig.normalItems.get(0).getTitle())) {
            // An item's image and title are set together, and only when both its image URL and its
            // title are non-empty; otherwise the tile keeps its layout defaults. Tiles two and
            // three follow the same pattern.
            ImageLoader.getInstance(mContext).load(ExitConfig.normalItems.get(0).getImageUrl(), functionOneImage, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageView imageView, String s, String s1) {
                }

                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                    imageView.setImageBitmap(bitmap);
                }
            });

            functionOneText.setText(ExitConfig.normalItems.get(0).getTitle());
        }
        // Each tile's handler is installed whatever the tile shows, and it reads the link when
        // clicked. An empty link opens a fallback that differs per tile: the activity page for the
        // first, the forum page for the second and a fixed page for the third.
        functionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackReporter.reportNode(mContext, "quit_button_gift");
                if (TextUtils.isEmpty(ExitConfig.normalItems.get(0).getLinkUrl())) {
                    DialogUtils.openLocalizedWebPageWithType(mContext, WebPageUrls.activityPageUrl, "web_type_common");
                } else {
                    DialogUtils.openLocalizedWebPageWithType(mContext, ExitConfig.normalItems.get(0).getLinkUrl(), "web_type_common");
                }
            }
        });

        // function_two
        if (!TextUtils.isEmpty(ExitConfig.normalItems.get(1).getImageUrl())
                && !TextUtils.isEmpty(ExitConfig.normalItems.get(1).getTitle())) {
            ImageLoader.getInstance(mContext).load(ExitConfig.normalItems.get(1).getImageUrl(), functionTwoImage, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageView imageView, String s, String s1) {
                }

                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                    imageView.setImageBitmap(bitmap);
                }
            });

            functionTwoText.setText(ExitConfig.normalItems.get(1).getTitle());
        }
        functionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackReporter.reportNode(mContext, "quit_button_bbs");
                if (TextUtils.isEmpty(ExitConfig.normalItems.get(1).getLinkUrl())) {
                    DialogUtils.openLocalizedWebPageWithType(mContext, WebPageUrls.forumPageUrl, "web_type_common");
                } else {
                    DialogUtils.openLocalizedWebPageWithType(mContext, ExitConfig.normalItems.get(1).getLinkUrl(), "web_type_common");
                }
            }
        });
        // function_three
        if (!TextUtils.isEmpty(ExitConfig.normalItems.get(2).getImageUrl())
                && !TextUtils.isEmpty(ExitConfig.normalItems.get(2).getTitle())) {
            ImageLoader.getInstance(mContext).load(ExitConfig.normalItems.get(2).getImageUrl(), functionThreeImage, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageView imageView, String s, String s1) {
                }

                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                    imageView.setImageBitmap(bitmap);
                }
            });

            functionThreeText.setText(ExitConfig.normalItems.get(2).getTitle());
        }
        functionThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackReporter.reportNode(mContext, "quit_button_vip");
                if (TextUtils.isEmpty(ExitConfig.normalItems.get(2).getLinkUrl())) {
                    DialogUtils.openLocalizedWebPageWithType(mContext, "https://m.gamesdk.example", "web_type_common");
                } else {
                    DialogUtils.openLocalizedWebPageWithType(mContext, ExitConfig.normalItems.get(2).getLinkUrl(), "web_type_common");
                }
            }
        });

        // exit
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackReporter.reportNode(mContext, "quit_button_quit1");
                // The listener is told before the dialog closes. A plain dismiss does not run the
                // OnCancelListener set in onCreateView, so no onContinue follows the quit.
                callback.onQuit();
                dismiss();
            }
        });

        // continue
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackReporter.reportNode(mContext, "quit_button_continue1");
                // Same order as the exit button. Only a real cancel reaches the cancel listener,
                // so continue is delivered once per press.
                callback.onContinue();
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
        // The impression is reported after super.show, once for each show call, whatever button is
        // pressed later.
        TrackReporter.reportNode(mContext, "quit_img_index");
    }
}
