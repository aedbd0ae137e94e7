package com.huawei.bone.social.ui;

import android.content.DialogInterface;

/**
 * The user keeps choosing: the discard question goes away.
 */
class CancelListener implements DialogInterface.OnClickListener {

    private final CustomGalleryActivity activity;

    CancelListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
