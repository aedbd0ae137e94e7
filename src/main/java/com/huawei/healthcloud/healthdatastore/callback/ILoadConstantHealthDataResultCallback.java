/*
 * Callback that gets a map from integer keys to untyped objects on success, or an integer error
 * code on failure.
 */
package com.huawei.healthcloud.healthdatastore.callback;

import java.util.HashMap;

public interface ILoadConstantHealthDataResultCallback {
	public void onSuccess(HashMap<Integer, Object> loadResultMap);
	public void onFailure(int errorCode);
}
