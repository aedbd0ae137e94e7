package com.huawei.bone.sns.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to confirm: a message with a title and OK and cancel buttons; OK calls the given
 * listener. It can also show a message alone while work goes on.
 */
public class ConfirmDialog {

    private final Context context;

    private AlertDialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void show(String message, String title, String ok, String cancel, DialogInterface.OnClickListener onOk) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(ok, onOk)
                .setNegativeButton(cancel, null).create();
        dialog.show();
    }

    /** Shows a message alone, such as the progress of a save, until dismiss is called. */
    public void show(String message) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(false).create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
