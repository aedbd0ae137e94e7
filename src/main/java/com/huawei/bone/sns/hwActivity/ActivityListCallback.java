package com.huawei.bone.sns.hwActivity;

import com.huawei.healthcloud.ICloudOperationResult;

import org.json.JSONObject;

/**
 * Keeps the server's answer to the activity-list request (a JSON object holding "responseBody")
 * for HuaweiActivity.requestActivityList; nothing on failure.
 */
class ActivityListCallback implements ICloudOperationResult<JSONObject> {

    private final HuaweiActivity activity;

    ActivityListCallback(HuaweiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void operationResult(JSONObject obj, String text, boolean isSuccssed) {
        activity.activityListResult = isSuccssed ? obj : null;
    }
}
