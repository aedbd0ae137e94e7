/*
 * Builds and shows each dialog in a single call, then returns the shown dialog so the caller can
 * keep it and dismiss it later.
 */
package com.huawei.achievement.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.huawei.achievement.AchieveResources;

/**
 * The achievement screens' dialogs: no network, and loading.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog showNetworkErrorDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(AchieveResources.achieve_network_error_msg_title)
                .setMessage(AchieveResources.achieve_network_error_msg_content_2)
                .setPositiveButton(AchieveResources.achieve_network_error_msg_btn, null)
                .create();
        // The positive button has no listener, so tapping it only closes the dialog, as any
        // AlertDialog button does.
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showLoadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        // Cancelable, so Back closes the loading dialog; otherwise the caller must dismiss it when
        // loading ends.
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
