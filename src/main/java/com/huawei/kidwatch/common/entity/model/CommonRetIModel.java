/*
 * Generic result carrying a string payload; toString reports only retCode and retMsg, not data.
 */
package com.huawei.kidwatch.common.entity.model;

public class CommonRetIModel extends BaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public String data;
    public CommonRetIModel() {
		
	}
    @Override
	public String toString() {
		return "[RetCode=" + retCode + "" + "  retMsg=" + retMsg 
				+ "]";
	}
}
