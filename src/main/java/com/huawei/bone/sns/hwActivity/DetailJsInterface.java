package com.huawei.bone.sns.hwActivity;

import android.webkit.JavascriptInterface;

/**
 * What the activity page's script may ask of the app (as "JsInteraction"): to close the page.
 */
class DetailJsInterface {

    private final HuaweiDetailActivity activity;

    DetailJsInterface(HuaweiDetailActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.handler.sendEmptyMessage(DetailHandler.MSG_CLOSE);
    }
}
