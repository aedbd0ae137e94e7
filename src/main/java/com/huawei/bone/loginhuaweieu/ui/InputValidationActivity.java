/*
 * Verification-code screen opened by LoginCommonActivity.startValidationActivity. onCreate copies
 * the launch extras into the inherited fields before calling initValidationView, because that
 * method reads userName, authAccountType, accountInfo and accountInfoType to fill its texts.
 */
package com.huawei.bone.loginhuaweieu.ui;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.bone.loginhuaweieu.LayoutRes;
import com.huawei.bone.loginhuaweieu.model.UserAccountInfo;
import com.huawei.common.util.LogUtil;

public class InputValidationActivity extends LoginCommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logFlagged(true, "InputValidationActivity", new String[]{"onCreate"});
        readIntentExtras();
        initValidationView();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.eu_input_validation_activity;
    }

    /**
     * 读取启动参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        passWord = intent.getStringExtra("passWord");
        // The sender stores its loginType under "loginType"; here it lands in authAccountType,
        // which picks email or phone wording.
        authAccountType = intent.getStringExtra("loginType");
        accountInfoType = intent.getStringExtra("mAcctInfotype");
        accountInfo = (UserAccountInfo) intent.getParcelableExtra("mUserAccountInfo");
        userId = intent.getStringExtra("userID");
    }
}
