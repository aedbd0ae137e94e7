/*
 * Wraps one indeterminate ProgressDialog created with the given context. show sets the message
 * each time, so one helper can reuse the dialog for different waits.
 */
package com.huawei.bone.social.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "processing" spinner that the profile and image screens show while they wait.
 */
public class ProfileImageHelper {

    private final ProgressDialog dialog;

    public ProfileImageHelper(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
    }

    /**
     * One flag governs both the back key and a touch outside the dialog.
     */
    public void setDismissible(boolean dismissible) {
        dialog.setCancelable(dismissible);
        dialog.setCanceledOnTouchOutside(dismissible);
    }

    public void show(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
