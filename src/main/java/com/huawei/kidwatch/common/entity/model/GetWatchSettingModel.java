/*
 * Carries a device code, a setting type and a map of setting values keyed by string.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.Map;

public class GetWatchSettingModel extends BaseEntityModel {

    /**
     * 获取设备设置IO实体
     */
    private static final long serialVersionUID = 9077384547756030938L;
    public String deviceCode = "";
    public String settingType;
    public Map<String, Object> watchSettingMap;

    @Override
    public String toString() {
        String result = "[settingType=" + settingType + "   RetCode=" + retCode + "  watchSettingMap=";
        if (watchSettingMap != null) {
            result = result + watchSettingMap.toString();
        }
        // retMsg follows the map with no separator, and a null map adds nothing, so the output
        // reads "watchSettingMap=" followed directly by retMsg; deviceCode is never printed.
        return result + retMsg + "]";
    }

}
