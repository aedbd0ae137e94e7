package com.huawei.bone.social.ui;

import android.os.AsyncTask;

/**
 * Keeps a copy of the new background for the user off the main thread (trying twice), then
 * uploads it.
 */
class BackgroundUploadTask extends AsyncTask<String, Void, String> {

    private final MyMomentsActivity activity;

    private final String path;

    BackgroundUploadTask(MyMomentsActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected String doInBackground(String... params) {
        return activity.resolveCachedPath(path);
    }
}
