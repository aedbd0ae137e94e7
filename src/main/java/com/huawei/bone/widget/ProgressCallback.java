package com.huawei.bone.widget;

/**
 * Told of each step of a ProgressTask, and when it has run its full length.
 */
public interface ProgressCallback
{
    void onProgress(int progress);

    void onFinished();
}
