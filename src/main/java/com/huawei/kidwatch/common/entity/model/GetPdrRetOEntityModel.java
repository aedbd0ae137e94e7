/*
 * Carries a device code and a list of PDR objects, and prints the list through its own toString.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.List;

public class GetPdrRetOEntityModel extends BaseEntityModel {

    public String deviceCode = "";

    public List<PDR> pdrList;// 所有pdr对象

    private static final long serialVersionUID = 9077384547756030938L;

    @Override
    public String toString() {
        String result = "deviceCode" + " = " + deviceCode;
        if (pdrList != null) {
            result += pdrList.toString();
        } else {
            // Appending a null reference to a String yields the text "null", so a missing list
            // still prints.
            result += null;
        }

        return result;
    }
}
