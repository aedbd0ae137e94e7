package com.huawei.bone.loginhuaweieu.upload;

import android.content.Context;
import android.os.Bundle;

import java.io.File;

/**
 * Uploads an EU user's information (the head picture) to the account server. The account server
 * is a sign-in service that is not here: the upload is not stored.
 */
public class EuUserInfoUploader {
    private final Context context;

    public EuUserInfoUploader(Context context) {
        this.context = context;
    }

    public void upload(String userId, String token, String sessionId, File picture, UserInfoUploadCallback callback) {
        if (callback != null) {
            callback.onComplete(false, new Bundle());
        }
    }
}
