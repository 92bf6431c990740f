/*
 * Runs one second after an 11000 error-record reply. It calls reportRunError with one attempt
 * fewer and caching off, or stores the record when the count would reach zero.
 */
package com.dalterio.module.trackcore;

class RunErrorRetry implements Runnable {

    private final RunErrorCallback outer;

    RunErrorRetry(RunErrorCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // For example, 2 resends with 1, while 1 gives 0 and stores.
        if (outer.retryTime - 1 > 0) {
            TrackManager.reportRunError(outer.context, outer.infos, outer.uploader, false, outer.retryTime - 1);
        } else {
            outer.uploader.addTrackInfo(outer.infos);
        }
    }
}
