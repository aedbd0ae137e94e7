package com.huawei.sns.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The module's "please wait" dialog: a spinner with a title and a message. Built with a boolean it
 * is cancelable or not; built with a cancel listener it is cancelable and tells the listener.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context, String title, String message, boolean cancelable) {
        super(context);
        setIndeterminate(true);
        if (title != null && title.length() > 0) {
            setTitle(title);
        }
        setMessage(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(Context context, String title, String message, DialogInterface.OnCancelListener cancelListener) {
        this(context, title, message, true);
        setOnCancelListener(cancelListener);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void updateMessage(String message) {
        setMessage(message);
    }
}
