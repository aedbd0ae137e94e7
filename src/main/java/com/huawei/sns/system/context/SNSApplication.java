/*
 * Initializes the shared AppContext singleton with this Application once the process starts.
 */
package com.huawei.sns.system.context;

import android.app.Application;

public class SNSApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        AppContext.getInstance().init(this);
    }
}
