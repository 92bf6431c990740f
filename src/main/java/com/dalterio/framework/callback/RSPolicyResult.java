/*
 * Passes a single int result type back to the caller.
 */
package com.dalterio.framework.callback;

public interface RSPolicyResult {
    void onResult(int type);
}
