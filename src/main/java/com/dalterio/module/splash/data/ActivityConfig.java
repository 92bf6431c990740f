/*
 * Carries the red-packet part of the init response's activity object. ActivityConfig only wraps
 * one RedbagInfo, which keeps five strings: the entry and verify URLs and three icon URLs. Every
 * field stays null until its setter runs, so readers see null for anything the parser did not set.
 */
package com.dalterio.module.splash.data;

/**
 * The init response's activity object.
 */
public class ActivityConfig {

    /**
     * Null until setRedbag runs; callers must check it before reading any icon or URL.
     */
    private RedbagInfo redbag;

    public RedbagInfo getRedbag() { return redbag; }
    public void setRedbag(RedbagInfo redbag) { this.redbag = redbag; }

    /**
     * activity.redbag: the red-packet entry page and the float ball's red-packet icons.
     */
    public static class RedbagInfo {
        private String enterUrl;
        private String fullIcon;
        private String leftIcon;
        private String rightIcon;
        private String verifyUrl;

        public String getEnterUrl() { return enterUrl; }
        public void setEnterUrl(String enterUrl) { this.enterUrl = enterUrl; }
        public String getFullIcon() { return fullIcon; }
        public void setFullIcon(String fullIcon) { this.fullIcon = fullIcon; }
        public String getLeftIcon() { return leftIcon; }
        public void setLeftIcon(String leftIcon) { this.leftIcon = leftIcon; }
        public String getRightIcon() { return rightIcon; }
        public void setRightIcon(String rightIcon) { this.rightIcon = rightIcon; }
        public String getVerifyUrl() { return verifyUrl; }
        public void setVerifyUrl(String verifyUrl) { this.verifyUrl = verifyUrl; }
    }
}
