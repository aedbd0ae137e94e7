/*
 * Fragment-based counterpart of the plain base activity, with the same registration, session
 * tracking and state hook. On creation with an initialized account, it may show the no-service
 * dialog and posts a start task chosen by the launching intent's action. Login is checked only in
 * that case, and never for HomeActivity or NormalGroupActivity.
 */
package com.huawei.sns.ui.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.server.im.ImSessionTracker;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.group.NormalGroupActivity;

/**
 * Base class for the appication's fragment activity.
 */

public class SNSBaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().registerActivity(this);
        boolean isAccountInitialized = AccountManager.getInstance().isAccountInitialized(this);
        if (isAccountInitialized) {
            boolean isLogined = AccountManager.getInstance().isLoggedIn();
            if (!isLogined) {
                new AlertDialog.Builder(this).setTitle(R.string.sns_no_service)
                        .setMessage(R.string.sns_service_not_available)
                        .setPositiveButton(R.string.sns_close, new FragmentCloseClickListener(this))
                        .setOnKeyListener(new FragmentCloseKeyListener(this)).create().show();
            }
            postStartupTask();
            // Unlike SNSBaseActivity, checkLogin is skipped when the account is not initialized.
            if (!(this instanceof HomeActivity) && !(this instanceof NormalGroupActivity)) {
                AccountManager.getInstance().checkLogin(this);
            }
        }
    }

    private void postStartupTask() {
        // An intent with the update-APK-view action gets UpdateApkViewTask, and every other case,
        // including a null intent, gets HomeViewTask.
        Intent intent = getIntent();
        if (intent != null && "com.huawei.android.sns.action.UPDATE_APK_VIEW".equals(intent.getAction())) {
            // Both tasks run on the main thread 200 ms later, since the Handler is built in
            // onCreate.
            new Handler().postDelayed(new UpdateApkViewTask(this), 200);
        } else {
            new Handler().postDelayed(new HomeViewTask(this), 200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0 marks the foreground state here and 1 in onStop, and both values go to the tracker and
        // the hook alike.
        ImSessionTracker.getInstance().trackActivity(SNSBaseFragmentActivity.this, 0);
        onAppStateChanged(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ImSessionTracker.getInstance().trackActivity(SNSBaseFragmentActivity.this, 1);
        onAppStateChanged(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity leaves the tracker only here, so between onStop and onDestroy it stays
        // tracked as stopped.
        ImSessionTracker.getInstance().untrackActivity(SNSBaseFragmentActivity.this);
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
