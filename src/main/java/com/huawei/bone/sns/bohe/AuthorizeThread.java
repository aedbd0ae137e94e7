package com.huawei.bone.sns.bohe;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Cancels the user's authorization of the weight-loss service at the health server, off the main
 * thread, and tells the screen's handler whether it worked (message 2) or not (message 3).
 */
class AuthorizeThread extends Thread {

    static final int MSG_DONE = 2;

    static final int MSG_FAILED = 3;

    private final BoheLoseWeight activity;

    AuthorizeThread(BoheLoseWeight activity) {
        super("bohe-unauthorize");
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean ok = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(activity.cancelAuthorizeUrl + activity.encodedAccessToken)
                    .openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            ok = conn.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            ok = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (!isInterrupted()) {
            activity.timeoutHandler.sendEmptyMessage(ok ? MSG_DONE : MSG_FAILED);
        }
    }
}
