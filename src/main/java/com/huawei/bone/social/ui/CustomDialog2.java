package com.huawei.bone.social.ui;

import android.app.AlertDialog;

/**
 * A dialog made by DialogBuilder.
 */
public class CustomDialog2 {

    private final AlertDialog dialog;

    CustomDialog2(AlertDialog dialog) {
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
