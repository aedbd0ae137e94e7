/*
 * Shows a two-item list dialog and passes the chosen item's index to a ShareListener, so the item
 * order must stay in step with TARGET_SYSTEM and TARGET_WEIBO.
 */
package com.huawei.achievement.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks where to share to; the listener is told the choice (0 the phone's apps, 1 Weibo).
 */
public class ShareDialog {

    /** Told where the user chose to share to. */
    public interface ShareListener {
        void onShare(int target);
    }

    public static final int TARGET_SYSTEM = 0;

    public static final int TARGET_WEIBO = 1;

    private final Context context;

    /**
     * Read at click time, so a listener set after show is still told; with none set, a choice is
     * ignored.
     */
    private ShareListener listener;

    public ShareDialog(Context context) {
        this.context = context;
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Creates and shows the dialog, returning it so the caller can dismiss it.
     */
    public AlertDialog show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(new CharSequence[] {"Share", "Weibo"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onShare(which);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
