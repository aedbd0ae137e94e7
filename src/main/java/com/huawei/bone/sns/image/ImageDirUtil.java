package com.huawei.bone.sns.image;

import android.app.Activity;

import java.io.File;

/**
 * The folder where the user's portrait pictures are kept.
 */
public final class ImageDirUtil {

    private ImageDirUtil() {
    }

    public static String getImageDir(Activity activity) {
        File dir = new File(activity.getFilesDir(), "portrait");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
