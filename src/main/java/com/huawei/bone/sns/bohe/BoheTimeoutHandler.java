package com.huawei.bone.sns.bohe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.bone.R;

/**
 * Ends the cancelling of the authorization on the main thread: on success the service page is
 * loaded again; on failure or after the time-out (message 1) the user is asked to try again.
 */
class BoheTimeoutHandler extends Handler {

    private final BoheLoseWeight activity;

    BoheTimeoutHandler(BoheLoseWeight activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        removeMessages(1);
        activity.authorizeThread = null;
        activity.dismissUnauthorizeDialog();
        activity.authorizeButton.setClickable(true);
        if (msg.what == AuthorizeThread.MSG_DONE) {
            if (activity.loadedUrl != null) {
                activity.webView.loadUrl(activity.loadedUrl);
            }
        } else {
            activity.showToast(activity.getString(R.string.sns_lose_weight_try_again));
        }
    }
}
