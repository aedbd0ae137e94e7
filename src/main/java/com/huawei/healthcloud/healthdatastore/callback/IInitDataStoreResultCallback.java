/*
 * Callback pair for an operation that either succeeds with no result or fails with an integer
 * error code.
 */
package com.huawei.healthcloud.healthdatastore.callback;

public interface IInitDataStoreResultCallback {
	public void onSuccess();
	public void onFailure(int errorCode);
}
