package com.huawei.user;

/**
 * The id of the user the app runs for, kept for the process once sign-in or start has set it.
 */
public final class AppUserHelper
{
    private static volatile String userId = "";

    private AppUserHelper()
    {
    }

    public static String getUserId()
    {
        return userId;
    }

    public static void setUserId(String id)
    {
        userId = id == null ? "" : id;
    }

    /**
     * Set when a sign-in makes id the current user.
     */
    public static void setCurrentUserId(String id)
    {
        setUserId(id);
    }
}
