/*
 * Shows the settings page: the version label, an auto-login toggle backed by SdkPrefs, and entries
 * for system permissions, the user policy, a correction notice and account switching.
 * populateContent relies on the views that createView cached and attaches every click handler.
 * Navigation checks the runtime type of pageHost among FloatPageHost, FloatSubPageHost and
 * MainPageHost and calls openPage on the first match. Switching accounts either opens a warning
 * page for visitors or dismisses the host and logs out.
 */
package com.dalterio.module.idverify.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.data.MenuItem;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.account.ui.BasePageHost;
import com.dalterio.module.account.ui.FloatPageHost;
import com.dalterio.module.account.ui.FloatSubPageHost;
import com.dalterio.module.account.ui.MainPageHost;
import com.dalterio.module.common.TipsDialog;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.track.TrackReporter;

/**
 * 设置页面
 */
public class SettingPage extends AccountPage {
    /**
     * Static and shared by every instance; populateContent reads it each time, so it must be set
     * before the page is populated.
     */
    public static boolean showBackButton = false;

    private RelativeLayout backLayout;
    private TextView titleView;

    private RelativeLayout systemPermissionLayout;
    private RelativeLayout userPolicyLayout;
    private RelativeLayout autoLoginLayout;
    private RelativeLayout correctionLayout;

    private TextView versionView;
    private TextView userPolicyView;
    private TextView autoLoginView;
    private RelativeLayout switchAccountLayout;

    public SettingPage(BasePageHost host) {
        super(host);
    }

    @Override
    protected void populateContent() {
        //returnView
        if (showBackButton) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.GONE);
        }
        // The listener is attached even when the back layout is hidden; a click pops the page
        // through the host.
        backLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageHost.onPopPage(true);
                    }
                });

        //version
        String version = SdkPrefs.getSdkVersion(activity);
        // The label is "Ver " followed by the stored version string.
        versionView.setText("Ver " + version);

        //autoLogin
        if (SdkPrefs.isRsdkUserSupportAutoLogin(activity)) {
            autoLoginView.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_content_autologin_button_on_tv", activity)));
        } else {
            autoLoginView.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_content_autologin_button_off_tv", activity)));
        }

        //title
        titleView.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_setting", activity)));

        systemPermissionLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If pageHost matches none of the three host types, the click does
                        // nothing.
                        if (pageHost instanceof FloatPageHost) {
                            ((FloatPageHost)pageHost).openPage("system_permission",null);
                        }else if (pageHost instanceof FloatSubPageHost) {
                            ((FloatSubPageHost)pageHost).openPage("system_permission",null);
                        }else if (pageHost instanceof MainPageHost) {
                            ((MainPageHost)pageHost).openPage("system_permission",null);
                        }
                    }
                });

        userPolicyLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a MenuItem on the fly, with the fixed key "sdk_client_protocol"
                        // and the policy label's current text as its title, for the web page.
                        final MenuItem item = new MenuItem();
                        item.key = "sdk_client_protocol";
                        item.showName = userPolicyView.getText().toString();
                        if (pageHost instanceof FloatPageHost) {
                            ((FloatPageHost)pageHost).openPage("web",item);
                        } else if (pageHost instanceof FloatSubPageHost) {
                            ((FloatSubPageHost)pageHost).openPage("web",item);
                        } else if (pageHost instanceof MainPageHost) {
                            ((MainPageHost)pageHost).openPage("web",item);
                        }
                    }
                });

        correctionLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm callback is empty, so the dialog only shows the correction
                        // tips text and closes.
                        TipsDialog dialog = new TipsDialog(activity,false, activity.getString(ResourceUtils.getStringRes("rsdk_fw_content_correction_information_tips",activity)), new TipsDialog.TipsConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        });
                        dialog.setCancelableFlag(true);
                        dialog.show();
                    }
                }
        );


        autoLoginLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 从Preference中获取并更新状态
                        if(SdkPrefs.isRsdkUserSupportAutoLogin(activity)) {
                            SdkPrefs.setRsdkUserSupportAutoLogin(activity,false);
                            autoLoginView.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_content_autologin_button_off_tv",activity)));
                        } else {
                            SdkPrefs.setRsdkUserSupportAutoLogin(activity,true);
                            autoLoginView.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_content_autologin_button_on_tv",activity)));
                        }
                    }
                }
        );


        switchAccountLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 判断游客登录 (only the main host knows the warning page; the float hosts log out)
                        if (SdkPrefs.isSdkBooleanVisitor(activity) && pageHost instanceof MainPageHost) {
                            ((MainPageHost)pageHost).openPage("switch_warning",null);
                        }else {
                            // Dismisses the host first, then reports the
                            // "more_set_loginout_button" node, then notifies logout.
                            pageHost.listener.dismiss();
                            //report
                            TrackReporter.reportNode(activity, "more_set_loginout_button");
                            //sdk logout
                            LoginManager.getInstance().notifyLogout();
                        }
                    }
                }
        );
    }

    @Override
    protected View createView() {
        // Finds every view by resource name at runtime; a name missing from the layout leaves that
        // field null and makes populateContent throw.
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutRes("rsdk_fw_setting_layout", activity), null);
        backLayout = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_header_back_rl", activity));
        titleView = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_header_title_tv",activity));
        systemPermissionLayout =
                rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_setting_content_system_permission", activity));
        userPolicyLayout =
                rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_setting_content_user_policy", activity));
        autoLoginLayout =
                rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_autologin_account_rl", activity));
        correctionLayout =
                rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_setting_content_correction_information", activity));

        autoLoginView = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_autologin_account_tv", activity));
        userPolicyView = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_setting_content_user_policy_tv", activity));
        switchAccountLayout = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_switch_account_rl", activity));
        //version
        versionView = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_setting_version", activity));

        return rootView;
    }

}
