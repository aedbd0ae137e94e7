package com.huawei.busenstack.cloud.callback;

import android.os.Bundle;

/**
 * The cloud's answer to one request: the values it returned, or an error code.
 */
public interface CloudCallback {

    void onComplete(Bundle values);

    void onFailed(int errorCode);
}
