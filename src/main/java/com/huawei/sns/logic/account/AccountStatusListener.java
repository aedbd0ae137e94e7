package com.huawei.sns.logic.account;

/** The outcomes of AccountLogin's status check (checkStatus), one call each. */
public interface AccountStatusListener {
    void onMatchNotConnected();

    void onMatchAllIgnored();

    void onMatchFailed();

    void onMatchSuccess();

    void onMatchRateLimited();
}
