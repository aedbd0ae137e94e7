/*
 * Describes one device by deviceCode, sn, bluetooth, deviceName and a numeric type, and prints all
 * five on one bracketed line.
 */
package com.huawei.kidwatch.common.entity.model;

public class GetDeviceModel extends BaseEntityModel {

    private static final long serialVersionUID = 8410434297630866357L;

    /**
     * Only deviceCode starts empty; the other strings start null, so an unset model prints
     * "deviceCode=, sn=null".
     */
    public String deviceCode = "";

    public String sn;

    public String bluetooth;

    public String deviceName;

    public int deviceType;

    @Override
    public String toString() {
        return "GetDeviceModel [deviceCode=" + deviceCode + ", sn=" + sn + ", bluetooth=" + bluetooth + ", deviceName="
                + deviceName + ", deviceType=" + deviceType + "]";
    }

}
