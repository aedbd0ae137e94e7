package com.huawei.bone.social.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.account.AccountHelper;
import com.huawei.bone.social.ui.UserProfileActivity;
import com.huawei.bone.social.util.PreferenceUtil;
import com.huawei.bone.social.util.SocialHttp;
import com.huawei.bone.social.util.SocialServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends what the user changes on a profile page to the social server (profile/settings,
 * profile/privacy, profile/status): each a JSON object with the profile's huid, posted off the main
 * thread. The privacy flags are also kept here ("privacySetFlags").
 */
public class SocialSyncManager {

    private static SocialSyncManager instance;

    private final UserProfileActivity activity;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int userType;

    public SocialSyncManager(UserProfileActivity activity) {
        this.activity = activity;
    }

    public static synchronized SocialSyncManager getInstance() {
        if (instance == null) {
            instance = new SocialSyncManager(null);
        }
        return instance;
    }

    /** Whose profile is shown (a UserType ordinal); sent with each change. */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void syncSettings(Context context, long huid, int settings) {
        send(context, "profile/settings", huid, "settings", settings, false);
    }

    public void updatePrivacyFlags(Context context, long huid, String flags) {
        PreferenceUtil.putString(context, "privacySetFlags", flags);
        send(context, "profile/privacy", huid, "flags", flags, false);
    }

    /** Sends the user's new status (a step goal); the profile page stops waiting when it is done. */
    public void updateStatus(Context context, long huid, int steps) {
        send(context, "profile/status", huid, "steps", steps, true);
    }

    private void send(Context context, String path, long huid, String key, Object value, final boolean tellPage) {
        final JSONObject body = new JSONObject();
        try {
            body.put("huid", huid);
            body.put("userType", userType);
            body.put(key, value);
        } catch (JSONException e) {
            return;
        }
        final String url = SocialServer.getBaseUrl(context) + path;
        final String token = AccountHelper.getAccessToken(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SocialHttp.postJson(url, body.toString(), token);
                if (tellPage && activity != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissProgress();
                        }
                    });
                }
            }
        }, "social-sync").start();
    }
}
