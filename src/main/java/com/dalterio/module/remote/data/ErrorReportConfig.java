package com.dalterio.module.remote.data;

import com.dalterio.module.data.model.LoginCredentials;

/**
 * The init response's api.report URLs as ServerUrls reads them, kept in the two strings of
 * LoginCredentials (the type ConfigHolder holds this section as).
 */
public class ErrorReportConfig extends LoginCredentials {

    /**
     * The error report URL is kept in the username slot and the response-report URL in the
     * password slot.
     */
    public String getErrorReportUrl() { return getUsername(); }
    public String getErrorResponseReportUrl() { return getPassword(); }
}
