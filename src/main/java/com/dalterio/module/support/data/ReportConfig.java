/*
 * Lets the parser store api.report's two URLs by key name in the username and password fields.
 * ErrorReportConfig reads them back as the error report URL and the response-error report URL.
 */
package com.dalterio.module.support.data;

import com.dalterio.module.remote.data.ErrorReportConfig;

/**
 * The init response's api.report object under its JSON names.
 */
public class ReportConfig extends ErrorReportConfig {

    public void setSdkErrorReport(String url) { setUsername(url); }
    public String getSdkErrorReport() { return getUsername(); }
    public void setSdkResponseErrorReport(String url) { setPassword(url); }
    public String getSdkResponseErrorReport() { return getPassword(); }
}
