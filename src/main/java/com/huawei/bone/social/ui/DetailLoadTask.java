package com.huawei.bone.social.ui;

import android.database.Cursor;
import android.os.AsyncTask;

/**
 * Reads the moment off the main thread and shows it; a moment not kept here is asked of the server
 * (once: after the server's answer the moment is only shown if it arrived); the people in it not
 * known here are asked of the server first.
 */
class DetailLoadTask extends AsyncTask<Void, Void, Cursor> {

    private final MomentsDetailActivity activity;

    private final boolean fetchIfMissing;

    DetailLoadTask(MomentsDetailActivity activity) {
        this(activity, true);
    }

    DetailLoadTask(MomentsDetailActivity activity, boolean fetchIfMissing) {
        this.activity = activity;
        this.fetchIfMissing = fetchIfMissing;
    }

    @Override
    protected Cursor doInBackground(Void... params) {
        activity.fetchPeople();
        return activity.loadCommentsCursor();
    }

    @Override
    protected void onPostExecute(Cursor cursor) {
        if (activity.isFinishing()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        if (cursor != null && cursor.moveToFirst()) {
            activity.loadMomentDetail();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (fetchIfMissing) {
                activity.fetchMomentDetailFromServer();
            }
        }
    }
}
