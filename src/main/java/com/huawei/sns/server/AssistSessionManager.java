package com.huawei.sns.server;

/**
 * State of the session with the assistant server: logged in once its log-in has succeeded.
 */
public final class AssistSessionManager {
    private static final AssistSessionManager INSTANCE = new AssistSessionManager();

    private volatile boolean loggedIn;

    private AssistSessionManager() {
    }

    public static AssistSessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
