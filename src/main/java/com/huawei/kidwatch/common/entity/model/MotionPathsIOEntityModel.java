/*
 * Request and response entity for a device's motion paths over daysCount days ending at dateEnd.
 * The results are held in a map whose values are MotionPath arrays.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.Map;

public class MotionPathsIOEntityModel extends BaseEntityModel {
    /**
     * 内部请求和响应用实体 getMotionPaths 用于app内部
     *
     */
    private static final long serialVersionUID = 9077384547756030938L;

    public String deviceCode = "";
    public String dateEnd = "";
    public int daysCount = 0;
    public Map<String, MotionPath[]> motionDatas;

    @Override
    public String toString() {
        String result = "deviceCode" + " = " + deviceCode + " " + "dateEnd"
                + " = " + dateEnd + " " + "daysCount" + " = " + daysCount + " " + "motionDatas" + " = ";
        if (motionDatas != null) {
            // Map.toString prints each array value by its identity rather than its contents,
            // because Java arrays do not override toString.
            result += motionDatas.toString();
        } else {
            result += null;
        }
        return result;
    }
}
