package com.huawei.sns.logic.account;

/** Told when the account's authorization through the account service is done. */
public interface AuthStateListener {
    void onAuthFinished();
}
