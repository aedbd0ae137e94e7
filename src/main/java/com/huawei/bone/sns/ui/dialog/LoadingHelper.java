/*
 * Wraps one ProgressDialog, made at construction, indeterminate and not cancelable by the user, so
 * it stays until dismiss or hide is called.
 */
package com.huawei.bone.sns.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" spinner shown while the user's information is sent or fetched.
 */
public class LoadingHelper {

    private final ProgressDialog dialog;

    public LoadingHelper(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
    }

    public void show(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
        // Dismisses only while showing, so calling hide or dismiss twice does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
