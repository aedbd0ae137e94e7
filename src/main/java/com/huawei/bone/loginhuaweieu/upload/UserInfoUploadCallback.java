package com.huawei.bone.loginhuaweieu.upload;

import android.os.Bundle;

/**
 * The answer of an upload of the user's information: whether it was stored, and what the server
 * gave back.
 */
public interface UserInfoUploadCallback {
    /** The key of the stored picture's name in the result. */
    String SD_KEY_USER_INFO_UPLOAD_RESULT_PORTRAIT = "portrait";

    void onComplete(boolean isResultOk, Bundle result);
}
