package com.huawei.bone.social.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateUtils;

import com.huawei.bone.social.cache.SocialCacheCleaner;
import com.huawei.bone.social.ui.ProfileImageHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Helpers shared by the moments screens and services.
 */
public final class AppUtils {

    private static long lastMomentId;

    private AppUtils() {
    }

    /**
     * A new id for a moment made on this device. It is negative, which marks a moment that the
     * server has not got yet, and it differs from every id given before.
     */
    public static synchronized long createMomentId() {
        long id = -System.currentTimeMillis();
        if (id >= lastMomentId && lastMomentId != 0) {
            id = lastMomentId - 1;
        }
        lastMomentId = id;
        return id;
    }

    /** Now, in seconds, as moments store their times. */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getCurrentTime() {
        return nowSeconds();
    }

    /** A time in seconds, shown relative to now ("5 minutes ago"). */
    public static String formatTime(long seconds, Context context) {
        return DateUtils.getRelativeTimeSpanString(seconds * 1000, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String getImageCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "social_images");
        dir.mkdirs();
        SocialCacheCleaner.getInstance().addFolder(dir);
        return dir.getAbsolutePath();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.getInstance(context).isConnected();
    }

    public static ProfileImageHelper createProgressDialog(Activity activity) {
        return new ProfileImageHelper(activity);
    }

    public static ProfileImageHelper createProgressHelper(Activity activity) {
        return new ProfileImageHelper(activity);
    }

    public static ProfileImageHelper getProfileImageHelper(Context context) {
        return new ProfileImageHelper(context);
    }

    /**
     * Decodes the picture at path scaled down to about width x height; with keepRatio the smaller
     * scale of the two sides is taken. Writes it to out when out is given. Null if the file cannot
     * be decoded.
     */
    public static Bitmap createThumbnail(String path, int width, int height, boolean keepRatio, File out) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        float sx = (float) width / decoded.getWidth();
        float sy = (float) height / decoded.getHeight();
        if (keepRatio) {
            sx = Math.min(sx, sy);
            sy = sx;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * sx)),
                Math.max(1, Math.round(decoded.getHeight() * sy)), true);
        if (out != null) {
            try {
                java.io.FileOutputStream fos = new java.io.FileOutputStream(out);
                thumb.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
            } catch (java.io.IOException e) {
                return thumb;
            }
        }
        return thumb;
    }

    /** Clears the count of new likes ("hearts") that the social tab shows. */
    public static void resetHeartCount(Context context) {
        prefs(context).edit().putInt("heart_count", 0).commit();
    }

    /** Clears the mark that there are new likes. */
    public static void resetHeartNew(Context context) {
        prefs(context).edit().putBoolean("heart_new", false).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PreferenceUtil.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads a profile held as JSON (keys huid, nickName, gender, headUrl, localHeadPath). A null or
     * unreadable text gives an empty profile.
     */
    public static MyProfileData parseProfile(String json) {
        MyProfileData data = new MyProfileData();
        if (json == null || json.length() == 0) {
            return data;
        }
        try {
            JSONObject o = new JSONObject(json);
            data.huid = o.optString("huid", "");
            data.nickName = o.optString("nickName", "");
            data.displayName = data.nickName;
            data.gender = o.optInt("gender", Gender.MALE.ordinal());
            String head = o.optString("headUrl", "");
            data.avatarUrl = head;
            data.imagePath = head;
            data.imageUrl = head;
            data.photoUrl = head;
            data.localHeadPath = o.optString("localHeadPath", "");
        } catch (JSONException e) {
            return new MyProfileData();
        }
        return data;
    }

    public static MyProfileData parseProfileData(String json) {
        return parseProfile(json);
    }
}
