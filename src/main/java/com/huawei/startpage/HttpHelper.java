/*
 * Sends form posts and downloads pictures over HttpURLConnection, each with the same connect and
 * read timeout; both report failure by value (null or false) after logging I/O errors through
 * StartPageLog, and both disconnect any opened connection in finally. copy moves bytes from input
 * to output in 8 KB chunks.
 */
package com.huawei.startpage;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * The start page module's requests to its server.
 */
public final class HttpHelper {
    /**
     * Milliseconds, used for both the connect and the read timeout, so a request can wait up to
     * about 10 s for each.
     */
    private static final int TIMEOUT = 10000;

    private HttpHelper() {
    }

    /**
     * Posts the params as a form.
     *
     * @return the answer's body, or null when the request fails
     */
    public static String post(Context context, String url, List<NameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair p : params) {
                // Pairs are joined with '&': name "a" with value "1" and name "b" with value "x y"
                // encode to "a=1&b=x+y", because URLEncoder turns a space into '+'.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Only 200 counts as success; any other status, even another 2xx code, gives null and
            // leaves the body unread.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            StartPageLog.log("E", "HttpHelper", "post " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Saves the picture at url to path.
     */
    public static boolean downloadPicture(String url, String path) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File file = new File(path);
            // Missing parent directories are created before the file is opened, so a fresh cache
            // path can be written.
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            copy(in, out);
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            StartPageLog.log("E", "HttpHelper", "downloadPicture " + e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
