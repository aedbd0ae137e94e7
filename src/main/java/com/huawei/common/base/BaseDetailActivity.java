package com.huawei.common.base;

import com.huawei.common.ui.BaseActivity;

/** The base of the detail screens: the app's BaseActivity (receivers, analytics, open-screen list). */
public class BaseDetailActivity extends BaseActivity {
}
