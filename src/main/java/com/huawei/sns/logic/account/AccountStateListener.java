package com.huawei.sns.logic.account;

/** Told by AccountLogin about the login it runs (login). */
public interface AccountStateListener {
}
