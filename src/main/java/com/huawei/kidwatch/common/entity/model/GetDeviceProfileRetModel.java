/*
 * Returns a device code with its DeviceProfile list, and builds a string that also includes the
 * inherited retCode.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.List;

public class GetDeviceProfileRetModel extends BaseEntityModel {
    /**
     * 内部请求和响应用实体 用于app内部
     *
     */
    private static final long serialVersionUID = 9077384547756030938L;
    public String deviceCode = "-1";
    public List<DeviceProfile> deviceProfiles;

    @Override
    public String toString() {
        // No separator follows "retCode", so a code of 0 with device "5" gives "retCode0
        // deviceCode = 5" before any profiles.
        String result = "retCode" + retCode + "  " + "deviceCode" + " = " + deviceCode;
        StringBuffer collectDatasInfo = new StringBuffer();
        collectDatasInfo.append(result);
        // Profiles are appended back to back, and only when the list is non-null and non-empty.
        if (deviceProfiles != null && deviceProfiles.size() > 0) {
            for (DeviceProfile temp : deviceProfiles) {
                collectDatasInfo.append(temp.toString());
            }
        }
        return collectDatasInfo.toString();
    }
}
