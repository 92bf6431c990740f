/*
 * Handles the two server calls behind the account-recovery phone page. One method asks the server
 * to send a recovery SMS code, and the other looks up what is bound to an account. Each request
 * goes through SmsApi with an anonymous JsonHttpCallback. A failure always ends in cancelRealName.
 * Success ends in queryRealName or submitRealName. The lookup path also sets shared SessionState
 * flags.
 */
package com.dalterio.module.login2;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.account.SessionState;
import com.dalterio.module.login.LoginUtil;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.autologin.contract.RealNameContract;
import com.dalterio.module.login.view.FindPwdPhonePage;
import com.dalterio.module.track.TrackReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class FindAccountAltPresenter implements RealNameContract.RealNameView {
    /**
     * The page supplies the Activity for every request and receives every result, so it must be
     * set before either method runs.
     */
    private FindPwdPhonePage view;
    public FindAccountAltPresenter(FindPwdPhonePage view) {
        this.view = view;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void showRealNameError(String account) {
        // Uses the fixed scene "findpwd" and no extra argument. The server message is passed to
        // the page on both paths, so the page decides what to show.
        SmsApi.sendMobileVcodeWithCaptcha(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                view.cancelRealName(msg);
            }

            @Override
            public void onDataReceived(ApiResponse result) {
                view.queryRealName(result.message);
            }
        }, account, "findpwd",null);
    }


    @Override
    public void showRealNameStatus(String account) {
        // If the body cannot be built, the error is reported and the method returns before any
        // network call is made.
        String postData = null;
        try {
            postData = LoginUtil.buildVnameBody(view.getActivity(),account);
        } catch (JSONException e) {
            e.printStackTrace();
            view.cancelRealName("make request error.");
            return;
        }
        SmsApi.sendFindPwdScene(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                // Code 1509 only adds the "tips_unbind" tracking event. The failure is still
                // passed to the page below.
                if (code == 1509) {
                    TrackReporter.reportNode(view.getActivity(),"tips_unbind");
                }

                // A visitor session is flagged for forced logout whether the lookup fails or
                // succeeds.
                if(SdkPrefs.isSdkBooleanVisitor(view.getActivity())){
                    SessionState.forceLogout = true;
                }
                view.cancelRealName(msg);
            }

            @Override
            public void onDataReceived(ApiResponse result) {
                // Starts empty so the page is still notified when the data has no mobile. For
                // example, data {"id":7} leads to submitRealName(""), sets passwordSet to true and
                // leaves realNameDone unchanged.
                String bindMobile = "";
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(result.data);
                    if (jsonObject.has("mobile")) {
                        bindMobile = jsonObject.getString("mobile");
                        // These SessionState flags are only ever set to true here and never
                        // cleared.
                        SessionState.realNameDone = true;
                    }

                    if(jsonObject.has("id")){
                        SessionState.passwordSet = true;
                    }
                    if(SdkPrefs.isSdkBooleanVisitor(view.getActivity())){
                        SessionState.forceLogout = true;
                    }
                    view.submitRealName(bindMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed is reported against the bind-info URL before
                    // the page is given a generic message.
                    TrackReporter.reportResponseError(view.getActivity(), ServerUrls.bindInfoUrl);
                    view.cancelRealName("data parse error.");
                }
            }
        },postData);
    }
}
