package com.huawei.bone.sns.manager;

/**
 * The answer to a request of PersonManager, given on the main thread.
 */
public interface PersonCallback<T> {

    void onSuccess(T result);

    /** The request failed: the server's result code, or -1 when it was not reached. */
    void onFailure(int errorCode);
}
