package com.huawei.bone.loginhuaweieu.upload;

import android.os.Bundle;

/**
 * The answer of an upload of the user's information: whether it was stored, and what the server
 * gave back.
 */
public interface UserInfoUploadCallback {
    void onComplete(boolean isResultOk, Bundle result);
}
