package com.huawei.bone.sns.newIdeafactory;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.bone.thirdpartyheath.QQHealthActivity;
import com.huawei.bone.thirdpartyheath.QQHealthConnectActivity;
import com.huawei.busenstack.cloud.callback.CloudCallback;

/**
 * The answer about the bound QQ health account: with one bound its page opens, otherwise the page
 * to connect one. Either way the row can be tapped again.
 */
class QqHealthCallback implements CloudCallback {

    private final ServicesActivity activity;

    QqHealthCallback(ServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.clickFlag = false;
        activity.startActivity(new Intent(activity, QQHealthActivity.class));
    }

    @Override
    public void onFailed(int errorCode) {
        activity.clickFlag = false;
        activity.startActivity(new Intent(activity, QQHealthConnectActivity.class));
    }
}
