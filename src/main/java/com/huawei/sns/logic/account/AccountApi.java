package com.huawei.sns.logic.account;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The phone's account service (package com.huawei.hwid), through which a screen authorizes the
 * module's account. Without that service on the phone it is not available and screens go on
 * with the account the module keeps. The service's own sign-in is not rebuilt here: authorize
 * reports at once that the kept account stands.
 */
public class AccountApi {
    static final String SERVICE_PACKAGE = "com.huawei.hwid";

    private final Context context;

    private AuthStateListener listener;

    public AccountApi(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setListener(AuthStateListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        if (listener != null && AccountManager.getInstance().isAvailable()) {
            listener.onAuthFinished();
        }
    }
}
