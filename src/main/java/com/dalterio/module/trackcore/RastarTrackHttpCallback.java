/*
 * Callback for an HTTP request: body on success, status code and message on failure.
 */
package com.dalterio.module.trackcore;

import org.json.JSONException;

public interface RastarTrackHttpCallback {

    void onSuccess(String result) throws JSONException;

    void onFail(int httpCode, String msg);
}
