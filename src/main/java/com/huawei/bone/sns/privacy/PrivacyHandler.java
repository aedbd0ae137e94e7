package com.huawei.bone.sns.privacy;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the privacy screen's time-outs and failure messages on the main thread.
 */
class PrivacyHandler extends Handler {

    PrivacyHandler(PrivacySettingActivity activity) {
        super(Looper.getMainLooper());
    }
}
