/*
 * Callback that receives either a raw JSON response or an error code with its exception.
 */
package com.huawei.healthcloud.cardui.cloud.callback;

public interface IHTTPOperationResult {
    void exception(int code, Exception exception);

    void operationResult(String json);
}
