/*
 * Reacts to an account-removal broadcast by logging the current user out, exiting the app and
 * finishing all activities AppManager tracks, but only when a config row exists for the stored
 * user id, BOneUtil.isChineseSimplifiedAndInChina is true, the stored login state is true and the
 * config's login type matches the LoginType constant checked below. Any other action, or a failed
 * condition, does nothing beyond the debug log.
 */
package com.huawei.bone.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.LoginType;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.ui.login.LogoutActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.app.AppManager;
import com.huawei.common.util.LogUtil;

public class LoginStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.debug(context, "LoginStatusReceivarer", new String[]{"intent is null"});
            return;
        }
        LogUtil.debug(context, "LoginStatusReceivarer", new String[]{"receive action is:s " + intent.getAction()});
        if ("com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(intent.getAction())) {
            UserConfigTable userConfigUtil = BOneDBUtil.getUserConfigTable(context, BOneDBUtil.getUserIDFromDB(context));
            if (userConfigUtil != null && BOneUtil.isChineseSimplifiedAndInChina(context) && BOneDBUtil.getLoginState(context)) {
                int type = userConfigUtil.loginType;
                // loginType is stored as an enum ordinal, so reordering the LoginType constants
                // would change which saved users match here.
                if (LoginType.Huawei.ordinal() == type) {
                    LogoutActivity.logoutCurrentUser(context);
                    LogoutActivity.exitAppCompletely(context);
                    AppManager.getInstance().finishAll();
                }
            }
        }
    }
}
