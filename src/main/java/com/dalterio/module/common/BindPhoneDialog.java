package com.dalterio.module.common;

import android.content.Context;

import com.dalterio.framework.utils.ResourceUtils;

/**
 * Two-button prompt after login asking the player to bind a phone; cancel and confirm (and a
 * back-key cancel) go to the BindPhoneListener.
 */
public class BindPhoneDialog extends TipsDialog {

    public interface BindPhoneListener {
        void onCancel();
        void onConfirm();
    }

    /**
     * Kept so that setListener can reach the same instance TipsDialog holds.
     */
    private final Forwarder forwarder;

    public BindPhoneDialog(Context context) {
        // The forwarder is made before the dialog exists. setListener fills it in later.
        this(context, new Forwarder());
    }

    private BindPhoneDialog(Context context, Forwarder forwarder) {
        super(context, true, context.getString(ResourceUtils.getStringId("rsdk_common_bind_phone_content", context)),
                context.getString(ResourceUtils.getStringId("rsdk_common_next_time", context)),
                context.getString(ResourceUtils.getStringId("rsdk_common_goto_bind", context)), forwarder);
        this.forwarder = forwarder;
    }

    public BindPhoneDialog setListener(BindPhoneListener listener) {
        forwarder.listener = listener;
        return this;
    }

    /**
     * Created before the dialog, since TipsDialog takes its listener in the constructor.
     */
    private static class Forwarder implements TipsListener {
        private BindPhoneListener listener;

        @Override
        public void onConfirm() {
            // Until setListener is called, button presses reach no listener.
            if (listener != null) {
                listener.onConfirm();
            }
        }

        @Override
        public void onCancel4() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
