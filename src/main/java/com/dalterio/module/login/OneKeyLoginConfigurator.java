/*
 * Sets up the custom look and behaviour of the one-key phone-number login page and its privacy
 * dialog on a PhoneNumberAuthHelper. configureAuthPage first clears the helper's earlier custom
 * registrations, then adds two custom layouts: a header whose close button leaves the page and
 * reports a cancel through LoginManager, and a privacy dialog whose disagree button closes only
 * that dialog. It then sets one AuthUIConfig carrying every size, color, text and privacy-alert
 * option. Sizes and texts are looked up by resource name through ResourceUtils, so those names
 * must exist in the app's resources.
 */
package com.dalterio.module.login;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.utils.DisplayUtil;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.track.TrackReporter;

/**
 * 一键登录授权页面自定义UI配置
 */
public class OneKeyLoginConfigurator {

    /**
     * Shared with the click listeners below; they read this public field when clicked, not when
     * registered, so reassigning it later changes which helper they quit and detach.
     */
    public PhoneNumberAuthHelper authHelper;
    /**
     * Supplies the resources, the current orientation and the package name, and is the context for
     * track reports; the listeners also read it at click time.
     */
    public Activity activity;

    /**
     * Only stores the two references without checks; a null argument fails on first use inside
     * configureAuthPage.
     */
    public OneKeyLoginConfigurator(PhoneNumberAuthHelper authHelper, Activity activity) {
        this.authHelper = authHelper;
        this.activity = activity;
    }

