/*
 * Backs the recovery page where the user enters an account. It sends a recovery SMS code, or it
 * looks up the mobile number bound to the account. Requests go through SmsApi with anonymous
 * JsonHttpCallbacks. Results return through the page's agreement-named methods: loadAgreement
 * carries every error message, rejectAgreement carries the code-sent message, and acceptAgreement
 * carries the bound mobile. The lookup can also raise shared SessionState flags.
 */
package com.dalterio.module.login2;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.account.SessionState;
import com.dalterio.module.login.LoginUtil;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.autologin.contract.AgreementContract;
import com.dalterio.module.login.view.FindPwdAccountPage;
import com.dalterio.module.track.TrackReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class FindAccountPresenter implements AgreementContract.AgreementView {
    /**
     * The page is the only source of the Activity and the only receiver of results, so it must not
     * be null when the methods run.
     */
    private FindPwdAccountPage view;
    public FindAccountPresenter(FindPwdAccountPage view) {
        this.view = view;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void showAgreementError(String account) {
        // Requests a code for the "findpwd" scene. On failure the error text goes to
        // loadAgreement, and on success the server's message goes to rejectAgreement.
        SmsApi.sendMobileVcodeWithCaptcha(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                view.loadAgreement(msg);
            }

            @Override
            public void onDataReceived(ApiResponse result) {
                view.rejectAgreement(result.message);
            }
        }, account, "findpwd",null);
    }

    @Override
    public void showAgreement(String account) {
        // A JSONException while building the account body stops the flow with "make request
        // error." and no request is sent.
        String postData = null;
        try {
            postData = LoginUtil.buildVnameBody(view.getActivity(),account);
        } catch (JSONException e) {
            e.printStackTrace();
            view.loadAgreement("make request error.");
            return;
        }
        SmsApi.sendFindPwdScene(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                // 1509 is the only code that gets its own tracking event. Every failure still
                // reaches loadAgreement.
                if (code == 1509) {
                    TrackReporter.reportNode(view.getActivity(),"tips_unbind");
                }

                // The forced-logout flag for visitor sessions is set on both the failure path and
                // the success path.
                if(SdkPrefs.isSdkBooleanVisitor(view.getActivity())){
                    SessionState.forceLogout = true;
                }
                view.loadAgreement(msg);
            }

            @Override
            public void onDataReceived(ApiResponse result) {
                // Left empty when the data lacks "mobile". For example, data {"mobile":"138..."}
                // sets realNameDone and passes that string, while data {} passes "" and sets no
                // flags.
                String bindMobile = "";
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(result.data);
                    if (jsonObject.has("mobile")) {
                        bindMobile = jsonObject.getString("mobile");
                        SessionState.realNameDone = true;
                    }

                    // Only the presence of "id" matters here; its value is never read.
                    if(jsonObject.has("id")){
                        SessionState.passwordSet = true;
                    }
                    if(SdkPrefs.isSdkBooleanVisitor(view.getActivity())){
                        SessionState.forceLogout = true;
                    }
                    view.acceptAgreement(bindMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed is tracked against the bind-info URL, then
                    // reported to the page as "data parse error.".
                    TrackReporter.reportResponseError(view.getActivity(), ServerUrls.bindInfoUrl);
                    view.loadAgreement("data parse error.");
                }
            }
        },postData);
    }
}
