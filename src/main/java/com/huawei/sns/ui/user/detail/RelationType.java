package com.huawei.sns.ui.user.detail;

/** How the user of a detail screen stands to the account: the account itself, a friend, or neither. */
public enum RelationType {
    SLEF,
    FRIEND,
    STRANGER
}
