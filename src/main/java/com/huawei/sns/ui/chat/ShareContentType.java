package com.huawei.sns.ui.chat;

/**
 * The kind of content another app shared: text, or images.
 */
public enum ShareContentType {
    SystemShareText,
    SystemShareImage
}
