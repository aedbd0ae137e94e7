package com.huawei.bone.sns.hwActivity;

import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.kidwatch.common.entity.ResponseListener;
import com.huawei.kidwatch.common.entity.model.BaseEntityModel;
import com.huawei.kidwatch.common.entity.model.GetActivityListModel;

import org.json.JSONObject;

/**
 * Keeps the server's answer to the activity-list request (a JSON object holding "responseBody")
 * for HuaweiActivity.requestActivityList, whether it comes as the result or in the request's
 * model; nothing on failure.
 */
class ActivityListCallback implements ICloudOperationResult<JSONObject>, ResponseListener {

    private final HuaweiActivity activity;

    ActivityListCallback(HuaweiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void operationResult(JSONObject obj, String text, boolean isSuccssed) {
        activity.activityListResult = isSuccssed ? obj : null;
    }

    @Override
    public void onResponse(BaseEntityModel response) {
        activity.activityListResult = response instanceof GetActivityListModel && response.retCode == 0
                ? ((GetActivityListModel) response).response : null;
    }
}
