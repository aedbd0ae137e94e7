/*
 * Called by the media scanner when it finishes a file; it stores the scanned path in the crop
 * activity's savedImagePath.
 */
package com.huawei.bone.social.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Remembers where the media scanner put the cropped picture.
 */
class CropScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    private final MomentsImageCropActivity activity;

    CropScanCompletedListener(MomentsImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.savedImagePath = path;
    }
}
