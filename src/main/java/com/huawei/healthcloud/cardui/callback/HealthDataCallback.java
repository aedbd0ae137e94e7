/*
 * Callback pair reporting an asynchronous result, or an error code with its message.
 */
package com.huawei.healthcloud.cardui.callback;

public interface HealthDataCallback {
    void onSuccess(Object object);

    void onFailure(int individualErrCode, Object errorMessage);
}
