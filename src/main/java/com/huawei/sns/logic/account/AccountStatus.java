package com.huawei.sns.logic.account;

/** Whether the module's account can be used now. */
public final class AccountStatus {
    private static final AccountStatus INSTANCE = new AccountStatus();

    private AccountStatus() {
    }

    public static AccountStatus getInstance() {
        return INSTANCE;
    }

    /** Active while an account is signed in to the module. */
    public boolean isActive() {
        return AccountManager.getInstance().isLoggedIn();
    }
}
