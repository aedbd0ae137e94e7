package com.huawei.sns.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.system.context.AppContext;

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
        }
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
