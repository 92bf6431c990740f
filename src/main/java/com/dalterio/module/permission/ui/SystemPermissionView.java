/*
 * Builds the system-permission explanation page shown inside an account page host. createView
 * inflates the layout and looks up the header and permission-row views by resource name.
 * populateContent then wires the header's back button to pop the page and sets the title text.
 * Because populateContent dereferences views that createView assigns, createView must have run
 * first.
 */
package com.dalterio.module.permission.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.ui.BasePageHost;
import com.dalterio.module.account.page.base.AccountPage;

/**
 * 系统权限说明页
 */

public class SystemPermissionView extends AccountPage {

    public static final int REQUEST_PHONE = 200001;

    public static final int REQUEST_WRITE = 200002;

    private RelativeLayout backButton;

    private TextView titleText, permissionTag1, permissionTag2;

    private RelativeLayout phoneRow, writeRow;

    public SystemPermissionView(BasePageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected void populateContent() {
        // The shared header's back button is made visible here, and clicking it asks the host to
        // pop this page.
        backButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageHost.onPopPage(true);
            }
        });

        // The title comes from a string resource looked up by name at runtime through
        // ResourceUtils rather than a generated R constant.
        titleText.setText(ResourceUtils.getString("rsdk_fw_content_system_permission", activity));

        phoneRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected View createView() {
        // Layout and view IDs are resolved by name, so a renamed resource surfaces as a missing ID
        // at runtime, not as a compile error.
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_system_permission_layout", activity), null);
        backButton = view.findViewById(ResourceUtils.getId("rsdk_fw_header_back_rl", activity));
        titleText = view.findViewById(ResourceUtils.getId("rsdk_fw_header_title_tv", activity));
        phoneRow = view.findViewById(ResourceUtils.getId("rsdk_fw_system_permission_phone_rl", activity));
        permissionTag1 = view.findViewById(ResourceUtils.getId("rsdk_fw_system_permission_tag1", activity));
        writeRow = view.findViewById(ResourceUtils.getId("rsdk_fw_system_permission_write_rl", activity));
        permissionTag2 = view.findViewById(ResourceUtils.getId("rsdk_fw_system_permission_tag2", activity));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void release() {

    }
}
