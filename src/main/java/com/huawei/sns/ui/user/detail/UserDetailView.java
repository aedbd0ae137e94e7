package com.huawei.sns.ui.user.detail;

/** The screen that a UserDetailPresenter drives. */
public interface UserDetailView {
    /** Adding failed because the user is a friend already: shows the message and the user as a friend. */
    void onAddFailed(int messageResId);

    /** Asks the shown user to be a friend. */
    void addFriend();
}
