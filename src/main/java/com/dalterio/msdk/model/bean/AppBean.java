/*
 * Holds one app's configuration as seven text fields plus a debug flag, each exposed through a
 * plain getter and setter with no validation, parsing or defaults beyond Java's null for the
 * strings and false for debug.
 */
package com.dalterio.msdk.model.bean;

public class AppBean {

    private String app_id;

    private String cch_id;

    private String md_id;

    private String sdk_version;

    private String sdk_floatwindow_lacation;
    
    /**
     * Kept as a String rather than a boolean, so whatever reads it must interpret the text itself.
     */
    private String autoRegisterVisitor;
    
    /**
     * Stored and returned exactly as given; nothing here encrypts or decodes it.
     */
    private String gameEncryptAppKey;
    
    /**
     * Only setDebug changes this, so a new AppBean reports false.
     */
    private boolean debug;

    public String getApp_id() {
        return app_id;
    }

    public String getAutoRegisterVisitor() {
        return autoRegisterVisitor;
    }

    public String getCch_id() {
        return cch_id;
    }

    public String getGameEncryptAppKey() {
        return gameEncryptAppKey;
    }

    public String getMd_id() {
        return md_id;
    }

    public String getSdk_floatwindow_lacation() {
        return sdk_floatwindow_lacation;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAutoRegisterVisitor(String autoRegisterVisitor) {
        this.autoRegisterVisitor = autoRegisterVisitor;
    }

    public void setCch_id(String cch_id) {
        this.cch_id = cch_id;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setGameEncryptAppKey(String gameEncryptAppKey) {
        this.gameEncryptAppKey = gameEncryptAppKey;
    }

    public void setMd_id(String md_id) {
        this.md_id = md_id;
    }

    public void setSdk_floatwindow_lacation(String sdk_floatwindow_lacation) {
        this.sdk_floatwindow_lacation = sdk_floatwindow_lacation;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

}
