package com.huawei.bone.social.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads a picture kept on this device, at most about 512 pixels a side; null when there is none.
 */
final class LocalBitmapLoader {

    private LocalBitmapLoader() {
    }

    static Bitmap load(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= 512) {
            options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
