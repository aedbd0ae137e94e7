/*
 * postJson and postFile turn their input into bytes and pass them to send. send POSTs the bytes,
 * adds an Authorization header when a token is given, and decodes a 2xx body as UTF-8. A null URL,
 * a missing file, an IOException and a non-2xx status all come back as the same null, so callers
 * cannot tell them apart.
 */
package com.huawei.bone.social.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls to the social server: a JSON body posted, or a file uploaded, and the response
 * body returned, or null when the server cannot be reached or answers with an error.
 */
public final class SocialHttp {

    private static final int TIMEOUT_MS = 15000;

    private SocialHttp() {
    }

    public static String postJson(String url, String json, String token) {
        // getBytes uses the platform default charset, which on Android is UTF-8 and so matches the
        // declared charset.
        byte[] body = json == null ? new byte[0] : json.getBytes();
        return send(url, "application/json; charset=utf-8", body, token);
    }

    public static String postFile(String url, File file, String token) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            // The whole file is read into memory before the connection opens.
            return send(url, "application/octet-stream", readAll(new FileInputStream(file)), token);
        } catch (IOException e) {
            return null;
        }
    }

    private static String send(String url, String contentType, byte[] body, String token) {
        if (url == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            if (token != null) {
                conn.setRequestProperty("Authorization", token);
            }
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 404 gives 4
            // and yields null.
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // disconnect runs on every path, including the early returns inside try.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Closes the stream it is given, so callers need not close it.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }
}
