/*
 * Wraps Android's Dialog and gives each instance its own DialogController, to which setTitle and
 * setMessage forward. The nested ButtonHandler turns messages into button callbacks or a
 * dismissal. It holds the dialog only through a weak reference, so a queued message does not keep
 * a closed dialog reachable.
 */
package com.huawei.kidwatch.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.huawei.kidwatch.R;

import java.lang.ref.WeakReference;

public class CustomDialog extends Dialog {
    static Handler handler = null;
    Context context;
    private DialogController controller;

    public CustomDialog(Context context) {
        this(context, R.style.common_ui_customdialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.controller = new DialogController(this, context);
    }

    /**
     * Resolves the resource id with the context stored at construction before passing the text to
     * the controller.
     */
    public void setTitle(int titleId) {
        this.controller.setTitle(context.getString(titleId));
    }

    public void setMessage(String message) {
        this.controller.setMessage(message);
    }

    public DialogController getController() {
        return this.controller;
    }

    static final class ButtonHandler extends Handler {
        private WeakReference<DialogInterface> mDialog;

        public ButtonHandler(DialogInterface dialog) {
            this.mDialog = new WeakReference<>(dialog);
        }

        /**
         * Codes -3, -2 and -1 expect a DialogInterface.OnClickListener in obj and call it with the
         * dialog and the code as which. Code 1 dismisses the dialog unless it has already been
         * collected. Any other code is ignored.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -3:
                case -2:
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
}
