/*
 * Pairs a device code with a state type held as a string; both start empty.
 */
package com.huawei.kidwatch.common.entity.model;

public class CommonStateOModel extends BaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public String deviceCode = "";
    public String type = "";
    
    @Override
	public String toString() {
		return "CommonStateOModel [deviceCode=" + deviceCode + ", type="
				+ type + "]";
	}
}
