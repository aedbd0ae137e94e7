/*
 * Holds a device code with type, phone number and nickname strings, all printed on one bracketed
 * line.
 */
package com.huawei.kidwatch.common.entity.model;

public class GetTpyeRetModel extends BaseEntityModel {
    /**
     * 内部请求和响应用实体 watchGetType 用于app内部
     * 
     */
    private static final long serialVersionUID = 9077384547756030938L;
    /**
     * Only deviceCode has a default, "-1"; the other three start null and print as null.
     */
    public String deviceCode = "-1";
    public String type;
    public String phoneNum;
    public String nickname;

    @Override
    public String toString() {
        return "GetTpyeRetModel [deviceCode=" + deviceCode + ", type=" + type + ", phoneNum=" + phoneNum
                + ", nickname=" + nickname + "]";
    }
}