    /**
     * Reads the orientation once per call, so after a rotation the page keeps the old width,
     * screen orientation and privacy margin until this method runs again.
     */
    public void configureAuthPage() {
        // The auth page's custom XML and view registrations are cleared before new ones are added
        // below.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();

        // The same clearing for the privacy dialog, so its layout registered below is the one left
        // after this call.
        authHelper.removePrivacyAuthRegisterViewConfig();
        authHelper.removePrivacyRegisterXmlConfig();

        //自定义授权页UI配置
        //竖屏使用固定弹窗宽度，横屏按尺寸资源换算
        int dialogWidth;
        // Only an exact PORTRAIT value takes the fixed width; landscape and an undefined
        // orientation both fall to the resource-based branch.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialogWidth = 330;
        } else {
            // getDimensionPixelOffset yields whole pixels, which go through adaptDimen here, while
            // the other resource sizes below go through scaleDimen.
            dialogWidth = DisplayUtil.adaptDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_dialog_width",activity)));
        }
        //添加自定义控件
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(ResourceUtils.getLayoutResId("rsdk_user_login_logo", "layout", activity), new AbstractPnsViewDelegate() {
                    // Runs when the SDK inflates the header layout and hands back its root view.
                    @Override
                    public void onViewCreated(View view) {
                        // The layout must contain both button ids; findViewById returns null for a
                        // missing id and the following call would then throw.
                        ImageButton backbtn = view.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_back_ibtn",activity));
                        // The back button in this layout is hidden, so close is the only way out
                        // wired here.
                        backbtn.setVisibility(View.GONE);
                        ImageButton closeBtn = view.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_close_ibtn",activity));
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The close event is reported before the page is torn down, while
                                // the activity is still the context.
                                TrackReporter.reportNode(activity,"click_prefetch_pagenumber_close");
                                // Leaves the page and then detaches the auth listener, so the page
                                // is closed before the listener is cleared.
                                authHelper.quitLoginPage();
                                authHelper.setAuthListener(null);
                                // Only one callback is notified, picked by LoginManager's
                                // switch-login flag; both get the same cancel message.
                                if(!LoginManager.getInstance().isSwitchLogin()){
                                    LoginManager.getInstance().getLoginCallback().onCancel("用户取消操作");
                                }else{
                                    LoginManager.getInstance().getSwitchCallback().onCancel("用户取消操作");
                                }
                            }
                        });
                    }
                })
                .build());

        // A second custom layout, registered for the privacy dialog rather than the auth page.
        authHelper.addPrivacyRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(ResourceUtils.getLayoutId("rsdk_custom_privacy_dialog",activity), new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Unlike the header above, the lookup goes through the delegate's own
                        // findViewById rather than the view argument.
                        View disagreeBtn = findViewById(ResourceUtils.getViewId("rsdk_privacy_disagree",activity));
                        disagreeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TrackReporter.reportNode(activity,"click_prefetch_pagenumber_policy_no");
                                // Closes only the privacy dialog; the login page stays open and no
                                // login or switch callback is called, unlike the close button.
                                authHelper.quitPrivacyPage();
                            }
                        });
                    }
                })
                .build());

        // Several options depend on each other. The checkbox starts unchecked (setPrivacyState
        // false) and the privacy alert is shown, then logs in automatically once agreed. Tapping
        // the mask does not close the alert, and its close button is hidden, so the agree button
        // or the custom disagree button are the ways out. The protocol action is the package name
        // plus a suffix, e.g. com.example.app becomes com.example.app.protocolWeb. Most sizes come
        // from dimension resources through scaleDimen; the checkbox (14 by 14), alert height 160
        // and alert button 109 by 32 are fixed, and the alert button margins are 20 and 15 dp
        // converted to pixels.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setStatusBarHidden(true)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebViewStatusBarColor(0x00000000)
                .setProtocolAction(activity.getPackageName()+".protocolWeb")
                .setPageBackgroundPath("rsdk_dialog_bg_bind_phone")
                .setPackageName(activity.getPackageName())
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setNumberColor(Color.parseColor("#1D1D1D"))
                .setNumberSizeDp(DisplayUtil.scaleDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_number_size",activity))))
                .setNumFieldOffsetY(DisplayUtil.scaleDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_number_offsety",activity))))
                .setLogBtnText(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_btn_text",activity)))
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSizeDp(DisplayUtil.scaleDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_logbtn_size",activity))))
                .setLogBtnHeight(DisplayUtil.scaleDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_logbtn_height",activity))))
                .setLogBtnMarginLeftAndRight(DisplayUtil.scaleDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_logbtn_margin_leftandright",activity))))
                .setLogBtnBackgroundPath("rsdk_btn_bg_red")
                .setLogBtnOffsetY(DisplayUtil.scaleDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_logbtn_offsety",activity))))
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setSwitchAccHidden(false)
                .setSwitchAccText(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_other", activity)))
                .setSwitchAccTextColor(Color.parseColor("#E21626"))
                .setSwitchAccTextSizeDp(DisplayUtil.scaleDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_switchacc_size",activity))))
                .setSwitchOffsetY(DisplayUtil.scaleDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_switchacc_offsety",activity))))
                .setAppPrivacyOne(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_privacy_protocols_text", activity)),WebPageUrls.userAgreementPageUrl)
                .setAppPrivacyTwo(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_privacy_text", activity)),WebPageUrls.privacyPageUrl)
                .setPrivacyConectTexts(new String[]{activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_privacy_conect_text_one",activity)),activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_privacy_conect_text_two",activity))})
                .setAppPrivacyColor(activity.getResources().getColor(ResourceUtils.getColorId("rsdk_text_gray",activity)), activity.getResources().getColor(ResourceUtils.getColorId("rsdk_red",activity)))
                .setPrivacyBefore(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_privacybefore",activity)))
                .setPrivacyOffsetY(DisplayUtil.scaleDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_privacy_offsety",activity))))
                .setPrivacyState(false)
                .setPrivacyTextSize(10)
                .setUncheckedImgPath("rsdk_user_onekeylogin_no_agree")
                .setCheckedImgPath("rsdk_user_onekeylogin_agree")
                .setCheckBoxWidth(14)
                .setScreenOrientation(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .setPrivacyMargin(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 30 : 25)
                .setCheckBoxHeight(14)
                .setCheckboxHidden(false)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnToastHidden(true)
                .setDialogWidth(dialogWidth)
                .setDialogHeight(DisplayUtil.scaleDimen(activity,activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_dialog_height",activity))))
                .setDialogBottom(false)
                .setProtocolGravity(Gravity.CENTER)
                .setProtocolLayoutGravity(Gravity.LEFT)
                /** 隐私弹窗通用属性*/
                .setPrivacyAlertIsNeedShow(true)//设置隐私弹窗是否需要显示
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.parseColor("#F9F9F9"))
                .setPrivacyAlertMaskAlpha(0.6f)
                .setPrivacyAlertWidth(DisplayUtil.scaleDimen(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_phone_bind_width",activity))))
                .setPrivacyAlertHeight(160)
                .setPrivacyAlertCornerRadiusArray(new int[]{5, 5, 5, 5})
                /** 隐私弹窗标题属性*/
                .setPrivacyAlertTitleTextSize(15)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertTitleOffsetY(10)
                .setPrivacyAlertTitleContent(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_privacy_title_tx", activity)))
                /** 隐私弹窗内容属性*/
                .setPrivacyAlertContentHorizontalMargin(26)
                .setPrivacyAlertContentVerticalMargin(5)
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(activity.getResources().getColor(ResourceUtils.getColorId("rsdk_red",activity)))
                .setPrivacyAlertContentBaseColor(Color.BLACK)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertBefore(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_privacy_content_before", activity)))
                /** 隐私弹窗隐藏关闭按钮 */
                .setPrivacyAlertCloseBtnShow(false)
                /** 隐私弹窗标题背景颜色*/
                .setPrivacyAlertTitleBackgroundColor(Color.parseColor("#F9F9F9"))
                /** 隐私弹窗内容背景颜色*/
                .setPrivacyAlertContentBackgroundColor(Color.parseColor("#F9F9F9"))
                /** 隐私弹窗按钮属性*/
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnTextSize(13)
                .setPrivacyAlertBtnContent(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_privacy_agree_login_btn", activity)))
                .setPrivacyAlertBtnGrivaty(new int[]{12, 11})
                .setTapPrivacyAlertMaskCloseAlert(false)
                .setPrivacyAlertBtnHorizontalMargin(DisplayUtil.dpToPx(activity, 20.0f))
                .setPrivacyAlertBtnBackgroundImgPath("rsdk_btn_bg_red")
                .setPrivacyAlertBtnWidth(109)
                .setPrivacyAlertBtnHeigth(32)
                .setPrivacyAlertBtnVerticalMargin(DisplayUtil.dpToPx(activity, 15.0f))
                /** 隐私弹窗标题字体类型*/
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .create()
        );
    }
}
