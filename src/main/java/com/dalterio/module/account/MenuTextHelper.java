package com.dalterio.module.account;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;

/**
 * Sets a side bar / menu label, followed by a red dot while the entry has news.
 */
public class MenuTextHelper {

    /**
     * Label from the string resource with the given name.
     */
    public static void applyDefaultText(boolean redDot, TextView textView, String stringName) {
        applyText(redDot, textView, textView.getContext().getString(ResourceUtils.getStringId(stringName, textView.getContext())));
    }

    public static void applyText(boolean redDot, TextView textView, String text) {
        // Plain setText replaces any earlier span, so the dot disappears.
        if (!redDot) {
            textView.setText(text);
            return;
        }
        // Only the dot is coloured, not the space; e.g. "Gift" becomes "Gift ●" with red from
        // index 5 to 6.
        SpannableString label = new SpannableString(text + " ●");
        label.setSpan(new ForegroundColorSpan(Color.RED), text.length() + 1, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(label);
    }
}
