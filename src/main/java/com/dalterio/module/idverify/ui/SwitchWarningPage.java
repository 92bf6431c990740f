/*
 * Shows a warning to a visitor account before switching accounts, with two choices. Bind resets
 * the host's icons, switches to the "user" page, and asks the current side bar page to show the
 * visitor phone binding page. Switch dismisses the host, reports the logout node and notifies
 * logout, the same steps the settings page takes for non-visitors.
 */
package com.dalterio.module.idverify.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.account.ui.BasePageHost;
import com.dalterio.module.account.ui.SideBarDialog;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.track.TrackReporter;

/**
 * 切换账号警告 游客登录提示
 */
public class SwitchWarningPage extends AccountPage {

    private ImageView warningIcon;
    private TextView tipsView;
    private Button bindButton;
    private Button switchButton;

    public SwitchWarningPage(BasePageHost host) {
        super(host);
    }

    @Override
    protected void populateContent() {

        // touched bind

        bindButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // switchPage runs before the cast below, so showPage acts on whatever
                        // SideBarDialog.currentPage holds after the switch; it must be an
                        // AccountPageManager or the click throws ClassCastException.
                        pageHost.listener.setIconsSelected(false);
                        pageHost.listener.switchPage("user", "user", null);
                        ((AccountPageManager) SideBarDialog.currentPage).showPage("visitor_bind_phone");
                    }
                }
        );


        // touched switch

        switchButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before logging out, in the same order as the settings page's
                        // switch-account handler.
                        pageHost.listener.dismiss();
                        //report
                        TrackReporter.reportNode(activity, "more_set_loginout_button");
                        //sdk logout
                        LoginManager.getInstance().notifyLogout();
                    }
                }
        );
    }

    @Override
    protected View createView() {
        // Only the two buttons get listeners in populateContent.
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutRes("rsdk_fw_switch_warning", activity), null);

        warningIcon = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_ba_p_p_warning_iv",activity));

        tipsView =
                rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_ba_p_p_tips_tv", activity));

        bindButton =
                rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_ba_a_bind_btn", activity));

        switchButton =
                rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_ba_a_switch_btn", activity));

        return rootView;
    }

}
