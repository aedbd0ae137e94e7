/*
 * Runs one background load. It fetches the activity list, parses its nested body, downloads each
 * picture in order, then publishes the list on the activity's shared fields and posts exactly one
 * message to its handler. On success, drawables gets one entry per activity.
 */
package com.huawei.bone.sns.hwActivity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the activities away from the main thread: the list (its "responseBody" holds retCode "0"
 * and "activities"), then each activity's picture (its "imageUrl"), and hands them to the
 * activity's handler.
 */
class LoadActivityThread extends Thread {

    private final HuaweiActivity activity;

    LoadActivityThread(HuaweiActivity activity) {
        super("HuaweiActivityLoad");
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject result = activity.requestActivityList();
        JSONArray list = null;
        try {
            if (result != null) {
                // responseBody is itself a JSON string, hence the second parse; a missing key
                // throws JSONException.
                JSONObject body = new JSONObject(result.getString("responseBody"));
                if ("0".equals(body.optString("retCode"))) {
                    list = body.getJSONArray("activities");
                }
            }
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    Bitmap bitmap = activity.fetchActivityImage(list.getJSONObject(i).optString("imageUrl"));
                    // A null entry keeps each drawable at the same index as its activity when a
                    // picture is missing.
                    activity.drawables.add(bitmap == null ? null
                            : new BitmapDrawable(activity.getResources(), bitmap));
                }
            }
        } catch (JSONException e) {
            list = null;
        }
        activity.activities = list;
        // MSG_FAILED when no list was made: a null result, a retCode other than "0", or bad JSON.
        // The raw result goes along as obj either way.
        activity.handler.obtainMessage(list == null ? ActivityHandler.MSG_FAILED : ActivityHandler.MSG_LOADED,
                result).sendToTarget();
    }
}
