package com.dalterio.framework.callback;

import com.dalterio.msdk.model.bean.IssueContent;

/**
 * Receives the customer-service issues the user submits from the SDK pages.
 */
public interface RSServiceIssueCallback {
    /**
     * There is no failure method, so only successful submissions reach this callback.
     */
    void onSubmitSuccess(IssueContent issueContent);
}
