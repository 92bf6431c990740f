/*
 * Picks one of three exit dialogs from ExitConfig and adapts the dialog's quit and continue
 * choices to an RSActionCallback. showExitFlow stores the callback before calling a private show
 * method, and each show method's listener relies on it being set. Quitting calls onSuccess with an
 * empty Bundle, and continuing calls onCancel with a message.
 */
package com.dalterio.module.exit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.common.ExitDialog;
import com.dalterio.module.exit.config.ExitConfig;

public class ExitController {

    private Context context;
    /**
     * Set by each showExitFlow call and read by every listener, so a later call replaces the
     * callback for any dialog still open.
     */
    private RSActionCallback callback;

    public ExitController(Context context) {
        this.context = context;
    }

    /** 普通退出样式（带横幅） */
    private void showExitGameDialog() {
        // The fully qualified ExitDialog from this package is the banner style, a different class
        // from the imported common ExitDialog that showExitConfirmDialog uses.
        com.dalterio.module.exit.ExitDialog exitDialog = new com.dalterio.module.exit.ExitDialog(context, new ExitListener() {

            @Override
            public void onQuit() {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onContinue() {
                callback.onCancel("取消退出！");
            }
        });

        exitDialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    /** 游戏推荐退出样式 */
    private void showRecommendDialog() {
        RecommendExitDialog exitDialog = new RecommendExitDialog(context, new ExitListener() {

            @Override
            public void onQuit() {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onContinue() {
                callback.onCancel("取消退出！");
            }
        });

        exitDialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    /** 基本退出样式弹窗 */
    private void showExitConfirmDialog() {
        ExitDialog exitDialog = new ExitDialog(context, new ExitListener() {

            @Override
            public void onQuit() {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onContinue() {
                callback.onCancel("取消退出！");
            }
        });

        exitDialog.dimEnabled(true)
                .show();
    }

    public void showExitFlow(RSActionCallback back) {
        this.callback = back;
        // An empty or null type falls back to the basic dialog. "normal" needs the banner URL, the
        // download URL and normalItems, and "game" needs a non-empty gameItems; each falls back to
        // the basic dialog otherwise. Any other type shows no dialog, so the callback is never
        // called.
        if(TextUtils.isEmpty(ExitConfig.exitType)) {
            showExitConfirmDialog();
        } else if(ExitConfig.exitType.equals("normal")) {
            if(!TextUtils.isEmpty(ExitConfig.bannerUrl) && !TextUtils.isEmpty(ExitConfig.downloadUrl) && ExitConfig.normalItems != null)  {
                showExitGameDialog();
            } else {
                showExitConfirmDialog();
            }
        } else if(ExitConfig.exitType.equals("game")) {
            if(ExitConfig.gameItems != null && !ExitConfig.gameItems.isEmpty()) {
                showRecommendDialog();
            } else {
                showExitConfirmDialog();
            }
        }
    }

    public void onExited() {}

    /** 对外接口 */
    public interface ExitListener {

        void onQuit();
        // 取消退出，继续游戏
        void onContinue();
    }
}
