/*
 * Holds call log entries for a device, with a day count and an end date. The list stays null and
 * deviceCode stays "-1" until set.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.List;

public class CallLogModel extends BaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public String deviceCode = "-1";
    public List<CallLog> callLogList;
    public int daysCount;
    public String dateEnd;
	
}
