package com.huawei.sns.logic.account;

/** Told by AccountLogin when the account is loaded again (reload). */
public interface AccountLoadListener {
}
