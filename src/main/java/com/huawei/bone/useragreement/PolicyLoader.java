package com.huawei.bone.useragreement;

import android.content.Context;
import android.os.Handler;
import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the text of a policy (0 terms, 5 privacy, 10 member agreement) from its page under the
 * policies' address (the setting "policy.base.url", a system property, which points at this
 * machine unless set) and hands it to the screen's handler: MSG_LOADED with the page's text, or
 * MSG_FAILED for a type it has none of or a page it could not load.
 */
class PolicyLoader
{
    static final int MSG_LOADED = 1;

    static final int MSG_FAILED = 2;

    static final String URL_SETTING = "policy.base.url";

    static final String DEFAULT_URL = "http://localhost:10180/privacy/";

    private final Context context;

    private final Handler handler;

    private final String version;

    private final int policyType;

    PolicyLoader(Context context, Handler handler, String version, int policyType)
    {
        this.context = context;
        this.handler = handler;
        this.version = version;
        this.policyType = policyType;
    }

    /**
     * @param retry whether this is a retry after a failure
     */
    void load(boolean retry)
    {
        final String page;
        switch (policyType)
        {
            case 0:
                page = "terms.html";
                break;
            case 5:
                page = "privacy_policy.html";
                break;
            case 10:
                page = "member_agreement.html";
                break;
            default:
                handler.sendEmptyMessage(MSG_FAILED);
                return;
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            System.getProperty(URL_SETTING, DEFAULT_URL) + page).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    {
                        handler.sendEmptyMessage(MSG_FAILED);
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0;)
                    {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    handler.sendMessage(handler.obtainMessage(MSG_LOADED,
                            Html.fromHtml(body.toString("UTF-8")).toString().trim()));
                }
                catch (IOException e)
                {
                    handler.sendEmptyMessage(MSG_FAILED);
                }
            }
        }, "policy").start();
    }
}
