package com.huawei.kidwatch.common.entity.model;

/**
 * The push id (tmid) of this phone, to register with the kids' watch server or drop from it.
 */
public class UploadTMIDIOEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 1L;

    public String tmid = "";
}
