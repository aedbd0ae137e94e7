/*
 * Holds only the activity given at construction and, on a cancel, calls nothing on it but
 * finish().
 */
package com.huawei.sns.ui.qrcode;

import android.content.DialogInterface;

/** Cancelling the check's waiting dialog leaves the screen. */
class LoadingCancelListener implements DialogInterface.OnCancelListener {
    private final CheckQRCodeActivity activity;

    LoadingCancelListener(CheckQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A check answer that arrives after this is ignored, because QrCodeCallback returns early
        // once the screen is finishing.
        activity.finish();
    }
}
