package com.huawei.bone;

import android.content.Context;

import com.huawei.kidwatch.common.lib.utils.ExApplication;
import com.huawei.sns.system.context.AppContext;

/**
 * The app's one Application, named in the manifest: it keeps itself for the callers
 * that reach the app without a Context of their own, and sets up what the kids' watch module's
 * own Application (ExApplication, its base) and the messaging module's (SNSApplication: its
 * AppContext) would.
 */
public class BOneApp extends ExApplication {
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
