package com.huawei.sns.ui.permissions;

import android.app.Activity;

/**
 * Asks the system for runtime permissions on behalf of PermissionsActivity.
 */
final class PermissionRequester {
    private PermissionRequester() {
    }

    /** Nothing to ask leaves the screen to be closed by its caller. */
    static void request(Activity activity, int requestCode, String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
