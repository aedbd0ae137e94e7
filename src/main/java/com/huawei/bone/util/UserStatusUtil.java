package com.huawei.bone.util;

/**
 * The user status that DeviceUtil.getUserStatus keeps: 0 none (not signed in), 1 signed in (or,
 * where the app offers no sign-in, a user with a profile).
 */
public final class UserStatusUtil
{
    public static final int STATUS_NONE = 0;

    public static final int STATUS_LOGGED_IN = 1;

    private UserStatusUtil()
    {
    }

    public static boolean isLoggedIn(int status)
    {
        return status == STATUS_LOGGED_IN;
    }
}
