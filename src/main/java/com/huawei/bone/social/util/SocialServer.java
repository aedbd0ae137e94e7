package com.huawei.bone.social.util;

import android.content.Context;

import com.huawei.bone.social.R;

/**
 * Where the social server is: the "social_server_url" setting in the social preferences, or, when
 * it is not set, the social_server_url string resource. Nothing else names a server address.
 */
public final class SocialServer {

    private static String baseUrl;

    private SocialServer() {
    }

    /**
     * Reads the setting and remembers it for the calls that have no context.
     */
    public static synchronized String getBaseUrl(Context context) {
        String url = PreferenceUtil.getString(context, "social_server_url", "");
        if (url.length() == 0) {
            url = context.getString(R.string.social_server_url);
        }
        baseUrl = url.endsWith("/") ? url : url + "/";
        return baseUrl;
    }

    /**
     * The address last read by getBaseUrl(Context), or null if none has been read yet.
     */
    public static synchronized String getBaseUrl() {
        return baseUrl;
    }
}
