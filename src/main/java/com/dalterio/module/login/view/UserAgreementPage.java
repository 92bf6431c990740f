/*
 * Shows the user agreement or the privacy policy in an embedded web view, chosen by the
 * agreementType string passed to the constructor. createView sets the matching title and adds the
 * web view holder into the content layout. bindData then loads the matching URL and wires the back
 * button. Any other type string keeps the layout's own title and loads no URL.
 */
package com.dalterio.module.login.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.webview.SdkWebViewHolder;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.accountswitch.base.BaseView;

public class UserAgreementPage extends BaseView<UserAgreementPage> {

    /**
     * Static and read at click time, so the back button goes to whatever page key it holds when
     * pressed, not when the page was built.
     */
    public static String returnAction;
    private String agreementType;
    private ImageView backButton;
    private RelativeLayout containerLayout;
    private RelativeLayout contentLayout2;
    private TextView titleView;
    private SdkWebViewHolder webViewHolder;

    public UserAgreementPage(Activity activity, String agreementType, PageManager host) {
        super(activity, host);
        this.agreementType = agreementType;
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_user_agreement_layout", activity), null);
        backButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_user_agreement_back_btn", activity));
        contentLayout2 = view.findViewById(ResourceUtils.getViewId("rsdk_user_user_agreement_content_rl", activity));
        containerLayout = view.findViewById(ResourceUtils.getViewId("rsdk_user_user_agreement_container_rl", activity));
        titleView = view.findViewById(ResourceUtils.getViewId("rsdk_user_user_agreement_title", activity));
        // agreementType must not be null, because equals is called on it here and again in
        // bindData.
        if(agreementType.equals("user_agreement")) {
            titleView.setText(ResourceUtils.getStringId("rsdk_user_agreement", activity));
        } else if(agreementType.equals("privacy_policy")) {
            titleView.setText(ResourceUtils.getStringId("rsdk_user_privacy_policy", activity));
        }
        // The web view fills the content layout in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewHolder = new SdkWebViewHolder(activity);
        contentLayout2.addView(webViewHolder.getHolderView(), layoutParams);
        return view;
    }

    @Override
    protected void bindData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.restorePage(returnAction);
            }
        });
        // These branches match the title branches in createView, so the title and the loaded URL
        // always agree.
        if(agreementType.equals("user_agreement")) {
            webViewHolder.loadUrl(WebPageUrls.userAgreementPageUrl);
        } else if(agreementType.equals("privacy_policy")) {
            webViewHolder.loadUrl(WebPageUrls.privacyPageUrl);
        }
    }

}
