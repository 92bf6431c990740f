/*
 * Runs on the handler one second after an 11000 activation reply. It calls reportDeviceInit again
 * with one attempt fewer and caching off, or stores the record when the count would reach zero.
 */
package com.dalterio.module.trackcore;

class InitRetry implements Runnable {

    private final InitCallback outer;

    InitRetry(InitCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // For example, retryTime 1 gives 0, which fails the test, so the record is stored instead
        // of resent.
        if (outer.retryTime - 1 > 0) {
            TrackManager.reportDeviceInit(outer.context, outer.infos, outer.uploader, false, outer.retryTime - 1);
        } else {
            outer.uploader.addTrackInfo(outer.infos);
        }
    }
}
