/*
 * Generic output with an int type defaulting to -1, a string payload and a device code;
 * setCommonRetOModel sets all three together.
 */
package com.huawei.kidwatch.common.entity.model;

public class CommonRetOModel extends BaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public int type = -1;
    public String data = "";
    public String deviceCode = "";
    public void setCommonRetOModel(int type, String data, String deviceCode) {
		this.type = type;
		this.data = data;
		this.deviceCode = deviceCode;
	}
    @Override
	public String toString() {
		// Fields run together with no separator, e.g. [ type=1data=xdeviceCode=7 ].
		return "[ type=" + type + "data=" + data + "deviceCode=" + deviceCode
				+ " ]";
	}
}
