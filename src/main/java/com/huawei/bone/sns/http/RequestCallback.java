package com.huawei.bone.sns.http;

/**
 * Gets what a request came to: the parsed answer, null when there was no network or no answer, or
 * the exception that stopped it.
 */
public interface RequestCallback {
    void onResult(Object result);
}
