package com.huawei.sns.util;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.network.NetworkUtil;

/**
 * The phone's state as the messaging screens see it: offline (no network), restricted (offline or
 * without an account, so no group chat can start) and busy (a search is already running).
 */
public final class DeviceUtil {
    private static final DeviceUtil INSTANCE = new DeviceUtil();

    private static volatile boolean busy;

    private DeviceUtil() {
    }

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isOffline() {
        return !NetworkUtil.isNetworkConnected();
    }

    public static boolean isRestricted() {
        return isOffline() || !AccountManager.getInstance().isLoggedIn();
    }

    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean isBusy) {
        busy = isBusy;
    }

    /** A group QR code opens the join screen unless there is no account to join with. */
    public static boolean shouldRedirectToHome() {
        return !AccountManager.getInstance().isLoggedIn();
    }

    /** The number in text, or 0 for text that is none. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The account signed in on another phone and this connection was pushed off: the account is
     * signed out here.
     */
    public static void handleConflict(String reason) {
        LogUtil.info("DeviceUtil", "signed in elsewhere: " + reason, false);
        AccountManager.getInstance().clearAccount();
        AppContext.getInstance().finishAll();
    }
}
