package com.huawei.bone.social.ui;

import android.view.View;

/**
 * Drops the pictures chosen in the album and leaves it.
 */
class OkDialogListener implements View.OnClickListener {

    private final AlbumImagesActivity activity;

    OkDialogListener(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
