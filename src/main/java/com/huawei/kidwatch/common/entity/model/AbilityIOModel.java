/*
 * Carries a device code and a free-form map of values, which starts empty rather than null.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.HashMap;
import java.util.Map;

public class AbilityIOModel extends BaseEntityModel {

	private static final long serialVersionUID = 3381989301585026394L;
	
	public Map<String, Object> data = new HashMap<String, Object>();

	public String deviceCode = "";
}
