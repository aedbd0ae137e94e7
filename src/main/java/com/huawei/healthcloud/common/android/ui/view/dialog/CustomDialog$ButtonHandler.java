package com.huawei.healthcloud.common.android.ui.view.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handle the dialog button clicking event.
 * 
 */
final class CustomDialog$ButtonHandler extends Handler {
   
    /**
     * Reference DialogInterface.
     */
    private WeakReference<DialogInterface> mDialog = null;

   /**
    * Message id, dismiss the dialog.
    */
    private final static int MSG_DISMISS_DIALOG = 1;

   /**
     * Constructor, set reference DialogInterface.
     * 
     * @param dialog
     *            Dialog interface.
     */
    public CustomDialog$ButtonHandler(DialogInterface dialog) {
        // A weak reference, so queued messages do not keep a closed dialog in memory.
        mDialog = new WeakReference<DialogInterface>(dialog);
    }

   @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The listener from msg.obj receives the dialog, which is null if it has already been
            // collected.
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                break;
            // Value 1 does not clash with the BUTTON_* constants, which are negative.
            case MSG_DISMISS_DIALOG:
                if (null != mDialog) {
                    DialogInterface dialog = mDialog.get();
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

}
