package com.huawei.kidwatch.common.ui.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * A kids' watch screen: the screen builds its views in initView, once it is created.
 */
public abstract class KidWatchBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /** Sets the screen's layout and binds its views. */
    protected abstract void initView();
}
