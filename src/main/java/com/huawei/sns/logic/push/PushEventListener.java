package com.huawei.sns.logic.push;

import android.os.Bundle;

import com.huawei.sns.logic.notification.NotificationType;

/** A screen that is told the push events of its kind. */
public interface PushEventListener {
    void onPushEvent(NotificationType type, Bundle data);
}
