package com.huawei.sns.server;

/**
 * State of the session with the SNS server: whether it is valid, how long the server said it
 * lasts (seconds) and the digest key it gave.
 */
public final class SNSServerManager {
    private static final SNSServerManager INSTANCE = new SNSServerManager();

    private volatile boolean sessionValid;
    private volatile int sessionValidTime;
    private volatile long validSince;
    private volatile String digestKey;

    private SNSServerManager() {
    }

    public static SNSServerManager getInstance() {
        return INSTANCE;
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public void setSessionValid(boolean valid) {
        sessionValid = valid;
        if (valid) {
            validSince = System.currentTimeMillis();
        }
    }

    public void setSessionValidTime(int seconds) {
        sessionValidTime = seconds;
    }

    public void setDigestKey(String key) {
        digestKey = key;
    }

    public String getDigestKey() {
        return digestKey;
    }

    /**
     * Logged in while the session is valid and, when the server gave a lifetime, not past it.
     */
    public boolean isLoggedIn() {
        if (!sessionValid) {
            return false;
        }
        return sessionValidTime <= 0 || System.currentTimeMillis() - validSince < sessionValidTime * 1000L;
    }
}
