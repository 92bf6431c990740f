package com.dalterio.framework.utils.ping;

/**
 * One ping round: delays in ms over the probes that got through and the share of probes lost
 * (percent).
 */
public class PingResult {
    /**
     * When every probe is lost, all three delays are 0 and lossRate is 100.
     */
    public String target;
    public float minDelay;
    public float avgDelay;
    public float maxDelay;
    public float lossRate;
}
