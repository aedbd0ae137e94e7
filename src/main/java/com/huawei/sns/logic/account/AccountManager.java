package com.huawei.sns.logic.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.login.HwAccountLoginActivity;

/**
 * The account the messaging module works for. The phone's account sign-in hands it over with
 * saveAccount; it is kept in the preferences "sns_account" until clearAccount.
 */
public final class AccountManager {
    private static final String PREFS = "sns_account";
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountInfo accountInfo;
    private boolean loaded;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : AppContext.getInstance().getContext();
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void saveAccount(AccountInfo info) {
        accountInfo = info;
        loaded = true;
        SharedPreferences sp = prefs(null);
        if (sp != null && info != null) {
            sp.edit().putLong("userId", info.userId).putString("userName", info.userName)
                    .putString("serviceToken", info.serviceToken).putString("deviceId", info.deviceId)
                    .putInt("deviceType", info.deviceType).apply();
        }
    }

    public synchronized AccountInfo getAccountInfo() {
        if (!loaded) {
            SharedPreferences sp = prefs(null);
            if (sp != null) {
                loaded = true;
                if (sp.contains("userId")) {
                    AccountInfo info = new AccountInfo();
                    info.userId = sp.getLong("userId", 0L);
                    info.userName = sp.getString("userName", null);
                    info.serviceToken = sp.getString("serviceToken", null);
                    info.deviceId = sp.getString("deviceId", null);
                    info.deviceType = sp.getInt("deviceType", 0);
                    accountInfo = info;
                }
            }
        }
        return accountInfo;
    }

    /** Forgets the account, as when the server ends the session for good. */
    public synchronized void clearAccount() {
        accountInfo = null;
        loaded = true;
        SharedPreferences sp = prefs(null);
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }

    /** The server no longer serves this client's protocol: the account is signed out. */
    public void handleUnsupportedVersion() {
        clearAccount();
    }

    /** The account's user id, or null when there is none. */
    public Long getUserId() {
        AccountInfo info = getAccountInfo();
        return info == null ? null : Long.valueOf(info.userId);
    }

    /** The account's user id, or 0 when there is none. */
    public long getAccountId() {
        AccountInfo info = getAccountInfo();
        return info == null ? 0L : info.userId;
    }

    /** An account with a service token can log in to the server. */
    public boolean isAvailable() {
        AccountInfo info = getAccountInfo();
        return info != null && info.serviceToken != null && info.serviceToken.length() > 0;
    }

    public boolean isLoggedIn() {
        return isAvailable();
    }

    public boolean isLoggedIn(Context context) {
        return isAvailable();
    }

    public boolean isLoginValid(Context context) {
        return isAvailable();
    }

    /** The account store can be read once the app context is set. */
    public boolean isAccountInitialized(Context context) {
        return prefs(context) != null;
    }

    /** Without an account the sign-in screen is opened. */
    public void checkLogin(Activity activity) {
        if (!isLoggedIn()) {
            activity.startActivity(new Intent(activity, HwAccountLoginActivity.class));
        }
    }

    /**
     * True when a screen cannot run: there is no account. The sign-in screen is then opened and
     * the caller finishes.
     */
    public boolean isLoginRequired(Activity activity, Intent intent) {
        if (isLoggedIn()) {
            return false;
        }
        checkLogin(activity);
        return true;
    }

    public boolean checkAccountInvalid(Activity activity, Intent intent) {
        return isLoginRequired(activity, intent);
    }

    public boolean needFinish(Activity activity, Intent intent) {
        return isLoginRequired(activity, intent);
    }

    public boolean shouldFinish(Activity activity, Intent intent) {
        return isLoginRequired(activity, intent);
    }

    /** A screen comes back: without an account the sign-in screen is opened. */
    public void onActivityResumed(Activity activity) {
        checkLogin(activity);
    }

    /**
     * Runs the callback once the module has an account: at once when it has one, otherwise after
     * the sign-in screen was opened (the caller's screen then stays for its result).
     */
    public void requestAccount(Activity activity, Runnable callback) {
        if (isAvailable()) {
            callback.run();
        } else {
            checkLogin(activity);
        }
    }
}
