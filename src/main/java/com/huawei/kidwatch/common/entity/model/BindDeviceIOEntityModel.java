/*
 * Binding record for a device: IMEI, nickname, device code, phone number and a type that defaults
 * to "0".
 */
package com.huawei.kidwatch.common.entity.model;

public class BindDeviceIOEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 8410434297630866357L;
    public String imei = "";
    public String nickname = "";
    public String deviceCode = "";
    public String phoneNum = "";
    public String type = "0";
    /**
     * Sets only imei, nickname and type; deviceCode and phoneNum keep their current values.
     */
    public void setBindDevice(String imei,String nickname,String type) {
        this.imei = imei;
        this.nickname = nickname;
        this.type = type;
    }
    /**
     * Leaves out type.
     */
    @Override
	public String toString() {
		return " deviceCode=" + deviceCode +
				" nickname=" + nickname +
				" imei=" + imei+
				" phoneNum="+phoneNum;
	}
}
