package com.huawei.messagecenter.service;

import android.content.Context;

import com.huawei.common.util.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports the user's events and settings to the message center server, one JSON object a report,
 * in the background, and carries the message center's other requests to that server. The server's address is the setting "messagecenter.server.url" (a system
 * property), which points at this machine unless set.
 */
public final class StatisticsReporter {

    public static final String URL_SETTING = "messagecenter.server.url";

    static final String DEFAULT_URL = "http://localhost:8082/messagecenter/report";

    private static StatisticsReporter instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private StatisticsReporter() {
    }

    public static synchronized StatisticsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsReporter();
        }
        return instance;
    }

    public void report(Context context, Map<String, String> values) {
        if (values == null) {
            return;
        }
        final JSONObject body = new JSONObject(new HashMap<String, String>(values));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(System.getProperty(URL_SETTING, DEFAULT_URL), body);
            }
        });
    }

    /** The message center server's address for the named request, beside the reports' one. */
    public static String url(String name) {
        String reports = System.getProperty(URL_SETTING, DEFAULT_URL);
        return reports.substring(0, reports.lastIndexOf('/') + 1) + name;
    }

    /** Posts the JSON body to the url; the answer's text, or null when there is none. */
    public static String post(String url, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int count; (count = in.read(chunk)) > 0; ) {
                answer.write(chunk, 0, count);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("StatisticsReporter", "post failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
