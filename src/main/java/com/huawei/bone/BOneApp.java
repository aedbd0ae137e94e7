package com.huawei.bone;

import android.app.Application;
import android.content.Context;

import com.huawei.sns.system.context.AppContext;

/**
 * The app's one Application, named in the manifest: it keeps itself for the callers
 * that reach the app without a Context of their own, and sets up what the messaging module's
 * own Application (SNSApplication) would: its AppContext.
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
        AppContext.getInstance().init(this);
    }
}
