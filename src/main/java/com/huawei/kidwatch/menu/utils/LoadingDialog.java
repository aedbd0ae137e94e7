package com.huawei.kidwatch.menu.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A waiting dialog with a message, which the back key closes.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(true);
    }

    public void showLoading(int messageId) {
        setMessage(getContext().getString(messageId));
        show();
    }
}
