/*
 * Carries a device code and a reward-info string, printed together with the inherited retCode.
 */
package com.huawei.kidwatch.common.entity.model;

public class GetRewardInfoRetModel extends BaseEntityModel {

    public String deviceCode = "-1";

    public String rewardInfo = "";// 目标信息

    private static final long serialVersionUID = 9077384547756030938L;

    @Override
    public String toString() {
        // retCode is joined with no separator, as in "retCode0".
        return "retCode" + retCode + "  " + "deviceCode" + " = " + deviceCode + " " + "rewardInfo" + "=" + rewardInfo;
    }

}
