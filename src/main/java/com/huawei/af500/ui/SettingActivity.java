package com.huawei.af500.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenda.data.db.BandSettings;
import com.fenda.data.db.SQLiteForm;
import com.huawei.af500.LayoutIds;
import com.huawei.bone.R;

/**
 * The AF500's settings: about and firmware upgrade, find phone, the incoming-call reminder and the
 * remote camera, each a screen of its own. The band's settings are loaded here (currentSettings)
 * for the screens that show and change them; reached from the device guide ("isStartupGuide"),
 * leaving it goes on to the main screen.
 */
public class SettingActivity extends BaseActivity {

    /** The band's settings as loaded for its setting screens; null until they are loaded. */
    public static BandSettings currentSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(R.string.af500_setting_title);
        currentSettings = new SQLiteForm(this).load();
        if (currentSettings == null) {
            currentSettings = new BandSettings();
            currentSettings.setRemindStartTime("08:00");
            currentSettings.setRemindEndTime("22:00");
        }
    }

    @Override
    public void viewOnClick(View v) {
        super.viewOnClick(v);
        int id = v.getId();
        Class<?> screen = null;
        if (id == R.id.af500_setting_about) {
            screen = AboutActivity.class;
        } else if (id == R.id.af500_setting_find_phone) {
            screen = FindPhoneGuideActivity.class;
        } else if (id == R.id.af500_setting_incoming_remind) {
            screen = IncomingRemindActivity.class;
        } else if (id == R.id.af500_setting_camera) {
            screen = RemoteTakePictureActivity.class;
        }
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("isStartupGuide", false)) {
            Intent main = new Intent();
            main.setClassName(this, "com.huawei.bone.ui.MainActivity");
            startActivity(main);
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.act_af500_setting;
    }
}
