package com.huawei.healthcloud.healthdatastore.constant;

import android.net.Uri;

public class HealthOpenContactTable {
	public static final String HEALTH_OPEN_API_URI = "content://com.huawei.healthcloud.health.provider";
	public static final String HEALTH_OPEN_API_RECEIVE_ACTION = "com.huawei.healthcloud.healthdatastore";
	public static final String HEALTH_OPEN_API_SEND_ACTION = "com.huawei.healthcloud.app.AUTHORITY";


	/**
	 * Appends name after a slash, so "sleep" gives a URI ending in /sleep. name is not escaped,
	 * and a null name appends the text "null".
	 */
	public static Uri getApiURI(String name) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(HEALTH_OPEN_API_URI).append("/").append(name);
		return Uri.parse(sBuffer.toString());
	}
}
