/*
 * Stand-in for the cloud SDK's CloudClient (com.huawei.cloud.client), which no registry serves.
 * It does the client's work over plain HTTP: a call posts the method name, the access token and
 * the parameters as a form to the service URL and returns the reply body. The URL is the one set
 * with setUrl, else the setting "cloud.client.url" (a system property), which points at this
 * machine by default. A reply that carries a non-zero NSP_STATUS (header or JSON field), an HTTP
 * error or a failed connection throws CloudException with that code.
 */
package com.huawei.cloud.client;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class CloudClient {
    public static final String URL_SETTING = "cloud.client.url";
    private static final String DEFAULT_URL = "http://127.0.0.1:8000/rest.php";

    private final String accessToken;
    private String url;

    public CloudClient(Context context, String accessToken) {
        this.accessToken = accessToken;
        this.url = System.getProperty(URL_SETTING, DEFAULT_URL);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Posts methodName with the parameters; timeouts are in seconds.
     */
    public String call(String methodName, Map<String, Object> params, int connTimeout, int readTimeout)
            throws CloudException {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            form.append("nsp_svc=").append(URLEncoder.encode(methodName, "UTF-8"));
            form.append("&nsp_ts=").append(System.currentTimeMillis() / 1000);
            form.append("&access_token=").append(URLEncoder.encode(accessToken == null ? "" : accessToken, "UTF-8"));
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    form.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connTimeout * 1000);
            conn.setReadTimeout(readTimeout * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int http = conn.getResponseCode();
            if (http != HttpURLConnection.HTTP_OK) {
                throw new CloudException(http, "HTTP " + http);
            }
            String body = read(conn.getInputStream());
            int status = nspStatus(conn.getHeaderField("NSP_STATUS"), body);
            if (status != 0) {
                throw new CloudException(status, body);
            }
            return body;
        } catch (IOException e) {
            throw new CloudException(-1, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static int nspStatus(String header, String body) {
        try {
            if (header != null) {
                return Integer.parseInt(header.trim());
            }
            if (body != null && body.trim().startsWith("{")) {
                return new JSONObject(body).optInt("NSP_STATUS", 0);
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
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
