/*
 * Builds the parameter map and endpoint URL for each of the three translation calls and hands them
 * to GoogleAPI, which sends the request and reports to the listener. Every map carries the API key
 * taken from SdkConfig. It also keeps an isNeedTranslate flag, false by default, which callers set
 * and read and which nothing here acts on.
 */
package com.dalterio.module.googletranslate;

import com.dalterio.framework.config.SdkConfig;

import java.util.HashMap;

public class GoogleTranslateManager {
    private static GoogleTranslateManager defaultInstance;
    private GoogleTranslateManager(){}
    /**
     * The key is copied once when the class initializes, so a later reassignment of
     * SdkConfig.googleApiKey does not reach requests made after it.
     */
    private static String KEY = SdkConfig.googleApiKey;
    public static GoogleTranslateManager getInstance(){
        if (defaultInstance == null){
            synchronized (GoogleTranslateManager.class) {
                if (defaultInstance == null){
                    defaultInstance = new GoogleTranslateManager();
                }
            }
        }
        return defaultInstance;
    }
    /**
     * Sends the source and target languages alongside the key, and the listener receives the
     * reply's data field as a raw string.
     */
    public void googleCheckSupportLanguage(String language, String target,  GoogleTranslateListener googleTranslateListener){
        HashMap<String,String> param = new HashMap<>();
        param.put("source",language);
        param.put("target",target);
        param.put("key",KEY);
        String url = "https://translation.googleapis.com/language/translate/v2/languages";
        GoogleAPI.getInstance().googleCheckSupportLanguage(url,param,googleTranslateListener );
    }
    public void googleDetectLanguage(String strings, GoogleTranslateListener googleTranslateListener){
        HashMap<String,String> param = new HashMap<>();
        // The text to inspect goes in q, and on success the listener's data is the language code
        // of the first detection.
        param.put("q",strings);
        param.put("key",KEY);
        String url = "https://translation.googleapis.com/language/translate/v2/detect";
        GoogleAPI.getInstance().googleDetectLanguage(url,param,googleTranslateListener );
    }
    public void googleTranslate(String strings, String source, String target, GoogleTranslateListener googleTranslateListener){
        HashMap<String,String> param = new HashMap<>();
        param.put("q",strings);
        param.put("source",source);
        param.put("target",target);
        // Every translation sets format to text, which tells the API to treat q as plain text
        // rather than HTML.
        param.put("format","text");
        param.put("key",KEY);
        String url = "https://translation.googleapis.com/language/translate/v2";
        GoogleAPI.getInstance().googleTranslate(url,param,googleTranslateListener );
    }

    private boolean isNeedTranslate = false;

    public boolean isNeedTranslate() {
        return isNeedTranslate;
    }

    public void setNeedTranslate(boolean needTranslate) {
        isNeedTranslate = needTranslate;
    }
}
