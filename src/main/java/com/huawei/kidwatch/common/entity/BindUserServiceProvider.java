/*
 * Lazily creates one shared BindUserService and keeps the application context, so the service does
 * not hold the caller's activity.
 */
package com.huawei.kidwatch.common.entity;

import android.content.Context;

/**
 * Gives the one BindUserService of the app.
 */
public final class BindUserServiceProvider {

    private static BindUserService service;

    private BindUserServiceProvider() {
    }

    public static synchronized BindUserService getService(Context context) {
        if (service == null) {
            service = new BindUserService(context.getApplicationContext());
        }
        return service;
    }

    /**
     * Same as getService.
     */
    public static BindUserService getInstance(Context context) {
        return getService(context);
    }
}
