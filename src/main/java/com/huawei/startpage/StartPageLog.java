package com.huawei.startpage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The start page module's log and small helpers (files, pictures, times, the saved config).
 */
public final class StartPageLog {
    private static final String PREFS = "startpage_config";

    private static final String KEY_CONFIG = "config";

    private StartPageLog() {
    }

    /**
     * @param level "D", "I", "W" or "E"
     */
    public static void log(String level, String tag, String msg) {
        if ("E".equals(level)) {
            Log.e(tag, msg);
        } else if ("W".equals(level)) {
            Log.w(tag, msg);
        } else if ("I".equals(level)) {
            Log.i(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    /**
     * The config (language and country) the start pages were loaded under.
     */
    static String currentConfig() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Saves the current config; isSameConfig compares against it.
     */
    public static void saveConfig(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_CONFIG, currentConfig()).apply();
    }

    /**
     * @return whether the start pages were loaded under the config the phone has now
     */
    public static boolean isSameConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return currentConfig().equals(sp.getString(KEY_CONFIG, null));
    }

    /**
     * Decodes a picture file, scaled down to about the given size; null when there is none.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        while (width > 0 && height > 0
                && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            log("E", "StartPageLog", "decodeBitmap " + e.getMessage());
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static long getRequestTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getCurrentDateTime() {
        return System.currentTimeMillis();
    }

    /**
     * @param dateTime "yyyy-MM-dd HH:mm:ss"
     * @return its time in ms, or 0 when it does not parse
     */
    public static long parseDateTime(String dateTime) {
        if (dateTime == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            log("E", "StartPageLog", "parseDateTime " + e.getMessage());
            return 0;
        }
    }
}
