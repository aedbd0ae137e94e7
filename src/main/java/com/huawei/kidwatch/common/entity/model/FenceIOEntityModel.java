/*
 * Pairs a device code with its list of Fence objects, and renders both as one string.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.List;

public class FenceIOEntityModel extends BaseEntityModel {
    /**
     * 内部请求和响应用实体 getFence 用于app内部
     * 
     */
    private static final long serialVersionUID = 9077384547756030938L;
    public String deviceCode = "";
    public List<Fence> fences;

    @Override
    public String toString() {
        // Two trailing spaces follow the code, and the fences are then appended back to back with
        // no separator between them.
        String result = "deviceCode" + " = " + deviceCode + "  ";
        StringBuffer fencesString = new StringBuffer();
        fencesString.append(result);
        // A null or empty list leaves only the code part, e.g. "deviceCode = 7  ".
        if (fences != null && fences.size() > 0) {
            for (Fence temp : fences) {
                fencesString.append(temp.toString());
            }
        }
        return fencesString.toString();
    }
}
