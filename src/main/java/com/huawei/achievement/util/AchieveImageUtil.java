package com.huawei.achievement.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Loads the user's head picture from where the app keeps it.
 */
public final class AchieveImageUtil {

    private AchieveImageUtil() {
    }

    /** The picture at the path (absolute, or a name in the app's files folder); null if none. */
    public static Bitmap getBitmap(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), path);
        }
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public static Bitmap loadImage(Context context, String path) {
        return getBitmap(context, path);
    }
}
