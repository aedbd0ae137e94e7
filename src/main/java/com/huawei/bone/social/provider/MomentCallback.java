package com.huawei.bone.social.provider;

/**
 * The answer to a request to the social server, given on the main thread.
 */
public interface MomentCallback<T> {

    void onSuccess(T result);

    /** The request failed; errorCode is the server's result code, or -1 when it was not reached. */
    void onFailure(int errorCode);
}
