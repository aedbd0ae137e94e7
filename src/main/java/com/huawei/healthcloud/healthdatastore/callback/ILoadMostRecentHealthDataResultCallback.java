/*
 * Callback that gets a HashMap holding one DataRawHealthDatas for each integer key on success, or
 * an integer error code on failure.
 */
package com.huawei.healthcloud.healthdatastore.callback;

import com.huawei.healthcloud.healthdata.datatypes.DataRawHealthDatas;

import java.util.HashMap;

public interface ILoadMostRecentHealthDataResultCallback {
	public void onSuccess(HashMap<Integer, DataRawHealthDatas> loadResultMap);
	public void onFailure(int errorCode);
}
