/*
 * Runs one second after an 11000 role reply. It calls reportRole with one attempt fewer and
 * caching off, or stores the record once the count would hit zero.
 */
package com.dalterio.module.trackcore;

class RoleRetry implements Runnable {

    private final RoleCallback outer;

    RoleRetry(RoleCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Example: retryTime 1 gives 0, which fails the test, so the record is stored.
        if (outer.retryTime - 1 > 0) {
            TrackManager.reportRole(outer.context, outer.infos, outer.uploader, false, outer.retryTime - 1);
        } else {
            outer.uploader.addTrackInfo(outer.infos);
        }
    }
}
