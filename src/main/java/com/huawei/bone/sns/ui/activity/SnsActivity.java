package com.huawei.bone.sns.ui.activity;

/**
 * A friends screen that shows the new friends, told when their list changed.
 */
public interface SnsActivity {
    void onNewFriendsChanged();
}
