/*
 * Receives PolicyLoader's result, records its kind in the activity's stateCode and hides the
 * loading panel whichever way it went.
 */
package com.huawei.bone.useragreement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;

/**
 * Shows a loaded policy in the web view, or the retry panel when it could not be loaded.
 */
class PrivacyHandler extends Handler
{
    private final PrivacyActivity activity;

    PrivacyHandler(PrivacyActivity activity)
    {
        // The main looper lets the loader thread's messages be handled where views may be touched.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Drops a result that arrives after the page started closing.
        if (activity.isFinishing())
        {
            return;
        }
        activity.stateCode = msg.what;
        activity.loadingLayout.setVisibility(View.GONE);
        if (msg.what == PolicyLoader.MSG_LOADED)
        {
            activity.retryLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            // Escaping and turning newlines into breaks shows the text as plain lines, not markup.
            activity.webView.loadDataWithBaseURL(null,
                    "<html><body>" + Html.escapeHtml((String) msg.obj).replace("\n", "<br/>") + "</body></html>",
                    "text/html", "utf-8", null);
        }
        else
        {
            activity.webView.setVisibility(View.GONE);
            activity.retryLayout.setVisibility(View.VISIBLE);
        }
    }
}
