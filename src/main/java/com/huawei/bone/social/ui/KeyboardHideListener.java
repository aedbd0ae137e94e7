package com.huawei.bone.social.ui;

/**
 * Told when the soft keyboard of a comment field is to go away.
 */
public interface KeyboardHideListener {

    void onKeyboardHidden();

    /** What the comment field calls; the same as onKeyboardHidden. */
    default void hideKeyboard() {
        onKeyboardHidden();
    }
}
