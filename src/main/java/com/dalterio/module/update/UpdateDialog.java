/*
 * Shows an app update prompt and, once the user confirms, downloads the APK from the given URL
 * with live progress, then hands the file to the installer. onCreateView inflates the layout by
 * resource name and sets whether the dialog can be cancelled. setUiBeforeShow resets the screen to
 * the prompt and wires the buttons, and confirming runs a Wi-Fi check before startDownload. The
 * forceUpdate flag shapes every step: it hides the cancel button, blocks cancelling, and turns
 * prompts into confirm-only ones. Every dismissal notifies the callback and pauses the download
 * for the URL.
 */
package com.dalterio.module.update;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.common.TipsDialog;
import com.dalterio.open.main.OpenDownloadUtils;

import java.io.File;

/**
 * @Description 更新的弹窗
 */

public class UpdateDialog extends BaseDialog<UpdateDialog> {

    /**
     * When true, the user has no way out through the dialog's own controls: cancelling is off, the
     * cancel button is hidden, and each prompt offers only confirmation.
     */
    private boolean forceUpdate;
    private String updateMessage;
    /**
     * Holds the constructor's updateUrl, which identifies the download, names the saved file
     * through UpdateUtils, and is passed to pause on dismissal.
     */
    private String downloadUrl;
    private LinearLayout contentLayout;
    private TextView contentText;
    private RelativeLayout normalLayout;
    private RelativeLayout loadingLayout;
    private Button confirmButton;
    private Button cancelButton;
    private ProgressBar progressBar;
    private TextView speedText;
    private TextView progressText;

    public static final String TAG = "Update";
    private UpdateDialogCallback callback;

    public UpdateDialog(Context context, boolean forceUpdate, String updateUrl, String updateMessage, UpdateDialogCallback callback) {
        super(context, true);
        this.callback = callback;
        this.forceUpdate = forceUpdate;
        this.updateMessage = updateMessage;
        this.downloadUrl = updateUrl;
    }

    @Override
    public View onCreateView() {
        View contentVT = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayout("rsdk_common_update_dialog",mContext),null);
        contentLayout = contentVT.findViewById(ResourceUtils.getId("rsdk_common_tl_content_rl",mContext));
        contentText = contentVT.findViewById(ResourceUtils.getId("rsdk_common_u_content_tv",mContext));
        normalLayout = contentVT.findViewById(ResourceUtils.getId("rsdk_common_u_normal_rl",mContext));
        loadingLayout = contentVT.findViewById(ResourceUtils.getId("rsdk_common_u_loading_rl",mContext));
        confirmButton = contentVT.findViewById(ResourceUtils.getId("rsdk_common_u_confirm_btn",mContext));
        cancelButton = contentVT.findViewById(ResourceUtils.getId("rsdk_common_u_cancel_btn",mContext));
        progressBar = contentVT.findViewById(ResourceUtils.getId("rsdk_common_u_loading_pb",mContext));
        speedText = contentVT.findViewById(ResourceUtils.getId("rsdk_common_u_speed_tv",mContext));
        progressText = contentVT.findViewById(ResourceUtils.getId("rsdk_common_u_process_tv",mContext));

        // In forced mode, back presses and taps outside are ignored, and setUiBeforeShow also
        // hides the cancel button.
        if (forceUpdate){
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } else {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }

