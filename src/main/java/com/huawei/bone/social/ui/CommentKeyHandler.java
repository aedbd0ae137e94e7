package com.huawei.bone.social.ui;

/**
 * Gets the key events that reach a comment field before its input method.
 */
public interface CommentKeyHandler {
    void handle(CommentEditText view);
}
