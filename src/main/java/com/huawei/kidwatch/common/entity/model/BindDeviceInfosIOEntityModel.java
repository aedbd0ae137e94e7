/*
 * Wraps a list of DeviceProfile entries that starts empty rather than null.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceInfosIOEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
	
	public List<DeviceProfile> deviceProfiles = new ArrayList<DeviceProfile>();
}
