/*
 * An indeterminate ProgressDialog whose key listener defers to AboutActivity.isBackOrSearchKey.
 * When that returns true the key counts as handled, so the dialog's own Back handling does not
 * run.
 */
package com.huawei.bone.ui.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The About screen's waiting dialog; Back and Search do not close it.
 */
class LoadingDialog extends ProgressDialog {

    LoadingDialog(Context context, final AboutActivity activity) {
        super(context);
        setIndeterminate(true);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false lets the key reach the dialog's default handling.
                return activity.isBackOrSearchKey(keyCode, event);
            }
        });
    }
}
