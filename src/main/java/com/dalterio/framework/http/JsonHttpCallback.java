/*
 * Turns a raw JSON response body into an ApiResponse and routes it. A code of 200 goes to
 * onDataReceived; any other code, a parse error or a transport failure goes to handleFailure.
 * onResponseParsed is a hook that sees every parsed response first, whatever its code.
 */
package com.dalterio.framework.http;

import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonHttpCallback implements RSHttpCallback {
    /**
     * 1001 is reported for an empty body, or for JSON whose code, msg or data field is missing or
     * cannot be read.
     */
    public static final int codeParseError = 1001;

    @Override
    public void onSuccess(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.code = jsonObject.getInt("code");
                apiResponse.msg = jsonObject.getString("msg");
                apiResponse.data = jsonObject.getString("data");
                apiResponse.message = apiResponse.msg;
                // message mirrors msg, and content and body mirror data, so subclasses can read
                // whichever name they expect.
                apiResponse.content = apiResponse.body = apiResponse.data;

                this.onResponseParsed(apiResponse);

                if (apiResponse.code == 200) {
                    this.onDataReceived(apiResponse);
                } else {
                    this.handleFailure(apiResponse.code, apiResponse.msg);
                }
            } catch (JSONException | UnsupportedEncodingException ex) {
                ex.printStackTrace();

                handleFailure(codeParseError, ex.toString());
            }
        } else {
            this.handleFailure(codeParseError, "http response data is null.");
        }
    }

    public void onResponseParsed(ApiResponse response) {

    }

    @Override
    public void onFail(int errorCode, String error) {
        this.handleFailure(errorCode, error);
    }

    public abstract void handleFailure(int errorCode, String error);

    public abstract void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException;

}
