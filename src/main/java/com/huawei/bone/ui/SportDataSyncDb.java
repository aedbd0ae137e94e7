package com.huawei.bone.ui;

import com.huawei.bone.ui.setting.SettingFragment;

/**
 * The main screen's left drawer: the settings menu.
 */
public class SportDataSyncDb extends SettingFragment
{
}
