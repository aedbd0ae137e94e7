package com.huawei.sns.server.im.conn;

/**
 * What the IM connection needs to sign in: the server, the account (uid and service token) and
 * its retry rules (attempts before asking the route server again, delays in seconds).
 */
public class LoginParam {
    public String host;
    public int port;
    public String serviceName;
    public long uid;
    public String token;
    public String deviceId;
    public String pushToken;
    public int maxConnectAttempts = 3;
    public String reconnectDelay = "5";
    public String trsDelay = "30";
}
