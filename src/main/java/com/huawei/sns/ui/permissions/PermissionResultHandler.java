package com.huawei.sns.ui.permissions;

import android.content.Context;
import android.content.Intent;

/**
 * Hands the answer that PermissionsActivity got on to the screen that asked for it, as the
 * broadcast ACTION_PERMISSION_RESULT (within this app) with "request_code" and "grant_results".
 */
public final class PermissionResultHandler {
    public static final String ACTION_PERMISSION_RESULT = "com.huawei.sns.action.PERMISSION_RESULT";

    private final Context context;

    private PermissionResultHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PermissionResultHandler getInstance(Context context) {
        return new PermissionResultHandler(context);
    }

    public void onResult(int requestCode, int[] grantResults) {
        Intent intent = new Intent(ACTION_PERMISSION_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra("request_code", requestCode);
        intent.putExtra("grant_results", grantResults == null ? new int[0] : grantResults);
        context.sendBroadcast(intent);
    }
}
