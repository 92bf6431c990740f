// Stand-in for the one-key number-auth SDK interface com.mobile.auth.gatewayauth.AuthUIControlClickListener
// (no registry serves it): clicks on the controls of the SDK's auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
