/*
 * Passes show, dismiss and isShowing through to an AlertDialog. The constructor is
 * package-private, so only code in this package can wrap one.
 */
package com.huawei.bone.social.ui;

import android.app.AlertDialog;

/**
 * A dialog made by DialogBuilder.
 */
public class TwoButtonDialog {

    private final AlertDialog dialog;

    TwoButtonDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
