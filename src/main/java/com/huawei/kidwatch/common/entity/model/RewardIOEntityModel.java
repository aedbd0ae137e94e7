/*
 * Carries a device code, a reward puzzle type and a count of rewards won.
 */
package com.huawei.kidwatch.common.entity.model;

/**
 * 内部请求和响应用实体 用于app内部 奖励目标相关实体
 *
 */
public class RewardIOEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 9077384547756030938L;

    public String deviceCode;// 设备的代码

    /**
     * rewardType defaults to 1 and count to 0, while deviceCode starts null.
     */
    public int rewardType = 1;// 奖励拼图类型

    public int count = 0;// 获奖个数

    @Override
    public String toString() {
        return "  deviceCode = " + deviceCode + "  rewardType = " + rewardType + "  count = " + count;
    }
}
