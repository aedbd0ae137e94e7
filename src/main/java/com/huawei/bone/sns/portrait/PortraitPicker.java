package com.huawei.bone.sns.portrait;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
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

    private final Uri cropOutputUri;

    private UserInfoCallback callback;

    private PortraitAction action = PortraitAction.UPDATE;

    public PortraitPicker(Activity activity) {
        this.activity = activity;
        this.croppedUri = Uri.fromFile(new File(activity.getCacheDir(), "portrait_cropped.jpg"));
        // The crop app writes where it may; the portrait is then kept in the app's cache, beside
        // the folder the callers move it into.
        File dir = activity.getExternalCacheDir();
        this.cropOutputUri = dir != null ? Uri.fromFile(new File(dir, "portrait_cropped.jpg")) : croppedUri;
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
            crop.putExtra("output", cropOutputUri);
            new File(cropOutputUri.getPath()).delete();
            activity.startActivityForResult(crop, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && callback != null) {
            byte[] image = read(cropOutputUri);
            if (image != null) {
                if (!cropOutputUri.equals(croppedUri)) {
                    keep(image);
                }
                callback.onCropComplete(action, image);
            }
        }
    }

    private void keep(byte[] image) {
        try {
            FileOutputStream out = new FileOutputStream(croppedUri.getPath());
            try {
                out.write(image);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // no portrait file then, as when the crop app wrote none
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
