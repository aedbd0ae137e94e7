package com.huawei.sns.util.protocol.http.client;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

/**
 * Clients for the server calls, with the module's time-outs. certType names the client kind the
 * caller asks for; it is sent as the User-Agent.
 */
public final class HttpClientFactory {
    private static final int CONNECT_TIMEOUT = 20000;
    private static final int SOCKET_TIMEOUT = 30000;

    private HttpClientFactory() {
    }

    public static HttpClient createHttpClient(String certType) {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(CONNECT_TIMEOUT)
                .setSocketTimeout(SOCKET_TIMEOUT).setConnectionRequestTimeout(CONNECT_TIMEOUT).build();
        return HttpClients.custom().setDefaultRequestConfig(config)
                .setUserAgent(certType).useSystemProperties().build();
    }
}
