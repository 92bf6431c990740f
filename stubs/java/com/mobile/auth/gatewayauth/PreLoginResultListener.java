// Stand-in for the one-key number-auth SDK interface com.mobile.auth.gatewayauth.PreLoginResultListener
// (no registry serves it): the result of pre-fetching the number.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
