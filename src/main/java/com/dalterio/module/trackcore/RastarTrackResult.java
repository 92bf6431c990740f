package com.dalterio.module.trackcore;

/**
 * Called once the OAID lookup has finished (or was not needed).
 */
public interface RastarTrackResult {
    /**
     * It takes no arguments; the OAID is not passed through here.
     */
    void onResult();
}
