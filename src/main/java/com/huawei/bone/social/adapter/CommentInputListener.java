package com.huawei.bone.social.adapter;

/**
 * Told when the user leaves the comments of a moment.
 */
public interface CommentInputListener {
    void onCommentsDismissed();
}
