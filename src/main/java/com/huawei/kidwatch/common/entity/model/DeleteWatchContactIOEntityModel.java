/*
 * Holds a device code, default "-1", and a numeric id, default 0.
 */
package com.huawei.kidwatch.common.entity.model;

public class DeleteWatchContactIOEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public String deviceCode = "-1";
    public int id = 0;
}
