/*
 * Declares one method returning a friend update count for a Context.
 */
package com.huawei.bone.social.model;

import android.content.Context;

public interface ILauncherModel {

    public int getFriendUpdateCount(Context context);
}
