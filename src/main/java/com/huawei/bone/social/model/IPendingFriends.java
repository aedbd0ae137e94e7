/*
 * Declares UpdateFriendStatus, which takes a Context and returns a String.
 */
package com.huawei.bone.social.model;

import android.content.Context;

public interface IPendingFriends {

    public String UpdateFriendStatus(Context context);
}
