package com.huawei.af500.ui;

import com.fenda.data.db.BandSettings;

/**
 * The band's settings as loaded for its setting screens; null until they are loaded.
 */
public final class SettingActivity {

    public static BandSettings currentSettings;

    private SettingActivity() {
    }
}
