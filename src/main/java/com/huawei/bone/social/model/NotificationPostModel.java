/*
 * Pairs a notification id with the id of the post it refers to. Both read 0 until their setters
 * run.
 */
package com.huawei.bone.social.model;

public class NotificationPostModel {

    private int notificationId;
    private long postId;

    public int getNotificationId() {
        return notificationId;
    }

    public long getPostId() {
        return postId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }
}
