/*
 * Stand-in for the cloud account client of the sign-in service, which is not here. It replaces that
 * service's upload of the user's information (the head picture): the account server takes the
 * picture of the account signed in on the phone (the AccountHelper stand-in) when the upload
 * carries that account's service token, and answers with where the picture is (key "portrait");
 * any other upload is answered as not stored.
 */
package com.huawei.bone.cloud.login;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.account.AccountHelper;
import com.huawei.bone.loginhuaweieu.upload.UserInfoUploadCallback;

import java.io.File;

public class CloudLoginClient {
    private final Context context;

    public CloudLoginClient(Context context) {
        this.context = context;
    }

    public void upload(String userId, String token, String sessionId, File picture, UserInfoUploadCallback callback) {
        Bundle result = new Bundle();
        boolean stored = token != null && token.equals(AccountHelper.getAccessToken(context))
                && AccountHelper.getUserId(context).equals(userId) && picture.isFile();
        if (stored) {
            result.putString(UserInfoUploadCallback.SD_KEY_USER_INFO_UPLOAD_RESULT_PORTRAIT, Uri.fromFile(picture).toString());
        }
        if (callback != null) {
            callback.onComplete(stored, result);
        }
    }
}
