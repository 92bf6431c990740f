/*
 * Static helpers that open the app's dialogs, its in-app web page, toasts and a styled input hint
 * from any Context, keeping no state between calls. Web content is either used as given or first
 * passed with the context through RequestSigner.buildRolePlainUrl, then handed to WebDialog or to
 * CommonWebActivity through an Intent that carries it under "webUrl" and, in some helpers, a
 * "web_type" extra. Most helpers return silently when the context, content or listener is missing.
 * The toast, network-error, user-protocol and hint helpers make no such check.
 */
package com.dalterio.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.view.dialog.Attention.Tada;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.module.common.MessageDialog;
import com.dalterio.module.common.NetworkErrorDialog;
import com.dalterio.module.common.TipsDialog;
import com.dalterio.module.common.UserProtocolDialog;
import com.dalterio.module.common.WebDialog;

public class DialogUtils {

    /**
     * Does nothing for empty content or a null context. Otherwise the content is rebuilt by
     * buildRolePlainUrl and shown in a WebDialog, with operate passed through unchanged.
     */
    public static void showMessageDialog(Context context, boolean operate, String content) {
        if (!TextUtils.isEmpty(content) && context != null) {
            String url = RequestSigner.buildRolePlainUrl(context, content);
            new WebDialog(context, operate, url).show();
        }
    }

    /**
     * Unlike showMessageDialog, the content reaches WebDialog as given rather than through
     * RequestSigner, and operate is fixed to true.
     */
    public static void showNoticeDialog(Context context, String content) {
        if (!TextUtils.isEmpty(content) && context != null) {
            new WebDialog(context, true, content).show();
        }
    }

    /**
     * Starts CommonWebActivity with the raw content under the "webUrl" extra. That key must match
     * the one the activity reads.
     */
    public static void openWebPage(Context context, String content) {
        if (!TextUtils.isEmpty(content) && context != null) {
            Intent intent = new Intent();
            intent.putExtra("webUrl", content);
            intent.setClass(context, CommonWebActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Pure delegate to ToastUtils.showShort, with no null or empty check of its own.
     */
    public static void showToast(Context context, String content) {
        ToastUtils.showShort(context, content);
    }

    /**
     * Same as showMessageDialog but also requires a non-null listener, which is handed to
     * WebDialog. If any check fails, no dialog appears and the listener is never called.
     */
    public static void showWebDialogWithListener(Context context, boolean operate, String content, WebDialog.WebDismissListener listener) {
        if (!TextUtils.isEmpty(content) && listener != null && context != null) {
            String url = RequestSigner.buildRolePlainUrl(context, content);
            new WebDialog(context, operate, url, listener).show();
        }
    }

    /**
     * Only content and context are checked, so "web_type" is put even when type is null.
     */
    public static void openWebPageWithType(Context context, String content, String type) {
        if (!TextUtils.isEmpty(content) && context != null) {
            Intent intent = new Intent();
            intent.putExtra("webUrl", content);
            intent.putExtra("web_type", type);
            intent.setClass(context, CommonWebActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Variant of openWebPage in which the "webUrl" extra holds the output of buildRolePlainUrl
     * instead of the raw content.
     */
    public static void openLocalizedWebPage(Context context, String content) {
        if (!TextUtils.isEmpty(content) && context != null) {
            String url = RequestSigner.buildRolePlainUrl(context, content);
            Intent intent = new Intent();
            intent.putExtra("webUrl", url);
            intent.setClass(context, CommonWebActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * No null check here. The dialog dims the background and is shown via showWithErrorCode,
     * whereas showPopup uses showDefault.
     */
    public static void showPopupDialog(Context context, NetworkErrorDialog.NetworkErrorListener listener) {
        new NetworkErrorDialog(context, listener).dimEnabled(true).showWithErrorCode();
    }

    /**
     * Combines the RequestSigner URL of openLocalizedWebPage with the "web_type" extra of
     * openWebPageWithType.
     */
    public static void openLocalizedWebPageWithType(Context context, String content, String type) {
        if (!TextUtils.isEmpty(content) && context != null) {
            String url = RequestSigner.buildRolePlainUrl(context, content);
            Intent intent = new Intent();
            intent.putExtra("webUrl", url);
            intent.putExtra("web_type", type);
            intent.setClass(context, CommonWebActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Content is not checked, so an empty or null message still reaches setContent. The cancel
     * flag goes to withCancelable.
     */
    public static void showCheckDialog(Context context, String content, boolean cancel, MessageDialog.MessageListener listener) {
        if (context != null && listener != null) {
            new MessageDialog(context, listener).setContent(content).withCancelable(cancel).show();
        }
    }

    /**
     * All five of context, content, listener, cName and nName must be present. The dialog enters
     * with a bottom bounce, leaves with a zoom-out and dims the screen.
     */
    public static void showConfirmDialogWithAnim(Context context, boolean operate, String content, String cName, String nName, TipsDialog.TipsListener listener) {
        if (context != null && !TextUtils.isEmpty(content) && listener != null
                && !TextUtils.isEmpty(cName) && !TextUtils.isEmpty(nName)) {
            new TipsDialog(context, operate, content, cName, nName, listener)
                    .showAnim(new BounceBottomEnter())
                    .dismissAnim(new ZoomOutExit())
                    .dimEnabled(true)
                    .show();
        }
    }

    /**
     * Same chain as showConfirmDialogWithAnim but without button names and with a Tada entrance.
     */
    public static void showAnimatedConfirmDialog(Context context, boolean operate, String content, TipsDialog.TipsListener listener) {
        if (context != null && !TextUtils.isEmpty(content) && listener != null) {
            new TipsDialog(context, operate, content, listener)
                    .showAnim(new Tada())
                    .dismissAnim(new ZoomOutExit())
                    .dimEnabled(true)
                    .show();
        }
    }

    /**
     * Taking a TipsConfirmListener and no operate flag selects the three-argument TipsDialog
     * constructor.
     */
    public static void showAnimatedChoiceDialog(Context context, String content, TipsDialog.TipsConfirmListener listener) {
        if (context != null && !TextUtils.isEmpty(content) && listener != null) {
            new TipsDialog(context, content, listener)
                    .showAnim(new Tada())
                    .dismissAnim(new ZoomOutExit())
                    .dimEnabled(true)
                    .show();
        }
    }

    /**
     * Shows the dialog with no animation or dimming and with operate fixed to false. The Activity
     * itself serves as the dialog's context.
     */
    public static void showActivityDialog(Activity context, int type, String content, TipsDialog.TipsConfirmListener listener) {
        if (context != null && !TextUtils.isEmpty(content) && listener != null) {
            new TipsDialog(context, false, content, listener).show();
        }
    }

    public static void showPopup(Context context, NetworkErrorDialog.NetworkErrorListener listener) {
        new NetworkErrorDialog(context, listener).dimEnabled(true).showDefault();
    }

    /**
     * Nothing is checked here. The listener is attached before the zoom-out exit and dimming are
     * set, and no entrance animation is chosen.
     */
    public static void showUserProtocolDialog(Context context, String content, UserProtocolDialog.UserProtocolListener listener) {
        new UserProtocolDialog(context, content)
                .setListener(listener)
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    /**
     * The true argument makes the AbsoluteSizeSpan read size as dp, so 14 gives a 14dp hint
     * whatever the field's own text size. The span covers the whole text, from 0 to ss.length().
     */
    public static void setHintWithSize(EditText widget, int size, String text) {
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        ss.setSpan(absoluteSizeSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        widget.setHint(ss);
    }
}
