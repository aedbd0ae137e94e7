package com.huawei.bone.jawboneup;

import android.content.Context;

/**
 * The state of the link to the UP service: logged in while an access token is kept in the
 * "JawboneUP" preferences. The UP sign-in itself is an outside service that this build does not
 * include (see {@link HwUpActivity}).
 */
public class JawboneUpHelper {

    static final String PREFS = "JawboneUP";

    static final String KEY_TOKEN = "access_token";

    public final Context context;

    public JawboneUpHelper(Context context) {
        this.context = context;
    }

    public boolean isLoggedIn() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null) != null;
    }

    void logout() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).commit();
    }
}
