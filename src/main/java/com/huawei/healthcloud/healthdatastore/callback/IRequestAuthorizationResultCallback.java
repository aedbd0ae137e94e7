/*
 * Callback that reports success with one boolean flag, or failure with an integer error code.
 */
package com.huawei.healthcloud.healthdatastore.callback;

public interface IRequestAuthorizationResultCallback {
	public void onSuccess(boolean isChangeBetweenSession);
	public void onFailure(int errorCode);
}
