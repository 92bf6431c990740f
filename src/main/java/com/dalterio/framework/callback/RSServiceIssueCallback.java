package com.dalterio.framework.callback;

/**
 * Customer-service issue listener; callers only store it.
 */
public interface RSServiceIssueCallback {
}
