/*
 * Handles the camera choice of a dialog on the moments page. It creates a picture file, keeps its
 * Uri on the activity, and starts the camera under request code 1 so the photo lands in that file.
 */
package com.huawei.bone.social.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.huawei.bone.social.R;

import java.io.File;
import java.io.IOException;

/**
 * The new background is taken with the camera (request 1) into a new picture file.
 */
class CameraPickListener implements DialogInterface.OnClickListener {

    private final MyMomentsMainActivity activity;

    CameraPickListener(MyMomentsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        File file;
        try {
            // On an IOException a toast shows and the camera never opens.
            file = activity.createImageFile();
        } catch (IOException e) {
            Toast.makeText(activity, R.string.IDS_social_wrong_img_format, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the camera starts, since the result carries no copy of the file's location.
        activity.imageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
        activity.startActivityForResult(intent, 1);
    }
}
