package com.huawei.bone.ui.setting;

/**
 * The help page opened from the settings home: the app help screen with its own help page.
 */
public class HelpActivity extends AppHelpActivity {
}
