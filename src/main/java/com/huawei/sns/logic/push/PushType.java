package com.huawei.sns.logic.push;

/** The screens that take push events while they are open. */
public enum PushType {
    USER_DETAIL
}
