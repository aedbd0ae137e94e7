package com.huawei.sns.logic.notification;

/**
 * What a notice of the messaging module is about.
 */
public enum NotificationType {
    SingleChat,
    GroupChat,
    UserNotify
}
