/*
 * Uploads a picture file off the main thread. When an address comes back, it tells the server
 * through MomentDetailProvider that this is the user's background, and ImageSaveCallback takes the
 * answer.
 */
package com.huawei.bone.social.ui;

import android.os.AsyncTask;

import com.huawei.bone.social.provider.MomentDetailProvider;
import com.huawei.bone.social.util.FileUtils;

import java.io.File;

/**
 * Uploads the new background off the main thread (trying twice) and makes it the user's
 * background at the server.
 */
class BackgroundSaveTask extends AsyncTask<String, Void, String> {

    private final MyMomentsMainActivity activity;

    private final String path;

    BackgroundSaveTask(MyMomentsMainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = FileUtils.uploadImage(new File(path), String.valueOf(activity.huid));
        // A null or empty address counts as a failure, so one more attempt is made, which means at
        // most two uploads.
        if (url == null || url.length() == 0) {
            url = FileUtils.uploadImage(new File(path), String.valueOf(activity.huid));
        }
        return url;
    }

    @Override
    protected void onPostExecute(String url) {
        // After two failures nothing further is done.
        if (url != null && url.length() > 0) {
            new MomentDetailProvider(activity.context).updateBackground(activity.huid, url,
                    new ImageSaveCallback(activity, url));
        }
    }
}
