package com.huawei.bone.provider;

/**
 * The outcome of a cloud operation of CloudProvider that hands back one value or an error
 * code.
 *
 * @param <T> the value
 */
public interface ICloudOperationResult<T> {

    void onSuccess(T result);

    void onFailed(int errorCode);
}
