/*
 * Returns a constant Sina app key through a static getter that ignores its context.
 */
package com.huawei.singlexercise.amap.utils;

import android.content.Context;

public class SinaShareUtil {
	
	public static final String APP_KEY = "YOUR_SINA_APP_KEY"; 
	
	public static String getSinaAppKey(Context context) {
		return APP_KEY;
	}
	
}
