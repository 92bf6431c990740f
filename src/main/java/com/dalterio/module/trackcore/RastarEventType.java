package com.dalterio.module.trackcore;

/**
 * Role event kinds; the submit type names the event as the SDK reports it to the test core.
 */
public enum RastarEventType {
    /**
     * Each submit type matches the name of an MsdkInterface role method; rename both together.
     */
    ROLE_CREATE("roleCreate"),
    ENTER_GAME("roleEnterGame"),
    ROLE_LEVELUP("roleUpgrade"),
    ROLE_UPDATE("roleUpdate");

    private final String submitType;

    RastarEventType(String submitType) {
        this.submitType = submitType;
    }

    public String getSubmitType() {
        return submitType;
    }
}
