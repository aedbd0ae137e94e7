/*
 * A plain holder for one band's row in a device list: its name, code, type, connection state and
 * flags for paired and current. It is read and written only through its getters and setters, with
 * no checks.
 */
package com.huawei.bone.provider;

/**
 * One band in the list of paired devices.
 */
public class DeviceItem {

    private String name;

    private String deviceCode;

    private int deviceType;

    private boolean paired;

    private boolean current;

    /** 0 disconnected. */
    private int connectState;

    /**
     * Leaves name and code null, type and connect state 0, and both flags false.
     */
    public DeviceItem() {
    }

    public DeviceItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isPaired() {
        return paired;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }
}
