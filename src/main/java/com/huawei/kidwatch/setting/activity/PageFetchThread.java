package com.huawei.kidwatch.setting.activity;

/**
 * Downloads the privacy policy page away from the screen's thread, then tells the screen's
 * handler (message 1).
 */
class PageFetchThread extends Thread {

    private final PrivatyPolicyActivity activity;

    PageFetchThread(PrivatyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageContent = activity.downloadPage(activity.privacyPolicyUrl);
        activity.handler.sendEmptyMessage(PageHandler.MSG_PAGE_READY);
    }
}
