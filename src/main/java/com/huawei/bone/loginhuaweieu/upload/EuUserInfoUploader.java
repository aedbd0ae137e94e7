package com.huawei.bone.loginhuaweieu.upload;

import android.content.Context;

import com.huawei.bone.cloud.login.CloudLoginClient;

import java.io.File;

/**
 * Uploads an EU user's information (the head picture) to the account server, through the same
 * account client as the other accounts.
 */
public class EuUserInfoUploader {
    private final Context context;

    public EuUserInfoUploader(Context context) {
        this.context = context;
    }

    public void upload(String userId, String token, String sessionId, File picture, UserInfoUploadCallback callback) {
        new CloudLoginClient(context).upload(userId, token, sessionId, picture, callback);
    }
}
