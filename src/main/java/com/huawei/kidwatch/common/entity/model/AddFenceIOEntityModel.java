/*
 * Fence record for a device: name, numeric type, range, place name, active period, cycle and
 * active flag, all held as strings except type.
 */
package com.huawei.kidwatch.common.entity.model;

public class AddFenceIOEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public String fenceId = "";
    public String deviceCode = "";
    public String name = "";
    public int type;
    public String fenceRange = "";
    public String locationName = "";
    public String startTime = "";
    public String endTime = "";
    public String cycle = "";
    public String isActive = "";
    
    @Override
	public String toString() {
		// Lists every field except fenceId and locationName, each preceded by two spaces.
		return "  deviceCode = " + deviceCode + "  name = " + name
				+ "  type = " + type + "  fenceRange = " + fenceRange
				+ "  startTime = " + startTime + "  endTime = " + endTime
				+ "  cycle = " + cycle + "  isActive = " + isActive;
	}

    
    
}
