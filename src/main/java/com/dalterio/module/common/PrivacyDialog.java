/*
 * Shows a consent dialog whose body text gets two tappable phrases that open the user-agreement
 * and privacy pages, and whose two buttons report a tracking node before they dismiss the dialog.
 * Callers construct it, then chain setRegisterMode and setTag before show(). onCreate reads
 * registerMode once to pick the confirm label, and the button listeners read tag at click time.
 * Only the confirm button invokes ConfirmCallback, so a disagree tap or a back-press cancel closes
 * the dialog without it.
 */
package com.dalterio.module.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.track.TrackReporter;

public class PrivacyDialog extends Dialog {
    private Context context;
    private TextView titleView , contentView;
    private RelativeLayout type1Layout;
    private Button disagreeButton, confirmButton;
    /**
     * Read only in onCreate, which runs on the first show, so setting it afterwards does not
     * relabel the confirm button.
     */
    private boolean registerMode = false;
    private ConfirmCallback callback;
    /**
     * Internal keys that tell PolicyLinkSpan which page to open; they are separate from the public
     * tracking tags below.
     */
    private static final String DEFAULT_USE_TAG = "default_use";
    private static final String DEFAULT_POLICY_TAG = "default_policy";

    /**
     * Values for setTag; each selects a yes/no pair of tracking nodes in the button listeners.
     */
    public static final String MAIN_LOGIN_TAG = "main_login_tag";
    public static final String ACCOUNT_REG_TAG = "accountreg_tag";
    public static final String WEIXIN_LOGIN_TAG = "weixin_login_tag";
    public static final String TAPTAP_LOGIN_TAG = "taptap_login_tag";
    public static final String QQ_LOGIN_TAG = "qq_login_tag";
    public static final String AUTH_SDK_LOGIN_TAG = "authsdk_login_tag";
    /**
     * The empty default matches no switch case, so clicks then report nothing. A null tag would
     * make the String switch throw NullPointerException.
     */
    private String tag = "";//获取点击tag


    /**
     * The window is configured here, ahead of onCreate, because requestWindowFeature throws once
     * content has been added.
     */
    public PrivacyDialog(Context context, ConfirmCallback callback) {
        super(context);
        this.context = context;
        setupWindow();
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.resolveLayout("rsdk_privacy_dialog", getContext()));
        titleView = findViewById(ResourceUtils.resolveId("rsdk_common_tl_title_tv", getContext()));
        contentView = findViewById(ResourceUtils.resolveId("rsdk_privacy_content_tv", getContext()));
        type1Layout = findViewById(ResourceUtils.resolveId("rsdk_privacy_type1_ll", getContext()));
        disagreeButton = findViewById(ResourceUtils.resolveId("rsdk_privacy_disagree", getContext()));
        confirmButton = findViewById(ResourceUtils.resolveId("rsdk_privacy_confirm", getContext()));
        // Chooses between the register and the login wording for the confirm button; the rest of
        // the layout is the same in both modes.
        if (registerMode) {
            confirmButton.setText(ResourceUtils.resolveString("rsdk_user_privacy_agree_register_btn", getContext()));
        } else {
            confirmButton.setText(ResourceUtils.resolveString("rsdk_user_privacy_agree_login_btn", getContext()));
        }
        // Outside taps are ignored, but back still cancels, which dismisses without any tracking
        // report or callback.
        setCanceledOnTouchOutside(false);

        setCancelable(true);

