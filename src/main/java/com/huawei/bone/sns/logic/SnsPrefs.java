package com.huawei.bone.sns.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.account.AccountHelper;
import com.huawei.bone.sns.model.HonorAchievement;
import com.huawei.bone.sns.model.PersonOtherInforModel;
import com.huawei.bone.sns.model.RunAchievement;
import com.huawei.bone.sns.model.TotalAchievement;
import com.huawei.bone.sns.model.UserBasicInfo;

/**
 * The friends module's settings: the signed-in user's id and token (the app's signed-in account
 * until the friends screen is given others), and the parts of each user's profile, kept as JSON
 * under the part's class name and the user's id.
 */
public final class SnsPrefs {

    private static final String PREFS = "com.huawei.bone.sns.prefs";

    private SnsPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", AccountHelper.getUserId(context));
    }

    public static void saveUserId(Context context, String id) {
        prefs(context).edit().putString("user_id", id).commit();
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", AccountHelper.getAccessToken(context));
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString("token", token).commit();
    }

    /** Forgets everything kept, as when another account signs in. */
    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }

    /** Keeps one part of a user's profile; null is not kept. */
    public static void saveData(Context context, Object data, String userId) {
        if (data != null) {
            prefs(context).edit().putString(key(data.getClass(), userId), new Gson().toJson(data)).commit();
        }
    }

    public static HonorAchievement getHonorInfor(Context context, String userId) {
        return read(context, HonorAchievement.class, userId);
    }

    public static PersonOtherInforModel getPersonOtherInfor(Context context, String userId) {
        return read(context, PersonOtherInforModel.class, userId);
    }

    public static RunAchievement getRunAchievement(Context context, String userId) {
        return read(context, RunAchievement.class, userId);
    }

    public static TotalAchievement getTotalAchievement(Context context, String userId) {
        return read(context, TotalAchievement.class, userId);
    }

    public static UserBasicInfo getUserBasicInfo(Context context, String userId) {
        return read(context, UserBasicInfo.class, userId);
    }

    private static String key(Class<?> type, String userId) {
        return type.getSimpleName() + "_" + userId;
    }

    private static <T> T read(Context context, Class<T> type, String userId) {
        String json = prefs(context).getString(key(type, userId), null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
