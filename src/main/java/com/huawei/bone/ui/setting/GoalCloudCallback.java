package com.huawei.bone.ui.setting;

import android.os.Bundle;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;
import com.huawei.busenstack.cloud.callback.CloudCallback;

/**
 * The cloud's answer to the uploaded goal: once taken, the goal is marked as set in the cloud and
 * saved locally; a failure is reported and nothing is saved.
 */
class GoalCloudCallback implements CloudCallback {

    private final SetGoalActivity activity;

    GoalCloudCallback(SetGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.snsClient.hide();
        activity.setAttributeToCloud(activity);
        activity.handler.sendEmptyMessage(GoalMessageHandler.MSG_SAVE_GOAL);
    }

    @Override
    public void onFailed(int errorCode) {
        activity.snsClient.hide();
        BOneUtil.showToast(activity, R.string.settings_userinfo_save_failed, Toast.LENGTH_SHORT);
    }
}
