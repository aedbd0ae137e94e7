package com.huawei.sns.util.protocol.http.client;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Clients for the server calls, with the module's time-outs, built with the Apache HTTP API that
 * the Android platform carries. certType names the client kind the caller asks for; it is sent as
 * the User-Agent.
 */
public final class HttpClientFactory {
    private static final int CONNECT_TIMEOUT = 20000;
    private static final int SOCKET_TIMEOUT = 30000;

    private HttpClientFactory() {
    }

    @SuppressWarnings("deprecation")
    public static HttpClient createHttpClient(String certType) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        if (certType != null) {
            HttpProtocolParams.setUserAgent(params, certType);
        }
        return new DefaultHttpClient(params);
    }
}
