/*
 * Startup activity that finishes itself during creation, so it never shows anything; its remaining
 * lifecycle callbacks only write debug log lines.
 */
package com.huawei.kidwatch.guide.activity;

import android.os.Bundle;

import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.common.ui.base.KidWatchBaseActivity;

public class StartupActivity extends KidWatchBaseActivity {
    private static final String TAG = "StartupActivity";

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, new String[]{"onCreate()"});
        // Finishing inside onCreate makes the system skip onStart, onResume, onPause and onStop
        // and go straight to onDestroy, so those log lines do not appear.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(TAG, new String[]{"onStart()"});
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug(TAG, new String[]{"onResume()"});
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug(TAG, new String[]{"onPause()"});
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug(TAG, new String[]{"onStop()"});
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug(TAG, new String[]{"onDestroy()"});
        super.onDestroy();
    }
}
