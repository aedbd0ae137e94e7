package com.huawei.bone.sns.manager;

import android.os.Bundle;

/**
 * Gets the server's answer to a change of the user's information: a bundle holding SD_KEY_OK and,
 * on failure, SD_KEY_ERROR_CODE and SD_KEY_ERROR_MSG.
 */
public abstract class UserInfoServerCallBack {

    public static final String SD_KEY_OK = "sd_key_ok";

    public static final String SD_KEY_ERROR_CODE = "sd_key_error_code";

    public static final String SD_KEY_ERROR_MSG = "sd_key_error_msg";

    /** The server answered (successfully or not, as SD_KEY_OK tells). */
    public abstract void userinfoComplete(Bundle bundle);

    /** The server could not be reached. */
    public abstract void userinfoError(boolean downloadComplete, Bundle bundle);
}
