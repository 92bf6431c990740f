package com.dalterio.module.common;

import android.app.Activity;

/**
 * One-button notice under the offline-tips title, used for the anti-addiction (minor) limits the
 * online session pushes. The same dialog is shown again with new content.
 */
public class OutlineTipsDialog extends TipsDialog {

    public OutlineTipsDialog(Activity activity) {
        // Starts with empty content. setContent must be called before each show.
        super(activity, true, "", "", null);
    }

    public OutlineTipsDialog setContent(String content) {
        // This only stores the text in the inherited field. Set it before the dialog is shown.
        this.content = content;
        return this;
    }
}
