package com.huawei.sns.ui.chat;

/**
 * What the forward screens send on: chat messages (by their ids), content shared from another app,
 * or a friend's card.
 */
public enum MessageType {
    TransmitMsg,
    ShareMsg,
    VCardMsg
}
