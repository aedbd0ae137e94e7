/*
 * Dialog that uses the CustomDialog theme by default, with a nested Handler that passes queued
 * messages either to a button click listener or to a dismiss call on the dialog. The handler holds
 * the dialog only through a weak reference, so a pending message never keeps the dialog alive;
 * once the dialog is collected, click and dismiss messages are dropped silently.
 */
package com.huawei.messagecenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.huawei.messagecenter.R;

import java.lang.ref.WeakReference;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    static final class ButtonHandler extends Handler {
        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    // Neutral, negative and positive button clicks
                    case -3:
                    case -2:
                    case -1:
                        // For a click, msg.obj must hold a DialogInterface.OnClickListener; it is
                        // called with the dialog and msg.what as the button code, so -1 reaches
                        // the listener as the positive button.
                        if (msg.obj != null && this.dialogRef.get() != null) {
                            ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) this.dialogRef.get(), msg.what);
                            return;
                        }
                        return;
                    // Dismiss request
                    case 1:
                        DialogInterface dialogInterface = (DialogInterface) this.dialogRef.get();
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
