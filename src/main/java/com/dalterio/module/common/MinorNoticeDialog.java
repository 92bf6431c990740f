package com.dalterio.module.common;

import android.content.Context;

import com.dalterio.framework.utils.ResourceUtils;

/**
 * One-button notice shown after real-name verification or login when the player is a minor.
 */
public class MinorNoticeDialog extends TipsDialog {

    public MinorNoticeDialog(Context context) {
        // No listener is given, so this class offers no way to learn how the notice was closed.
        super(context, context.getString(ResourceUtils.getStringId("rsdk_common_minor_notice_content", context)), null);
    }
}
