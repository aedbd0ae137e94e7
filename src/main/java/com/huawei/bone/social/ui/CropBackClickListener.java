/*
 * Closes the crop screen with RESULT_CANCELED, so the screen that started it gets no picture.
 */
package com.huawei.bone.social.ui;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the crop screen without a picture.
 */
class CropBackClickListener implements View.OnClickListener {

    private final MomentsImageCropActivity activity;

    CropBackClickListener(MomentsImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result must be set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
