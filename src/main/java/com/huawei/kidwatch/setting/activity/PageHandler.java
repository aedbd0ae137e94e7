package com.huawei.kidwatch.setting.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.lib.utils.ToastUtils;

/**
 * Shows the privacy policy page once downloaded (message 1): from its terms-of-use part on when it
 * has one. An empty page means it could not be had: the user is told and the screen closes.
 */
class PageHandler extends Handler {

    static final int MSG_PAGE_READY = 1;

    private final PrivatyPolicyActivity activity;

    PageHandler(PrivatyPolicyActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_PAGE_READY || activity.isFinishing()) {
            return;
        }
        removeCallbacks(activity.timeoutTask);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        String page = activity.pageContent;
        if (page == null || page.isEmpty()) {
            ToastUtils.showToast(activity, R.string.IDS_common_network_disable);
            activity.finish();
            return;
        }
        int start = page.indexOf(activity.termsOfUseTag);
        activity.webView.loadDataWithBaseURL(activity.privacyPolicyUrl, start >= 0 ? page.substring(start) : page,
                "text/html", "utf-8", null);
    }
}
