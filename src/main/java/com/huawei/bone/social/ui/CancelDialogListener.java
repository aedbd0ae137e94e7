/*
 * Dismisses the given dialog when its view is clicked, leaving the album screen and its chosen
 * pictures as they were.
 */
package com.huawei.bone.social.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Keeps choosing pictures: the discard question goes away.
 */
class CancelDialogListener implements View.OnClickListener {

    private final AlbumImagesActivity activity;

    private final Dialog dialog;

    CancelDialogListener(AlbumImagesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes; nothing on the activity changes.
        dialog.dismiss();
    }
}
