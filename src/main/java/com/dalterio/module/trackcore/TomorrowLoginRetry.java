/*
 * Posted one second after an 11000 next-day login reply. It calls reportTomorrowLogin with one
 * attempt fewer and caching off, or stores the record once the count would not stay positive. From
 * 60, this gives at most 60 sends.
 */
package com.dalterio.module.trackcore;

class TomorrowLoginRetry implements Runnable {

    private final TomorrowLoginCallback outer;

    TomorrowLoginRetry(TomorrowLoginCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // With retryTime 1 the difference is 0, so the record is stored.
        if (outer.retryTime - 1 > 0) {
            TrackManager.reportTomorrowLogin(outer.context, outer.infos, outer.uploader, false, outer.retryTime - 1);
        } else {
            outer.uploader.addTrackInfo(outer.infos);
        }
    }
}
