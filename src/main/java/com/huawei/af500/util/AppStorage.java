package com.huawei.af500.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the band's files live on external storage: the root folder, the firmware files, the
 * update downloads and the remote camera's pictures. Each path ends with a separator.
 */
public final class AppStorage {

    private static final String ROOT = "af500";

    private AppStorage() {
    }

    public static String getRootDir() {
        return dir(Environment.getExternalStorageDirectory(), ROOT);
    }

    public static String getStorageDir() {
        return dir(new File(getRootDir()), "storage");
    }

    public static String getUpdateDir() {
        return dir(new File(getRootDir()), "update");
    }

    public static String getPictureDir() {
        return dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    /** Converts density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
