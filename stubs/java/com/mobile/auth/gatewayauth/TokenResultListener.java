// Stand-in for the one-key number-auth SDK interface com.mobile.auth.gatewayauth.TokenResultListener
// (no registry serves it): the results of a token request, as JSON text (see TokenRet).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
