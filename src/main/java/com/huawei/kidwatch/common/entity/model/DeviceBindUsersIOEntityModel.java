package com.huawei.kidwatch.common.entity.model;

/**
 * Asks for the users bound to a watch; the answer fills userList.
 */
public class DeviceBindUsersIOEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 1L;

    public String deviceCode = "";

    public java.util.List<UserInfo> userList = null;
}
