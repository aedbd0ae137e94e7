package com.huawei.kidwatch.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.kidwatch.common.ui.base.KidWatchBaseActivity;

/**
 * The first step of binding a watch: the user's own phone number, which the watch calls and
 * shows among its users. Once kept ("sharedpreferences_phone_number"), the relation settings open.
 */
public class SetPhoneNumActivity extends KidWatchBaseActivity implements View.OnClickListener {

    EditText phoneView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_phone_num);
        phoneView = (EditText) findViewById(R.id.setphonenum_et_phone);
        phoneView.setText(PreferenceUtil.getString(this, "sharedpreferences_phone_number"));
        findViewById(R.id.setphonenum_btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            phoneView.requestFocus();
            return;
        }
        PreferenceUtil.putString(this, "sharedpreferences_phone_number", phone);
        PreferenceUtil.putBoolean(this, "sharedpreferences_exist_phone_number", true);
        startActivity(new Intent(this, RelationSettingActivity.class));
        finish();
    }
}
