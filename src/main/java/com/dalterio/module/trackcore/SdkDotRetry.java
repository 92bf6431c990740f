/*
 * Posted one second after an 11000 node reply. It calls reportSdkDot with one attempt fewer and
 * caching off, or stores the record when the count would reach zero.
 */
package com.dalterio.module.trackcore;

class SdkDotRetry implements Runnable {

    private final SdkDotCallback outer;

    SdkDotRetry(SdkDotCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Example: retryTime 1 gives 0, which fails the test, so the record is stored.
        if (outer.retryTime - 1 > 0) {
            TrackManager.reportSdkDot(outer.context, outer.infos, outer.uploader, false, outer.retryTime - 1);
        } else {
            outer.uploader.addTrackInfo(outer.infos);
        }
    }
}
