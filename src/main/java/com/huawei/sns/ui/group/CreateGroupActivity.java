/*
 * Screen with one button that starts group creation. onCreate first finishes at once when login is
 * required, otherwise it binds the create button to CreateClickListener. createGroup shows a
 * waiting dialog and sends CreateGroupRequest built with CreateGroupHandler. onGroupCreated opens
 * GroupActivity for the new id and closes this screen, while handleCreateError maps error codes to
 * toasts.
 */
package com.huawei.sns.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.group.request.CreateGroupRequest;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.ui.widget.LoadingDialog;
import com.huawei.sns.util.ToastUtil;

public class CreateGroupActivity extends SNSBaseActivity {
    private Button createButton = null;

    private LoadingDialog progressDialog = null;

    private Handler handler = new CreateGroupHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so no views or listeners are set up when login is
        // required.
        if (AccountManager.getInstance().isLoginRequired(this, getIntent())) {
            finish();
            return;
        }
        setContentView(R.layout.sns_create_group_activity);
        readIntent();
        bindViews();
        setListeners();
    }

    private void readIntent() {
        Intent startupIntent = getIntent();
        if (startupIntent != null) {
            Bundle extras = startupIntent.getExtras();
            if (extras != null) {
                if (extras.containsKey("sns_sdk_transaction")) {
                    // The SDK transaction extra is not used here.
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void bindViews() {
        createButton = (Button) findViewById(R.id.btn_create);
    }

    private void setListeners() {
        createButton.setOnClickListener(new CreateClickListener(this));
    }

    final void handleCreateError(int errCode, int error) {
        // Code 162 is split by the second value: 2 and 1 get their own toasts and any other value
        // the general failure toast; 2730 shows the network toast; other codes show nothing.
        if (errCode == 162) {
            if (error == 2) {
                ToastUtil.show(this, R.string.sns_create_group_max_info);
            }
            else if (error == 1) {
                ToastUtil.show(this, R.string.sns_invite_to_many_people);
            }
            else {
                ToastUtil.show(this, R.string.sns_create_group_failed);
            }
        }
        else if (errCode == 2730) {
            ToastUtil.show(this, R.string.sns_network_error);
        }
    }

    final void createGroup() {
        showProgress();
        new CreateGroupRequest(handler).create(this);
    }

    final void onGroupCreated(long groupId) {
        // The dialog is dismissed before openGroup finishes this activity.
        dismissProgress();
        openGroup(groupId);
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    private void openGroup(long groupId) {
        Intent groupIntent = new Intent();
        groupIntent.setClass(this, GroupActivity.class);
        groupIntent.putExtra("groupId", groupId);
        startActivity(groupIntent);
        // finish means going back from the group screen skips this creation page.
        finish();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // Built once with the waiting text and shown again on later attempts.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, null,
                    getString(R.string.sns_waiting), true);
        }
        progressDialog.show();
    }
}
