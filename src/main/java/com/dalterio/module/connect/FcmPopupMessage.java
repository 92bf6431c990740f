/*
 * Plain holder for that push, filled field by field through its setters. Of the top-level values
 * only notifyMsgId can be read back, and the nested FcmPopupData holds the three integer states.
 */
package com.dalterio.module.connect;

/**
 * The socket's "notify_fcm_without_real_name_popup" push: action, notify_msg_id, sign, tm and
 * data{confirm_state, state, verify_type}.
 */
public class FcmPopupMessage {
    private String action;
    private String notifyMsgId;
    private String sign;
    /**
     * Holds the push's tm value.
     */
    private String timestamp;
    private FcmPopupData data;

    public void setAction(String action) {
        this.action = action;
    }

    public String getNotifyMsgId() {
        return notifyMsgId;
    }

    public void setNotifyMsgId(String notifyMsgId) {
        this.notifyMsgId = notifyMsgId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(FcmPopupData data) {
        this.data = data;
    }

    public static class FcmPopupData {
        /**
         * These ints stay 0 when their setter is never called.
         */
        private int confirmState;
        private int state;
        private int verifyType;

        public void setConfirmState(int confirmState) {
            this.confirmState = confirmState;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setVerifyType(int verifyType) {
            this.verifyType = verifyType;
        }
    }
}
