/*
 * Carries an integer device code and an operation code, both defaulting to 0.
 */
package com.huawei.kidwatch.common.entity.model;

public class SetAccompanyUserIEntityModel extends BaseEntityModel {
    /**
     * 内部请求和响应用实体 setAccompanyUser 用于app内部
     *
     */
    private static final long serialVersionUID = 9077384547756030938L;

    public int deviceCode = 0;
    public int operation = 0;

    @Override
    public String toString() {
        // A fresh instance prints as "deviceCode = 0 operation = 0".
        return "deviceCode = " + deviceCode + " " + "operation" + " = " + operation;
    }
}