        // Runs on any dismissal: the cancel button, a declined non-Wi-Fi prompt, a declined retry,
        // back, or an outside tap. An empty URL skips the pause call.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null){
                    callback.onDismissed();
                }
                if (!TextUtils.isEmpty(downloadUrl)) {
                    OpenDownloadUtils.getInstance().pause(downloadUrl);
                }
            }
        });

        return contentVT;
    }

    @Override
    public void setUiBeforeShow() {
        // Resets to the prompt layout on each show, so a reopened dialog does not show progress
        // views left from an earlier download.
        normalLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (forceUpdate){
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(updateMessage)){
            contentText.setText(updateMessage);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetworkAndUpdate();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 校验网络状态，进行更新操作
     */
    private void checkNetworkAndUpdate() {
        // Showing the prompt layout again matters when this runs as a retry after a failure,
        // because the loading layout may still be visible then.
        normalLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // Any network type other than "WIFI" asks first. In forced mode a choice dialog can only
        // start the download, while otherwise the confirm dialog's cancel dismisses this dialog
        // too.
        if (!IntentUtils.getNetworkType(mContext).equals("WIFI")) {
            if (forceUpdate) {
                DialogUtils.showAnimatedChoiceDialog(mContext, mContext.getString(ResourceUtils.getStringId("rsdk_common_not_wifi_type_download_tips", mContext)), new TipsDialog.TipsConfirmListener() {
                    @Override
                    public void onConfirm() {
                        startDownload();
                    }
                });
            } else {
                DialogUtils.showAnimatedConfirmDialog(mContext, true, mContext.getString(ResourceUtils.getStringId("rsdk_common_not_wifi_type_download_tips", mContext)), new TipsDialog.TipsListener() {
                    @Override
                    public void onCancel4() {
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        startDownload();
                    }
                });
            }
        } else {
            startDownload();
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // The target file name comes from UpdateUtils, based on the context and the download URL.
        String FileName = UpdateUtils.getApkFileName(mContext,downloadUrl);
        LogUtils2.log(TAG,"startDownload. fileName --> "+FileName);
        OpenDownloadUtils.getInstance().download(mContext, FileName,downloadUrl, new OpenDownloadUtils.OpenDownLoadCallBack() {
            @Override
            public void onFail(String err) {
                LogUtils2.log(TAG,"onFail. message --> "+err);
                // A failure retries through checkNetworkAndUpdate rather than startDownload, so
                // the network type is checked again. Forced mode offers only the retry, while
                // normal mode can also dismiss.
                if (forceUpdate) {
                    DialogUtils.showAnimatedChoiceDialog(mContext, "游戏包下载异常，请重新下载！", new TipsDialog.TipsConfirmListener() {
                        @Override
                        public void onConfirm() {
                            checkNetworkAndUpdate();
                        }
                    });
                } else {
                    DialogUtils.showAnimatedConfirmDialog(mContext, true, "游戏包下载异常，请重新下载！", new TipsDialog.TipsListener() {
                        @Override
                        public void onCancel4() {
                            dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            checkNetworkAndUpdate();
                        }
                    });
                }
            }

            @Override
            public void onLoading(long current, long total, long speed, float percent) {
                LogUtils2.log(TAG,"onLoading. \ncurrent --> "+current+"\ntotal --> "+total+"\nspeed --> "+speed+"\npercent --> "+percent);
                // The float percent is truncated to an int, so 42.9 shows as 42.
                progressBar.setProgress((int) percent);
                // Speed shows as a formatted size plus "/S", and progress shows as current/total,
                // both formatted by UpdateUtils.formatSize.
                speedText.setText(UpdateUtils.formatSize(speed)+"/S");
                progressText.setText(UpdateUtils.formatSize(current)+"/"+UpdateUtils.formatSize(total));
            }

            @Override
            public void onStart() {
                LogUtils2.log(TAG,"onStart.");
                // Swaps the prompt for the progress views once the download begins.
                normalLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(File file) {
                LogUtils2.log(TAG,"onSuccess. file --> "+file.getAbsolutePath());
                // Restores the prompt layout before handing the file to installApk, so the buttons
                // show again if the dialog stays open.
                normalLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                UpdateUtils.installApk(mContext,file);
            }
        });
    }

    /**
     * onDismissed is called from the dismiss listener each time the dialog closes, before the
     * download is paused.
     */
    public interface UpdateDialogCallback{
        void onDismissed();
    }
}
