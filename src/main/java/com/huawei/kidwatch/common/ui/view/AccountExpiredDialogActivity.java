/*
 * Shows a dialog-style screen with one confirm button, and both the button and the back key open
 * the login activity, which is named by class string, and then close this screen. The base class
 * calls initPopupView from onCreate, so the layout and the click listener are in place before any
 * click can arrive.
 */
package com.huawei.kidwatch.common.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.R;

/**
 * 账号过期返回界面
 */
public class AccountExpiredDialogActivity extends PopupDialogActivity implements View.OnClickListener {
    private final String tag = "AccountExpiredDialogActivity";
    TextView confirmButton = null;

    @Override
    protected void initPopupView() {
        LogUtil.info(true, this.tag, new String[]{"==============Enter initPopupView "});
        setContentView(R.layout.dialog_account_expired);
        this.confirmButton = (TextView) findViewById(R.id.common_tv_relogin_confirm);
        this.confirmButton.setOnClickListener(this);
    }

    /**
     * Back does not just close the dialog; it takes the same path to login as the confirm button.
     */
    public void onBackPressed() {
        gotoLoginActivity();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.common_tv_relogin_confirm) {
            gotoLoginActivity();
        }
    }

    private void gotoLoginActivity() {
        LogUtil.info(true, this.tag, new String[]{"==============Enter gotoLoginActivity "});
        Intent intent = new Intent();
        intent.setClassName(this, "com.huawei.bone.ui.login.LoginActivity");
        intent.addFlags(32768);
        intent.addFlags(268435456);
        intent.putExtra("kone.login.view.extrakey", true);
        // Because finish runs right after startActivity, this dialog is not on the back stack to
        // return to from the login screen.
        startActivity(intent);
        finish();
    }
}
