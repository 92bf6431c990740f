/*
 * Exit dialog that recommends three games from ExitConfig.gameItems, each opening its page when
 * tapped, beside quit and continue buttons. onCreateView binds the views and turns any cancel into
 * ExitListener.onContinue. setUiBeforeShow fills the three slots from list indices 0, 1 and 2, so
 * the list must hold at least three items before the dialog is shown. Each button calls the
 * listener and then dismisses, which does not fire the cancel listener, so every choice reaches
 * the listener once. show records a tracking event after displaying.
 */
package com.dalterio.module.exit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.exit.config.ExitConfig;
import com.dalterio.module.track.TrackReporter;

/** 手游矩阵推荐界面样式 */
public class RecommendExitDialog extends BaseDialog<RecommendExitDialog> {

    /**
     * Must be non-null for the quit and continue buttons, while the cancel listener tolerates
     * null.
     */
    private ExitController.ExitListener exitListener;
    private LinearLayout contentLayout;

    /**
     * Three fixed slots, one per recommended game, each with a clickable layout, an icon, a name
     * and a type.
     */
    private RelativeLayout gameOneLayout;
    private ImageView gameOneIcon;
    private TextView gameOneName;
    private TextView gameOneType;
    private RelativeLayout gameTwoLayout;
    private ImageView gameTwoIcon;
    private TextView gameTwoName;
    private TextView gameTwoType;
    private RelativeLayout gameThreeLayout;
    private ImageView gameThreeIcon;
    private TextView gameThreeName;
    private TextView gameThreeType;

    private Button exitButton;
    private Button continueButton;


    public RecommendExitDialog(Context context, ExitController.ExitListener exitListener) {
        super(context, false);
        this.exitListener = exitListener;
    }

    @Override
    public void dismiss() {
        // Delegates to BaseDialog unchanged.
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_exit_type_recommend_layout", mContext), null);

        contentLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_r_content_ll", mContext));
        gameOneLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_one_rl", mContext));
        gameOneIcon = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_one_icon_img", mContext));
        gameOneName = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_one_name_tv", mContext));
        gameOneType = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_one_type_tv", mContext));
        gameTwoLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_two_rl", mContext));
        gameTwoIcon = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_two_icon_img", mContext));
        gameTwoName = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_two_name_tv", mContext));
        gameTwoType = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_two_type_tv", mContext));
        gameThreeLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_three_rl", mContext));
        gameThreeIcon = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_three_icon_img", mContext));
        gameThreeName = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_three_name_tv", mContext));
        gameThreeType = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_three_type_tv", mContext));
        exitButton = view.findViewById(ResourceUtils.getId("rsdk_exit_r_exit_btn", mContext));
        continueButton = view.findViewById(ResourceUtils.getId("rsdk_exit_r_continue_btn", mContext));

        // Outside touches are ignored; any other cancel is reported to the listener as continuing
        // the game.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if(exitListener != null) {
                    exitListener.onContinue();
                }
            }
        });
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        gameOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "quit_game_button1");
                // The item is read when the slot is tapped, not when it is bound, so the URL comes
                // from the list as it is at tap time.
                DialogUtils.openLocalizedWebPageWithType(mContext, ExitConfig.gameItems.get(0).getUrl(), "web_type_common");
            }
        });

        // Name and type are copied now. The icon loads asynchronously and is set only on success,
        // so a failed load leaves whatever image the layout gave it.
        gameOneName.setText(ExitConfig.gameItems.get(0).getName());
        gameOneType.setText(ExitConfig.gameItems.get(0).getType());
        ImageLoader.getInstance(mContext).load(ExitConfig.gameItems.get(0).getIconUrl(), gameOneIcon, new ImageLoadCallback() {

            @Override
            public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView imageView, String url, String data) {

            }
        });

        gameTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "quit_game_button2");
                // Slot two repeats slot one with index 1 and its own tracking node.
                DialogUtils.openLocalizedWebPageWithType(mContext, ExitConfig.gameItems.get(1).getUrl(), "web_type_common");
            }
        });
        gameTwoName.setText(ExitConfig.gameItems.get(1).getName());
        gameTwoType.setText(ExitConfig.gameItems.get(1).getType());
        ImageLoader.getInstance(mContext).load(ExitConfig.gameItems.get(1).getIconUrl(), gameTwoIcon, new ImageLoadCallback() {

            @Override
            public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView imageView, String url, String data) {

            }
        });

        gameThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "quit_game_button3");
                // Slot three uses index 2, the highest index read, which is why three items are
                // required.
                DialogUtils.openLocalizedWebPageWithType(mContext, ExitConfig.gameItems.get(2).getUrl(), "web_type_common");
            }
        });
        gameThreeName.setText(ExitConfig.gameItems.get(2).getName());
        gameThreeType.setText(ExitConfig.gameItems.get(2).getType());
        ImageLoader.getInstance(mContext).load(ExitConfig.gameItems.get(2).getIconUrl(), gameThreeIcon, new ImageLoadCallback() {

            @Override
            public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView imageView, String url, String data) {

            }
        });


        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "quit_game_button_quit");
                // onQuit is called before dismiss; using dismiss rather than cancel keeps the
                // cancel listener from also sending onContinue.
                exitListener.onQuit();
                dismiss();
            }

        });

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "quit_game_button_continue");
                // Same order as the exit button: onContinue is sent directly, and dismiss avoids a
                // second onContinue from the cancel listener.
                exitListener.onContinue();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The tracking event is recorded only after super.show returns.
        super.show();
        TrackReporter.reportNode(mContext, "quit_game_index");
    }
}
