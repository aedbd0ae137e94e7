package com.huawei.af500.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The band update's files in the app's own storage, and the small integer states (such as the
 * upgrade step) that go with them.
 */
public final class FileUtil {

    private static final String PREFS = "af500_file_state";

    private FileUtil() {
    }

    /** The path of a firmware file kept in the app's files folder. */
    public static String getFilePath(Context context, String name) {
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    /** The path of one file of the unzipped update package, in the folder it is unzipped into. */
    public static String getUnzipPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), "unzip");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator + name;
    }

    /** The path of one file of the unzipped update package. */
    public static String getUnzipFilePath(Context context, String name) {
        return getUnzipPath(context, name);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /** The stored value, 0 when none is stored. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int readInt(Context context, String key) {
        return getInt(context, key);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
