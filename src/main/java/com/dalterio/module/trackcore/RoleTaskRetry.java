/*
 * Posted one second after an 11000 role-task reply. It calls reportRoleTask with one attempt
 * fewer, or stores the record when retryTime - 1 would not be positive. From 60, this gives at
 * most 60 sends.
 */
package com.dalterio.module.trackcore;

class RoleTaskRetry implements Runnable {

    private final RoleTaskCallback outer;

    RoleTaskRetry(RoleTaskCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // retryTime 1 yields 0 here, so the record goes to storage instead.
        if (outer.retryTime - 1 > 0) {
            TrackManager.reportRoleTask(outer.context, outer.infos, outer.uploader, false, outer.retryTime - 1);
        } else {
            outer.uploader.addTrackInfo(outer.infos);
        }
    }
}
