/*
 * Identifies a user-device link to remove, by user id, device code and the link's own id.
 */
package com.huawei.kidwatch.common.entity.model;

/**
 * 解绑设备IO实体
 * 
 */
public class UnbindDeviceIOEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = -314043462585550476L;

    /**
     * 用户id
     */
    public String userId = "";
    /**
     * 设备code
     */
    public String deviceCode = "";
    /**
     * 两者联系ID
     */
    public int id = -1;

    /**
     * The no-argument constructor leaves id at -1 and both strings empty; the three-argument one
     * sets all three fields as given.
     */
    public UnbindDeviceIOEntityModel() {
    }

    public UnbindDeviceIOEntityModel(String userId, String deviceCode, int id) {
        this.userId = userId;
        this.deviceCode = deviceCode;
        this.id = id;
    }

    @Override
    public String toString() {
        return "UnbindDeviceIOEntityModel{" + "userId='" + userId + '\'' + ", deviceCode='" + deviceCode + '\'' +
                ", id=" + id + '}';
    }
}
