package com.huawei.sns.server.im.login;

import android.content.Context;

/** The screens' handle on the IM login: a reconnect logs in again through LoginManager. */
public final class ImLoginClient {
    private static ImLoginClient instance;
    private final Context context;

    private ImLoginClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImLoginClient getInstance(Context context) {
        if (instance == null) {
            instance = new ImLoginClient(context);
        }
        return instance;
    }

    public void reconnect() {
        LoginManager.getInstance(context).login();
    }
}
