/*
 * Describes one contact to set on a device: id, name, phone number, small and big head icons, icon
 * type and contact type, scoped by device code.
 */
package com.huawei.kidwatch.common.entity.model;

public class SetWatchContactIOEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 9077384547756030938L;

    /**
     * Defaults: deviceCode is "-1", type is "0" and both icons are empty; name, phoneNum and
     * iconType start null and print as 'null'.
     */
    public String deviceCode = "-1";

    public int contactId;

    public String name;

    public String phoneNum;

    public String headIcon = "";

    public String iconType;// 头像型号

    public String type = "0";

    public String bigHeadIcon = "";// 大头像

    @Override
    public String toString() {
        return "SetWatchContactIOEntityModel{" + "deviceCode='" + deviceCode + '\'' + ", contactId=" + contactId +
                ", name='" + name + '\'' + ", phoneNum='" + phoneNum + '\'' + ", headIcon='" + headIcon + '\'' +
                ", iconType='" + iconType + '\'' + ", type='" + type + '\'' + ", bigHeadIcon='" + bigHeadIcon + '\''
                + '}';
    }
}
