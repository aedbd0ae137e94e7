package com.huawei.bone.sns.portrait;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a portrait: a picture is chosen from the gallery, cropped square to 300 x 300 into a file
 * of the app, and handed to the callback. The results of both steps come through onActivityResult.
 */
public class PortraitPicker {

    static final int REQUEST_PICK = 0x3001;

    static final int REQUEST_CROP = 0x3002;

    private final Activity activity;

    private final Uri croppedUri;

    private UserInfoCallback callback;

    private PortraitAction action = PortraitAction.UPDATE;

    public PortraitPicker(Activity activity) {
        this.activity = activity;
        this.croppedUri = Uri.fromFile(new File(activity.getCacheDir(), "portrait_cropped.jpg"));
    }

    public void setCallback(UserInfoCallback callback) {
        this.callback = callback;
    }

    public void startPick(PortraitAction action) {
        this.action = action;
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        activity.startActivityForResult(pick, REQUEST_PICK);
    }

    /** Where the cropped portrait is written. */
    public Uri getCroppedUri() {
        return croppedUri;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK && intent != null && intent.getData() != null) {
            Intent crop = new Intent("com.android.camera.action.CROP");
            crop.setDataAndType(intent.getData(), "image/*");
            crop.putExtra("crop", "true");
            crop.putExtra("aspectX", 1);
            crop.putExtra("aspectY", 1);
            crop.putExtra("outputX", 300);
            crop.putExtra("outputY", 300);
            crop.putExtra("output", croppedUri);
            activity.startActivityForResult(crop, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && callback != null) {
            byte[] image = read(croppedUri);
            if (image != null) {
                callback.onCropComplete(action, image);
            }
        }
    }

    private byte[] read(Uri uri) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) {
                    out.write(b, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
