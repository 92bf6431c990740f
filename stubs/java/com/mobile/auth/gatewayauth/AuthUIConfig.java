// Stand-in for the one-key number-auth SDK class com.mobile.auth.gatewayauth.AuthUIConfig (no
// registry serves it): the look of the SDK's auth page and privacy alert, kept by name.
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Each builder setter stores its argument in a map under a fixed string key, with paired arguments
 * kept as a two-element Object array, and create gives a new config its own copy of that map. No
 * value is checked, nothing draws a page, and no public method reads the settings back.
 */
public class AuthUIConfig {
    final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder set(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setNavHidden(boolean value) { return set("navHidden", value); }
        public Builder setStatusBarHidden(boolean value) { return set("statusBarHidden", value); }
        public Builder setStatusBarUIFlag(int value) { return set("statusBarUIFlag", value); }
        public Builder setWebViewStatusBarColor(int value) { return set("webViewStatusBarColor", value); }
        public Builder setProtocolAction(String value) { return set("protocolAction", value); }
        public Builder setPageBackgroundPath(String value) { return set("pageBackgroundPath", value); }
        public Builder setPackageName(String value) { return set("packageName", value); }
        public Builder setLogoHidden(boolean value) { return set("logoHidden", value); }
        public Builder setSloganHidden(boolean value) { return set("sloganHidden", value); }
        public Builder setNumberColor(int value) { return set("numberColor", value); }
        public Builder setNumberSizeDp(int value) { return set("numberSizeDp", value); }
        public Builder setNumFieldOffsetY(int value) { return set("numFieldOffsetY", value); }
        public Builder setLogBtnText(String value) { return set("logBtnText", value); }
        public Builder setLogBtnTextColor(int value) { return set("logBtnTextColor", value); }
        public Builder setLogBtnTextSizeDp(int value) { return set("logBtnTextSizeDp", value); }
        public Builder setLogBtnHeight(int value) { return set("logBtnHeight", value); }
        public Builder setLogBtnMarginLeftAndRight(int value) { return set("logBtnMarginLeftAndRight", value); }
        public Builder setLogBtnBackgroundPath(String value) { return set("logBtnBackgroundPath", value); }
        public Builder setLogBtnOffsetY(int value) { return set("logBtnOffsetY", value); }
        public Builder setLogBtnLayoutGravity(int value) { return set("logBtnLayoutGravity", value); }
        public Builder setSwitchAccHidden(boolean value) { return set("switchAccHidden", value); }
        public Builder setSwitchAccText(String value) { return set("switchAccText", value); }
        public Builder setSwitchAccTextColor(int value) { return set("switchAccTextColor", value); }
        public Builder setSwitchAccTextSizeDp(int value) { return set("switchAccTextSizeDp", value); }
        public Builder setSwitchOffsetY(int value) { return set("switchOffsetY", value); }
        public Builder setAppPrivacyOne(String first, String second) { return set("appPrivacyOne", new Object[]{first, second}); }
        public Builder setAppPrivacyTwo(String first, String second) { return set("appPrivacyTwo", new Object[]{first, second}); }
        public Builder setPrivacyConectTexts(String[] value) { return set("privacyConectTexts", value); }
        public Builder setAppPrivacyColor(int first, int second) { return set("appPrivacyColor", new Object[]{first, second}); }
        public Builder setPrivacyBefore(String value) { return set("privacyBefore", value); }
        public Builder setPrivacyOffsetY(int value) { return set("privacyOffsetY", value); }
        public Builder setPrivacyState(boolean value) { return set("privacyState", value); }
        public Builder setPrivacyTextSize(int value) { return set("privacyTextSize", value); }
        public Builder setUncheckedImgPath(String value) { return set("uncheckedImgPath", value); }
        public Builder setCheckedImgPath(String value) { return set("checkedImgPath", value); }
        public Builder setCheckBoxWidth(int value) { return set("checkBoxWidth", value); }
        public Builder setScreenOrientation(int value) { return set("screenOrientation", value); }
        public Builder setPrivacyMargin(int value) { return set("privacyMargin", value); }
        public Builder setCheckBoxHeight(int value) { return set("checkBoxHeight", value); }
        public Builder setCheckboxHidden(boolean value) { return set("checkboxHidden", value); }
        public Builder setVendorPrivacyPrefix(String value) { return set("vendorPrivacyPrefix", value); }
        public Builder setVendorPrivacySuffix(String value) { return set("vendorPrivacySuffix", value); }
        public Builder setLogBtnToastHidden(boolean value) { return set("logBtnToastHidden", value); }
        public Builder setDialogWidth(int value) { return set("dialogWidth", value); }
        public Builder setDialogHeight(int value) { return set("dialogHeight", value); }
        public Builder setDialogBottom(boolean value) { return set("dialogBottom", value); }
        public Builder setProtocolGravity(int value) { return set("protocolGravity", value); }
        public Builder setProtocolLayoutGravity(int value) { return set("protocolLayoutGravity", value); }
        public Builder setPrivacyAlertIsNeedShow(boolean value) { return set("privacyAlertIsNeedShow", value); }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) { return set("privacyAlertIsNeedAutoLogin", value); }
        public Builder setPrivacyAlertAlignment(int value) { return set("privacyAlertAlignment", value); }
        public Builder setPrivacyAlertBackgroundColor(int value) { return set("privacyAlertBackgroundColor", value); }
        public Builder setPrivacyAlertMaskAlpha(float value) { return set("privacyAlertMaskAlpha", value); }
        public Builder setPrivacyAlertWidth(int value) { return set("privacyAlertWidth", value); }
        public Builder setPrivacyAlertHeight(int value) { return set("privacyAlertHeight", value); }
        public Builder setPrivacyAlertCornerRadiusArray(int[] value) { return set("privacyAlertCornerRadiusArray", value); }
        public Builder setPrivacyAlertTitleTextSize(int value) { return set("privacyAlertTitleTextSize", value); }
        public Builder setPrivacyAlertTitleColor(int value) { return set("privacyAlertTitleColor", value); }
        public Builder setPrivacyAlertTitleOffsetY(int value) { return set("privacyAlertTitleOffsetY", value); }
        public Builder setPrivacyAlertTitleContent(String value) { return set("privacyAlertTitleContent", value); }
        public Builder setPrivacyAlertContentHorizontalMargin(int value) { return set("privacyAlertContentHorizontalMargin", value); }
        public Builder setPrivacyAlertContentVerticalMargin(int value) { return set("privacyAlertContentVerticalMargin", value); }
        public Builder setPrivacyAlertContentTextSize(int value) { return set("privacyAlertContentTextSize", value); }
        public Builder setPrivacyAlertContentColor(int value) { return set("privacyAlertContentColor", value); }
        public Builder setPrivacyAlertContentBaseColor(int value) { return set("privacyAlertContentBaseColor", value); }
        public Builder setPrivacyAlertContentAlignment(int value) { return set("privacyAlertContentAlignment", value); }
        public Builder setPrivacyAlertBefore(String value) { return set("privacyAlertBefore", value); }
        public Builder setPrivacyAlertCloseBtnShow(boolean value) { return set("privacyAlertCloseBtnShow", value); }
        public Builder setPrivacyAlertTitleBackgroundColor(int value) { return set("privacyAlertTitleBackgroundColor", value); }
        public Builder setPrivacyAlertContentBackgroundColor(int value) { return set("privacyAlertContentBackgroundColor", value); }
        public Builder setPrivacyAlertBtnTextColor(int value) { return set("privacyAlertBtnTextColor", value); }
        public Builder setPrivacyAlertBtnTextSize(int value) { return set("privacyAlertBtnTextSize", value); }
        public Builder setPrivacyAlertBtnContent(String value) { return set("privacyAlertBtnContent", value); }
        public Builder setPrivacyAlertBtnGrivaty(int[] value) { return set("privacyAlertBtnGrivaty", value); }
        public Builder setTapPrivacyAlertMaskCloseAlert(boolean value) { return set("tapPrivacyAlertMaskCloseAlert", value); }
        public Builder setPrivacyAlertBtnHorizontalMargin(int value) { return set("privacyAlertBtnHorizontalMargin", value); }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String value) { return set("privacyAlertBtnBackgroundImgPath", value); }
        public Builder setPrivacyAlertBtnWidth(int value) { return set("privacyAlertBtnWidth", value); }
        public Builder setPrivacyAlertBtnHeigth(int value) { return set("privacyAlertBtnHeigth", value); }
        public Builder setPrivacyAlertBtnVerticalMargin(int value) { return set("privacyAlertBtnVerticalMargin", value); }
        public Builder setPrivacyAlertTitleTypeface(Typeface value) { return set("privacyAlertTitleTypeface", value); }

        public AuthUIConfig create() { return new AuthUIConfig(new HashMap<>(values)); }
    }
}
