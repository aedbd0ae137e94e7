package com.huawei.bone.social.ui;

/**
 * A page that shows a profile: the user's own, or a friend's of the given user type.
 */
public interface ProfileView {

    void displayUserProfile();

    void displayFriendsProfile(int userType);
}
