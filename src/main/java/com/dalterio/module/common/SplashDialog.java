package com.dalterio.module.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.dalterio.framework.utils.ResourceUtils;

/**
 * Full-screen splash shown while the init request runs. The init flow dismisses it once its data
 * is there, and the dismiss listener carries the flow on.
 */
public class SplashDialog extends Dialog {

    public interface SplashDismissListener {
        void onDismiss3();
    }

    public SplashDialog(Context context, final SplashDismissListener listener) {
        super(context);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtils.getLayoutId("rsdk_splash_layout", context));
        // Set after the content view, so the window fills the screen in both directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Only the init flow closes the splash.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Every dismiss fires onDismiss3, whatever closed the dialog. With a null listener the
        // flow simply does not go on from here.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss3();
                }
            }
        });
    }
}
