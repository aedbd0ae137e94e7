/*
 * Base for plain activities that registers each instance with the app context, checks the account
 * on creation and reports resume, stop and destroy to the IM session tracker. Subclasses can react
 * to foreground changes by overriding onAppStateChanged.
 */
package com.huawei.sns.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.server.im.ImSessionTracker;
import com.huawei.sns.system.context.AppContext;

/**
 * Base class for the application's activity.
 */
public class SNSBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().registerActivity(this);
        boolean isAccountInitialized = AccountManager.getInstance().isAccountInitialized(this);
        // The dialog and the delayed start task run only once the account is initialized, while
        // checkLogin below runs in every case.
        if (isAccountInitialized) {
            boolean isLogined = AccountManager.getInstance().isLoggedIn();
            if (!isLogined) {
                new AlertDialog.Builder(this).setTitle(R.string.sns_no_service)
                        .setMessage(R.string.sns_service_not_available)
                        .setPositiveButton(R.string.sns_close, new CloseDialogClickListener(this))
                        .setOnKeyListener(new CloseDialogKeyListener(this))
                        .create().show();
            }
            // The Handler is created on the main thread in onCreate, so the task runs there 200 ms
            // later.
            new Handler().postDelayed(new ActivityStartTask(this), 200);
        }
        AccountManager.getInstance().checkLogin(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // State 0 goes both to the tracker and to the subclass hook, matching the 1 that onStop
        // sends.
        ImSessionTracker.getInstance().trackActivity(SNSBaseActivity.this, 0);
        onAppStateChanged(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ImSessionTracker.getInstance().trackActivity(SNSBaseActivity.this, 1);
        onAppStateChanged(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Untracking happens only on destroy, so a stopped activity stays tracked with state 1.
        ImSessionTracker.getInstance().untrackActivity(SNSBaseActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called with 0 when the activity resumes and with 1 when it stops.
     */
    protected void onAppStateChanged(int state) {
    }
}
