package com.huawei.kidwatch.common.ui.view;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the dialog weakly, so queued messages do not keep a dismissed dialog alive.
 */
final class CustomDialog$ButtonHandler extends Handler {
    private WeakReference<DialogInterface> mDialog;

    public CustomDialog$ButtonHandler(DialogInterface dialog) {
        this.mDialog = new WeakReference<>(dialog);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -3:
            case -2:
            // -1, -2 and -3 are the positive, negative and neutral button codes. msg.obj must be a
            // DialogInterface.OnClickListener, and the dialog passed may be null once it has been
            // collected.
            case -1:
                ((DialogInterface.OnClickListener) msg.obj).onClick(this.mDialog.get(), msg.what);
                return;
            case 1:
                DialogInterface dialog = this.mDialog.get();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
