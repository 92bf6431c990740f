/*
 * Shows the consent text with agree and disagree buttons and no other way out, because back and
 * outside touches are off. onCreateView wires the buttons, which dismiss the dialog and then tell
 * the listener. setUiBeforeShow replaces the layout's default title and text with the server's,
 * then scans the final text for the two policy names and turns each into a link. The listener, if
 * any, must be set before a button is pressed.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consent to the user agreement and privacy policy before the SDK starts. Without content it shows
 * the built-in text; with the agreement response it shows that response's data.title and
 * data.content where present. The two policy names in the text open their pages.
 */
public class UserProtocolDialog extends BaseDialog<UserProtocolDialog> {

    public interface UserProtocolListener {
        void onAgree();
        void onDisagree();
    }

    /**
     * Raw JSON text of the agreement response, read as {"data":{"title":...,"content":...}}. When
     * it is null or empty, the layout's built-in text stays.
     */
    private String content;
    /**
     * Optional. With none set, the buttons only close the dialog.
     */
    private UserProtocolListener listener;
    /**
     * Kept from onCreateView so that setUiBeforeShow can fill them.
     */
    private TextView titleView;
    private TextView contentView;

    public UserProtocolDialog(Context context) {
        this(context, null);
    }

    public UserProtocolDialog(Context context, String content) {
        super(context, false);
        this.content = content;
    }

    public UserProtocolDialog setListener(UserProtocolListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView() {
        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_user_protocol_layout", mContext), null);
        titleView = (TextView) v.findViewById(ResourceUtils.getViewId("rsdk_common_up_title_tv", mContext));
        contentView = (TextView) v.findViewById(ResourceUtils.getViewId("rsdk_common_up_content_tv", mContext));
        Button disagreeButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_common_up_disagree_btn", mContext));
        Button agreeButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_common_up_agree_btn", mContext));
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return v;
    }

    @Override
    public void setUiBeforeShow() {
        if (!TextUtils.isEmpty(content)) {
            try {
                // A malformed response throws JSONException, which is caught below; both views
                // then keep their defaults.
                JSONObject data = JsonUtils.getJsonObject(new JSONObject(content), "data");
                String title = JsonUtils.getString(data, "title");
                String text = JsonUtils.getString(data, "content");
                // Each field replaces its view only when non-empty, so a response with a title but
                // no content keeps the built-in body text.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                if (!TextUtils.isEmpty(text)) {
                    contentView.setText(text);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Links go onto whatever text is now shown, from the server or built in. Server text that
        // lacks the policy names gets no links.
        SpannableStringBuilder b = new SpannableStringBuilder(contentView.getText());
        linkPart(b, "rsdk_common_user_protocol_dialog_default_use", WebPageUrls.userAgreementPageUrl);
        linkPart(b, "rsdk_common_user_protocol_dialog_default_policy", WebPageUrls.privacyPageUrl);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(b);
    }

    /**
     * Makes the first occurrence of the named string a link to url; text without it stays plain.
     */
    private void linkPart(SpannableStringBuilder b, String name, final String url) {
        // The policy name is looked up in the string resources, so the match follows the app's
        // current language.
        String part = mContext.getString(ResourceUtils.getStringId(name, mContext));
        int start = b.toString().indexOf(part);
        if (start < 0) {
            return;
        }
        // For example, a name of length 6 found at index 12 gets a span from 12 to 18.
        // EXCLUSIVE_EXCLUSIVE keeps characters inserted at either edge outside the link.
        b.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogUtils.openWebPage(mContext, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws links in a fixed red with no underline, replacing the default link colour
                // and underline.
                ds.setColor(Color.parseColor("#E60013"));
                ds.setUnderlineText(false);
            }
        }, start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
