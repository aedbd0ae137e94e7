/*
 * One state value of an int type for a device, with its last-modify time. Unlike the entity
 * models, it implements Serializable directly and has no result fields.
 */
package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

public class CommonState implements Serializable {
    private static final long serialVersionUID = 9077384547756030938L;
    public String deviceCode = "";
    public int type = -1;
    public String value = "";
    public String lastModifyTime = "";
    
    @Override
	public String toString() {
		return "CommonStateOModel [deviceCode=" + deviceCode + ", type="
				+ type + ",value=" + value + ", lastModifyTime=" + lastModifyTime
				+ "]";
	}
}
