package com.huawei.sns.model.user;

/**
 * How a user came to be added as a friend; its ordinal is stored in User.accountType.
 */
public enum FriendAddType {
    DEFAULT,
    SEARCH,
    QR_CODE,
    CONTACT,
    GROUP,
    SUGGEST
}
