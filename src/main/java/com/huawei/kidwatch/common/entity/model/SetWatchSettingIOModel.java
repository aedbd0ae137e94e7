/*
 * Carries a device code and a map of settings to apply, and prints them with the inherited
 * retCode.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.Map;

public class SetWatchSettingIOModel extends BaseEntityModel {
    /**
     * 设备设置IO实体
     * 
     */
    private static final long serialVersionUID = 9077384547756030938L;
    public String deviceCode;
    public Map<String, Object> settingMap;

    @Override
    public String toString() {

        String result = "retCode" + retCode + "  " + "deviceCode" + " = " + deviceCode + "  " + "settingMap" + " = ";
        // A null map prints as the word null, e.g. "retCode0  deviceCode = 3  settingMap = null".
        if (settingMap != null) {
            result += settingMap.toString();
        } else {
            result += null;
        }
        return result;
    }

}
