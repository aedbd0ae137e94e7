package com.huawei.healthcloud.cardui.cloud.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A client of the health cloud's services: a call posts a JSON body to the service's path under
 * apiUrl and answers the reply body. apiUrl comes from the setting "healthcloud.cardui.api.url" (a
 * system property), which points at this machine unless set.
 */
public abstract class AbsNSPClient {
    public static final String API_URL_SETTING = "healthcloud.cardui.api.url";
    protected static final String HOST_API = "health-api";

    protected String apiUrl = System.getProperty(API_URL_SETTING, "http://127.0.0.1:8080/healthcloud");

    /**
     * Makes the request for the service; timeouts are in seconds.
     */
    protected abstract NSPResponse callService(String service, Map<String, Object> params, int connTimeout,
                                               int readTimeout) throws NSPException;

    /**
     * Calls the service and answers the reply body; a reply other than HTTP 200 throws with its
     * status.
     */
    public String call(String service, Map<String, Object> params, int connTimeout, int readTimeout)
            throws NSPException {
        NSPResponse response = callService(service, params, connTimeout, readTimeout);
        if (response.getCode() != HttpURLConnection.HTTP_OK) {
            throw new NSPException(response.getCode(), response.getContent());
        }
        return response.getContent();
    }

    /**
     * Posts the JSON body to url, with the extra headers if any; null when no answer came.
     */
    protected NSPResponse request(Context context, String url, String body, Map<String, String> headers, String host,
                                  int connTimeout, int readTimeout) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connTimeout * 1000);
            conn.setReadTimeout(readTimeout * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("x-host-name", host);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            return new NSPResponse(code, in == null ? "" : read(in));
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
