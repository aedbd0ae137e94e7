/*
 * Callback that carries typed data, a message and a success flag.
 */
package com.huawei.healthcloud.cardui.cloud.callback;

public interface ICloudOperationResult<T> {
    void operationResult(T data, String message, boolean success);
}
