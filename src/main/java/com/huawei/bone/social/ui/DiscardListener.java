/*
 * Closes the gallery after the user confirms discarding: the dialog goes, and the activity
 * finishes with result code 1001 and an empty "SelectedImages" list.
 */
package com.huawei.bone.social.ui;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The user drops the changed choice: the gallery closes handing back nothing chosen.
 */
class DiscardListener implements DialogInterface.OnClickListener {

    private final CustomGalleryActivity activity;

    DiscardListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, NewMomentActivity.class);
        // The result intent carries type "mainclose" next to the empty list of picture paths.
        intent.putExtra("type", "mainclose");
        intent.putStringArrayListExtra("SelectedImages", new ArrayList<String>());
        activity.setResult(1001, intent);
        activity.finish();
    }
}
