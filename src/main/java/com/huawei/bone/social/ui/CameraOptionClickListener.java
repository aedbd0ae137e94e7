/*
 * Handles the camera option of the background dialog. It closes the dialog, creates a file for the
 * picture, keeps its Uri on the activity, and starts the camera with EXTRA_OUTPUT so the photo is
 * written there. The result returns under activity.cameraRequestCode.
 */
package com.huawei.bone.social.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.huawei.bone.social.R;

import java.io.File;
import java.io.IOException;

/**
 * The new background is taken with the camera into a new picture file.
 */
class CameraOptionClickListener implements View.OnClickListener {

    private final MyMomentsActivity activity;

    private final Dialog dialog;

    CameraOptionClickListener(MyMomentsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        File file;
        try {
            file = activity.createImageFile();
        } catch (IOException e) {
            Toast.makeText(activity, R.string.IDS_social_wrong_img_format, Toast.LENGTH_SHORT).show();
            return;
        }
        // The Uri is kept on the activity because the camera writes the photo to that file instead
        // of returning it in the result.
        activity.imageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
        activity.startActivityForResult(intent, activity.cameraRequestCode);
    }
}
