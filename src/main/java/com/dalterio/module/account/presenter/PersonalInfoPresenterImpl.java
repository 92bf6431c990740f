/*
 * Loads and updates profile details (sex, birthday, area) through AccountApi for the
 * VerifyContract.VerifyPresenter held in view. Each method tags its callbacks with a fixed string:
 * DETAIL, SEX, BIRTH or AREA. That lets one pair of view methods serve every request:
 * onPhoneChanged for failures and onCodeSubmitted for update success. loadDetail alone reports
 * success differently, through onAccountSelected with a PersonalInfo.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.contract.VerifyContract;
import com.dalterio.module.data.PersonalInfo;
import com.dalterio.module.track.TrackReporter;

public class PersonalInfoPresenterImpl implements VerifyContract.VerifyView{

    private Activity activity;
    private VerifyContract.VerifyPresenter view;

    public PersonalInfoPresenterImpl(Activity activity, VerifyContract.VerifyPresenter presenter) {
        this.activity = activity;
        this.view = presenter;
    }

    @Override
    public void attach() {
    }

    @Override
    public void detach() {
    }

    @Override
    public void loadDetail() {
        try {
            AccountApi.fetchSecurityInfo(activity, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code, String errorMsg) {
                    // The server's code and message are dropped; every DETAIL failure, whether
                    // server, parse or request, passes a null message.
                    view.onPhoneChanged("DETAIL", null);
                }

                @Override
                public void onDataReceived(ApiResponse response) {
                    // Non-200 replies are ignored without any view call.
                    if (response.code == 200) {
                        try {
                            JSONObject object = new JSONObject(response.body);
                            PersonalInfo info = new PersonalInfo();
                            // All five keys are required. A missing one throws, discards the
                            // partly filled PersonalInfo, and takes the error path reported with
                            // extraInfoUrl.
                            info.sex = object.getString("sex");
                            info.birthday = object.getString("birthday");
                            info.country = object.getString("country");
                            info.province = object.getString("province");
                            info.city = object.getString("city");
                            view.onAccountSelected(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            TrackReporter.reportResponseError(activity, ServerUrls.extraInfoUrl);
                            view.onPhoneChanged("DETAIL", null);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onPhoneChanged("DETAIL", null);
        }
    }

    @Override
    public void updateSex(String sex) {
        try {
            AccountApi.updateSex(activity, sex, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code,String msg){
                    view.onPhoneChanged("SEX", msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    // Sex updates need a 200 code to report success, while the birthday and area
                    // updates below report any success reply.
                    if (response.code == 200) {
                        view.onCodeSubmitted("SEX", response.message);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onPhoneChanged("SEX", "SEX信息组装异常！");
        }
    }

    @Override
    public void updateBirthday(String birthday) {
        try {
            AccountApi.updateBirthday(activity, birthday, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code,String msg){
                    view.onPhoneChanged("BIRTH", msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    // There is no code check here: any success reply reaches onCodeSubmitted under
                    // the BIRTH tag.
                    view.onCodeSubmitted("BIRTH", response.message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onPhoneChanged("BIRTH", "BIRTH信息组装异常！");
        }
    }

    @Override
    public void updateArea(String province) {
        try {
            // Only a province is sent; the AREA tag covers it on both paths.
            AccountApi.updateArea(activity, province, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code,String msg){
                    view.onPhoneChanged("AREA", msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    view.onCodeSubmitted("AREA", response.message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onPhoneChanged("AREA", "AREA信息组装异常！");
        }
    }
}
