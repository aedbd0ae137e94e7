package com.huawei.kidwatch.setting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.kidwatch.common.entity.CurrentDeviceInfo;

/**
 * Invites another user to manage the watch: it shows the watch's device code, which the other
 * user enters to bind it.
 */
public class InviteManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView code = new TextView(this);
        code.setText(CurrentDeviceInfo.getDeviceCode());
        setContentView(code);
    }
}
