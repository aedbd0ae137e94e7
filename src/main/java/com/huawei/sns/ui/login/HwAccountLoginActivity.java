package com.huawei.sns.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.account.AccountHelper;
import com.huawei.bone.loginhuaweieu.callback.LoginCallback;
import com.huawei.bone.loginhuaweieu.ui.StartUpLoginEUActivity;
import com.huawei.bone.loginhuaweieu.util.UserHolder;
import com.huawei.common.util.DateUtil;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.system.context.AppContext;

/**
 * The messaging module's sign-in: it takes the Huawei account signed in on the phone, or opens the
 * account's sign-in screens and takes the account signed in there; then it closes.
 */
public class HwAccountLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoginFlow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initLoginFlow();
    }

    /**
     * Runs on first creation and again for every new intent delivered to an existing instance, so
     * registration, UI setup and the account check repeat for each launch request.
     */
    private void initLoginFlow() {
        AppContext.getInstance().registerActivity(this);
        prepareLoginUi();
        checkAccountLogin();
    }

    private void prepareLoginUi() {

    }

    private void checkAccountLogin() {
        if (!AccountManager.getInstance().isLoginValid(this.getApplicationContext())) {
            AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
            String username = null;
            if (accountInfo != null && accountInfo.userName != null) {
                username = accountInfo.userName;
            }
            signIn(username);
        } else {
            finish();
        }
    }

    /** The phone's account is taken at once when it is signed in (as the kept user, if any). */
    private void signIn(String username) {
        if ((username == null || username.equals(AccountHelper.getUserName(this))) && saveSignedInAccount(this)) {
            finish();
            return;
        }
        UserHolder.setLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                saveSignedInAccount(HwAccountLoginActivity.this);
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
        startActivityForResult(new Intent(this, StartUpLoginEUActivity.class), 1);
    }

    /**
     * Hands the Huawei account signed in on the phone to the module; false when none is.
     */
    public static boolean saveSignedInAccount(Context context) {
        String userId = AccountHelper.getUserId(context);
        String token = AccountHelper.getAccessToken(context);
        if (AccountHelper.NOT_SIGNED_IN.equals(userId) || token == null) {
            return false;
        }
        AccountInfo info = new AccountInfo();
        info.userId = Long.parseLong(userId);
        info.userName = AccountHelper.getUserName(context);
        info.serviceToken = token;
        info.deviceId = DateUtil.getDeviceId(context);
        AccountManager.getInstance().saveAccount(info);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result closes this activity, whatever its request or result code.
        finish();
    }
}
