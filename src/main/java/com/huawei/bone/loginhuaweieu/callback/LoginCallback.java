package com.huawei.bone.loginhuaweieu.callback;

import android.os.Bundle;

/**
 * The answer of an EU sign-in: the account's data, or an error code.
 */
public interface LoginCallback {
    void onSuccess(Bundle bundle);

    void onFailure(int errorCode);
}
