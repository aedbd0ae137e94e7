package com.huawei.sns.model.user;

/** One note that came with a user's friend request: its text and when it came. */
public class UserNotifyNote {
    public long userId;

    public String note;

    public long noteTime;

    public UserNotifyNote(long userId, String note, long noteTime) {
        this.userId = userId;
        this.note = note;
        this.noteTime = noteTime;
    }
}
