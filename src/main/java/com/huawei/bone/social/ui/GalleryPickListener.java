/*
 * Dismisses the background dialog and asks the system to pick an image of any type for the main
 * moments screen, with request code 0.
 */
package com.huawei.bone.social.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The new background is picked from the gallery (request 0).
 */
class GalleryPickListener implements DialogInterface.OnClickListener {

    private final MyMomentsMainActivity activity;

    GalleryPickListener(MyMomentsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 0);
    }
}
