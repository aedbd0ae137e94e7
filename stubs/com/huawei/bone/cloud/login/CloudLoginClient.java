/*
 * Stand-in for the cloud account client of the sign-in service (CN accounts), which is not
 * here. It replaces that service's upload of the user's information: the user counts as not
 * signed in, so every upload is answered as not stored.
 */
package com.huawei.bone.cloud.login;

import android.content.Context;
import android.os.Bundle;

import com.huawei.bone.loginhuaweieu.upload.UserInfoUploadCallback;

import java.io.File;

public class CloudLoginClient {
    private final Context context;

    public CloudLoginClient(Context context) {
        this.context = context;
    }

    public void upload(String userId, String token, String sessionId, File picture, UserInfoUploadCallback callback) {
        if (callback != null) {
            callback.onComplete(false, new Bundle());
        }
    }
}
