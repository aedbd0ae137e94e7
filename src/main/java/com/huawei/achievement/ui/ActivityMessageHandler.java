package com.huawei.achievement.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.achievement.model.AchieveListResult;

import java.util.HashMap;

/**
 * The kaka screen's messages: 0 the kaka points (obj) to show, 1 the records have been synced so
 * the list is read again, 5 a conversion done (obj, its tip) so the points are fetched again,
 * 1000 and 1001 a failure text (obj) to show, 1101 a failed conversion.
 */
class ActivityMessageHandler extends Handler {

    private final AchieveKaKaActivity activity;

    ActivityMessageHandler(AchieveKaKaActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.currentKakaView.setText((String) msg.obj);
                break;
            case 1:
                if (activity.service != null) {
                    activity.achieveList = (AchieveListResult) activity.service.requestData(6,
                            new HashMap<String, String>());
                    activity.refreshData();
                }
                break;
            case 5:
                activity.showToast((String) msg.obj);
                activity.refreshAchieve();
                break;
            case 1000:
            case 1001:
                activity.showToast((String) msg.obj);
                break;
            case 1101:
                activity.dismissAlert();
                break;
            default:
                break;
        }
    }
}
