package com.huawei.af500.ui;

/**
 * What a message to a band screen's handler says.
 */
public enum MessageType {
    /** The phone service is bound and the band device is available. */
    BIND_SERVICE_SUCCESS(1),
    /** A band state broadcast arrived; the message's obj is its intent. */
    STATE_BROADCAST(2),
    /** The band's connection state changed; arg1 is the new state. */
    CONNECTION_STATE(3);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
