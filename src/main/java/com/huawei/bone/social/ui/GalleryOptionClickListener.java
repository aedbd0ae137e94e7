/*
 * Dismisses the background dialog and starts a system pick of any image type. It uses the
 * activity's galleryRequestCode, so the result comes back under that code.
 */
package com.huawei.bone.social.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * The new background is picked from the gallery.
 */
class GalleryOptionClickListener implements View.OnClickListener {

    private final MyMomentsActivity activity;

    private final Dialog dialog;

    GalleryOptionClickListener(MyMomentsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, activity.galleryRequestCode);
    }
}
