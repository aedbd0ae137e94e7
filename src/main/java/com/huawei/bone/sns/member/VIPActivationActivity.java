package com.huawei.bone.sns.member;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.bone.R;

/**
 * Where the membership is activated. Activation is done by the HUAWEI account, which is not part of
 * this app, so the screen tells the user so.
 */
public class VIPActivationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.sns_vip_activation_by_account);
        setContentView(text);
    }
}
