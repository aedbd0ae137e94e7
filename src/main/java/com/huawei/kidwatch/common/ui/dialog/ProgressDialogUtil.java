package com.huawei.kidwatch.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one waiting dialog of the kids' watch screens: show puts it up with a message, dismiss
 * takes it down.
 */
public final class ProgressDialogUtil {

    private static ProgressDialog dialog;

    private ProgressDialogUtil() {
    }

    public static synchronized void show(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
