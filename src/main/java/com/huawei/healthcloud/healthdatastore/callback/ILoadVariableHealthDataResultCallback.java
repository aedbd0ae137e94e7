/*
 * Callback whose success result maps each integer key to a list of DataRawHealthDatas records,
 * where the most-recent callback holds only one record per key; a failure passes an integer code.
 */
package com.huawei.healthcloud.healthdatastore.callback;

import com.huawei.healthcloud.healthdata.datatypes.DataRawHealthDatas;

import java.util.ArrayList;
import java.util.HashMap;

public interface ILoadVariableHealthDataResultCallback {
	public void onSuccess(HashMap<Integer, ArrayList<DataRawHealthDatas>> loadResultMap);
	public void onFailure(int errorCode);
}
