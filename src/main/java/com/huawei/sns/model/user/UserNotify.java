package com.huawei.sns.model.user;

/** A user that a notification names, such as a suggested friend, with the user's pictures. */
public class UserNotify extends User {
    /** The picture's address to fall back on when avatarUrl is empty. */
    public String backupAvatarUrl;
}
