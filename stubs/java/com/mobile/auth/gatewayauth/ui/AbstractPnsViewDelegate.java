// Stand-in for the one-key number-auth SDK class com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
// (no registry serves it): gets the custom view the SDK inflates into its pages.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    /** The SDK's page the layout is shown in; this stand-in shows none (see PhoneNumberAuthHelper). */
    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
