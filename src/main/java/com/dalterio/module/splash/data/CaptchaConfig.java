/*
 * Keeps the three captcha URLs of api.captcha. They are set under their key-style names and can be
 * read either by those names or by the Init, Check and Token URL getters.
 */
package com.dalterio.module.splash.data;

/**
 * Captcha URLs of the init response's api.captcha object.
 */
public class CaptchaConfig {

    private String captInit;
    private String captCheck;
    private String captToken;

    public void setCaptInit(String captInit) { this.captInit = captInit; }
    public void setCaptCheck(String captCheck) { this.captCheck = captCheck; }
    public void setCaptToken(String captToken) { this.captToken = captToken; }

    public String getCaptInit() { return captInit; }
    public String getCaptCheck() { return captCheck; }
    public String getCaptToken() { return captToken; }

    /**
     * Aliases of the getters above that return the same fields, so the two sets of names can never
     * disagree.
     */
    public String getInitUrl() { return captInit; }
    public String getCheckUrl() { return captCheck; }
    public String getTokenUrl() { return captToken; }
}
