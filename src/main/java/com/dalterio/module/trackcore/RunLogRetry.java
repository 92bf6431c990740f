/*
 * Posted one second after an 11000 run-log reply. It calls reportRunLog with one attempt fewer, or
 * stores the record once the count would hit zero.
 */
package com.dalterio.module.trackcore;

class RunLogRetry implements Runnable {

    private final RunLogCallback outer;

    RunLogRetry(RunLogCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // retryTime 1 gives 0, so the record is stored rather than resent.
        if (outer.retryTime - 1 > 0) {
            TrackManager.reportRunLog(outer.context, outer.infos, outer.uploader, false, outer.retryTime - 1);
        } else {
            outer.uploader.addTrackInfo(outer.infos);
        }
    }
}
