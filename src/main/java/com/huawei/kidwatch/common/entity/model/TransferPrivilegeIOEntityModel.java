package com.huawei.kidwatch.common.entity.model;

/**
 * Hands the main manager's rights on a watch to another user (type "1").
 */
public class TransferPrivilegeIOEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 1L;

    public String deviceCode = "";

    public String huid = "";

    public String type = "";
}
