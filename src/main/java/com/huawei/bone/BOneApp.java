package com.huawei.bone;

import android.app.Application;
import android.content.Context;

/**
 * The app's one Application, named in the manifest: it keeps itself for the callers
 * that reach the app without a Context of their own.
 */
public class BOneApp extends Application {
    private static BOneApp instance;

    public static BOneApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
