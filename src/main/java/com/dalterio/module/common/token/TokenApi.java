package com.dalterio.module.common.token;

import com.dalterio.module.common.api.AccountApi;

/**
 * The token request (fetchToken) of common.api.AccountApi under the name the user-centre calls use.
 */
public class TokenApi extends AccountApi {
}
