/*
 * Callback pair: onSuccess carries no data, and onFailure carries an integer error code.
 */
package com.huawei.healthcloud.healthdatastore.callback;

public interface ISaveHealthDataResultCallback {
	public void onSuccess();
	public void onFailure(int errorCode);
}
