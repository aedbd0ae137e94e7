/*
 * Callback carrying a typed result, the raw text and a success flag.
 */
package com.huawei.healthcloud;

public interface ICloudOperationResult<T> {
    public void operationResult(T obj, String text, boolean isSuccssed);
}
