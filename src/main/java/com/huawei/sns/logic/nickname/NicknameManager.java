package com.huawei.sns.logic.nickname;

import android.os.Handler;
import android.text.TextUtils;

/** The name a user is shown by: a remark or alias before the nickname; and the own account's. */
public final class NicknameManager {
    private static final NicknameManager INSTANCE = new NicknameManager();
    private String accountName;

    private NicknameManager() {
    }

    public static NicknameManager getInstance() {
        return INSTANCE;
    }

    /** The remark (or alias) where one is set, else the nickname. */
    public String getDisplayName(String nickname, String remark) {
        return TextUtils.isEmpty(remark) ? nickname : remark;
    }

    /** Keeps the signed-in account's name as the own display name. */
    public synchronized void setAccountName(Handler handler, String accountName) {
        this.accountName = accountName;
    }

    public synchronized String getAccountName() {
        return accountName;
    }
}
