package com.huawei.achievement.share;

import android.content.Intent;

import com.sina.weibo.sdk.api.share.c;
import com.sina.weibo.sdk.api.share.f;

/**
 * Reads how a Weibo share ended from the intent that Weibo returns ("_weibo_resp_errcode" and
 * "_weibo_resp_errstr") and tells the handler.
 */
class ShareResultParser {

    static final String EXTRA_CODE = "_weibo_resp_errcode";

    static final String EXTRA_MESSAGE = "_weibo_resp_errstr";

    private final SinaShareResultActivity activity;

    ShareResultParser(SinaShareResultActivity activity) {
        this.activity = activity;
    }

    /** False when the intent carries no share result. */
    boolean handleResponse(Intent intent, f handler) {
        if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
            return false;
        }
        c response = new c();
        response.b = intent.getIntExtra(EXTRA_CODE, 2);
        response.c = intent.getStringExtra(EXTRA_MESSAGE);
        handler.a(response);
        return true;
    }
}
