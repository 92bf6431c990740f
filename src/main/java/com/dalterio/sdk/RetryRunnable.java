/*
 * Posted by ActionResponseCallback after a failed heartbeat; running it sends a new heartbeat
 * through the same SdkImpl and context with the reduced retry count.
 */
package com.dalterio.sdk;

class RetryRunnable implements Runnable {
    final ActionResponseCallback callback;
    final int retries;

    RetryRunnable(ActionResponseCallback actionResponseCallback, int i) {
        this.callback = actionResponseCallback;
        this.retries = i;
    }

    @Override
    public void run() {
        callback.sdkImpl.sendHeartbeat(callback.context, retries);
    }
}