        // Must run after the views are found, since it reads contentView's layout text and wires
        // both buttons.
        setupPolicyText();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background, so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(ResourceUtils.resolveStyle("rsdk_custom_dialog2", getContext()));
    }

    /**
     * Copies the text the layout placed in contentView and links the first occurrence of each
     * localized phrase. For a body "Read A and B", where A is the use phrase at index 5, A gets a
     * span over [5, 5 + A.length).
     */
    public void setupPolicyText() {
        CharSequence linkCs = contentView.getText();
        SpannableStringBuilder b = new SpannableStringBuilder();
        b.append(linkCs);
        try {
            PolicyLinkSpan useLinkSpan = new PolicyLinkSpan(context, DEFAULT_USE_TAG);
            PolicyLinkSpan policyLinkSpan = new PolicyLinkSpan(context, DEFAULT_POLICY_TAG);
            String part1 = context.getResources().getString(ResourceUtils.resolveString("rsdk_common_user_protocol_dialog_default_use", context));
            // If the phrase is absent, indexOf returns -1 and setSpan throws. The catch then
            // leaves this phrase and the policy phrase unlinked. A missing policy phrase alone
            // leaves only the use link.
            b.setSpan(useLinkSpan, b.toString().indexOf(part1), b.toString().indexOf(part1) + part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String part2 = context.getResources().getString(ResourceUtils.resolveString("rsdk_common_user_protocol_dialog_default_policy", context));
            b.setSpan(policyLinkSpan, b.toString().indexOf(part2), b.toString().indexOf(part2) + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without LinkMovementMethod the ClickableSpans would only be styled and never receive
        // taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(b);

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tag) {
                    case MAIN_LOGIN_TAG:
                        TrackReporter.reportNode(context, "click_login_home_policy_no");
                        break;
                    case ACCOUNT_REG_TAG:
                        TrackReporter.reportNode(context, "click_accountreg_policy_NO");
                        break;
                    case WEIXIN_LOGIN_TAG:
                        TrackReporter.reportNode(context, "click_polymerization_weixin_no");
                        break;
                    case TAPTAP_LOGIN_TAG:
                        TrackReporter.reportNode(context, "click_polymerization_taptap_no");
                        break;
                    case QQ_LOGIN_TAG:
                        TrackReporter.reportNode(context, "click_polymerization_qq_no");
                        break;
                    case AUTH_SDK_LOGIN_TAG:
                        TrackReporter.reportNode(context, "click_prefetch_pagenumber_policy_no");
                        break;
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tag) {
                    case MAIN_LOGIN_TAG:
                        TrackReporter.reportNode(context, "click_login_home_policy_yes");
                        break;
                    case ACCOUNT_REG_TAG:
                        TrackReporter.reportNode(context, "click_accountreg_policy_yes");
                        break;
                    case WEIXIN_LOGIN_TAG:
                        TrackReporter.reportNode(context, "click_polymerization_weixin_yes");
                        break;
                    case TAPTAP_LOGIN_TAG:
                        TrackReporter.reportNode(context, "click_polymerization_taptap_yes");
                        break;
                    case QQ_LOGIN_TAG:
                        TrackReporter.reportNode(context, "click_polymerization_qq_yes");
                        break;
                    case AUTH_SDK_LOGIN_TAG:
                        TrackReporter.reportNode(context, "click_prefetch_pagenumber_policy_yes");
                        break;
                }
                // The callback runs before dismiss(), while the dialog is still showing; a null
                // callback just skips to dismiss.
                if (PrivacyDialog.this.callback != null) {
                    PrivacyDialog.this.callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Inner class so that onClick can open pages with the enclosing dialog's context. A tag other
     * than the two defaults makes a tap do nothing.
     */
    public class PolicyLinkSpan extends ClickableSpan {

        private String tag;
        private final Context context;

        public PolicyLinkSpan(Context context, String tag) {
            this.context = context;
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            if (tag.equals(DEFAULT_USE_TAG)) {
                DialogUtils.openWebPage(PrivacyDialog.this.context, WebPageUrls.userAgreementPageUrl);
            } else if (tag.equals(DEFAULT_POLICY_TAG)) {
                DialogUtils.openWebPage(PrivacyDialog.this.context, WebPageUrls.privacyPageUrl);
            }
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link styling with a fixed color and no underline. super is not
            // called, so the standard link color is not applied.
            ds.setColor(Color.parseColor("#E60013"));
            ds.setUnderlineText(false);
        }
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Returns this so that it can be chained with setTag before show().
     */
    public PrivacyDialog setRegisterMode(boolean registerMode) {
        this.registerMode = registerMode;
        return this;
    }

    /**
     * May be called at any time before a button click, because the listeners read the field when
     * they fire.
     */
    public PrivacyDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
