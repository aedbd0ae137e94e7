/*
 * Callback whose success result maps each integer key to a list of untyped objects; a failure
 * carries an integer code.
 */
package com.huawei.healthcloud.healthdatastore.callback;

import java.util.ArrayList;
import java.util.HashMap;

public interface ILoadStatisticsHealthDataResultCallback {
	public void onSuccess(HashMap<Integer, ArrayList<Object>> loadResultMap);
	public void onFailure(int errorCode);
}
