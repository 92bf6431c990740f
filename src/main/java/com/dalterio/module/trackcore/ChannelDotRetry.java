/*
 * Posted one second after an 11000 reply. It resends with one attempt fewer and without
 * device-info caching, or stores the record once the count would reach zero, so a chain started at
 * 60 sends at most 60 times.
 */
package com.dalterio.module.trackcore;

class ChannelDotRetry implements Runnable {

    private final ChannelDotCallback outer;

    ChannelDotRetry(ChannelDotCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // For example, a callback holding 2 resends with 1, while one holding 1 computes 0, fails
        // the test and stores the record.
        if (outer.retryTime - 1 > 0) {
            TrackManager.reportChannelSdkDot(outer.context, outer.infos, outer.uploader, false, outer.retryTime - 1);
        } else {
            outer.uploader.addTrackInfo(outer.infos);
        }
    }
}
