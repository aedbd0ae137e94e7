package com.huawei.sns.ui.face;

/**
 * Where faces are drawn, which sets their size: in the input bar or in a chat message.
 */
public enum FaceDisplayMode {
    CHAT_EDIT(20),
    CHAT_MESSAGE(24);

    /** The face's side, in dp. */
    final int sizeDp;

    FaceDisplayMode(int sizeDp) {
        this.sizeDp = sizeDp;
    }
}
