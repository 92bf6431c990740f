package com.dalterio.module.support.data;

import com.dalterio.module.data.model.PagingInfo;

/**
 * The init response's network_config object (network probing), kept in PagingInfo's fields, the
 * type splash SdkConfig holds it as: detection_interval = type, info_packet_send = page,
 * packet_interval = size, timeout_ms = total, detection_target = message. enabled is false when the
 * object is absent.
 */
public class NetworkConfig extends PagingInfo {

    /**
     * Parameter names give the units: the two intervals are in milliseconds and info_packet_send
     * is a count.
     */
    public void setDetectionInterval(int ms) { setType(ms); }
    public int getDetectionInterval() { return getType(); }
    public void setInfoPacketSend(int count) { setPage(count); }
    public int getInfoPacketSend() { return getPage(); }
    public void setPacketInterval(int ms) { setSize(ms); }
    public int getPacketInterval() { return getSize(); }
    public void setTimeoutMs(int ms) { setTotal(ms); }
    public int getTimeoutMs() { return getTotal(); }
    /**
     * These setters store any value they get, including zero or negative ones; the target is the
     * only string kept.
     */
    public void setDetectionTarget(String target) { setMessage(target); }
    public String getDetectionTarget() { return getMessage(); }
}
