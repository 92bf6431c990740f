/*
 * Posted one second after an 11000 network-quality reply. It calls reportNetworkSonar with one
 * attempt fewer, or stores the record once retryTime - 1 would not be positive. Starting at 60,
 * this allows at most 60 sends.
 */
package com.dalterio.module.trackcore;

class NetworkSonarRetry implements Runnable {

    private final NetworkSonarCallback outer;

    NetworkSonarRetry(NetworkSonarCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // With retryTime 1 the result is 0, so the record is stored rather than resent.
        if (outer.retryTime - 1 > 0) {
            TrackManager.reportNetworkSonar(outer.context, outer.infos, outer.uploader, false, outer.retryTime - 1);
        } else {
            outer.uploader.addTrackInfo(outer.infos);
        }
    }
}
