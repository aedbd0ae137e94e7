/*
 * Lets the back key close the baseband wait dialog through the activity.
 */
package com.huawei.af500.baseband;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key on the wait dialog closes it.
 */
class BaseBandKeyListener implements DialogInterface.OnKeyListener {

    private final BaseBandUpgradeActivity activity;

    BaseBandKeyListener(BaseBandUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is acted on, so one press does not close the dialog twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.dismissLoadingDialog();
            // Returning true consumes the key, which keeps the dialog's own back handling from
            // running as well.
            return true;
        }
        return false;
    }
}
