/*
 * Binds this activity to a service in its own package so it can show band upgrade progress.
 * onCreate inflates the progress bar and text, reads a version string and a data path from the
 * launching intent, then starts the bind. The connection, status handler and data callback are
 * each built with this activity, and the package-visible fields are where such helpers in this
 * package can reach it. onDestroy unbinds and releases serviceHelper only when it is non-null.
 */
package com.huawei.bone.ui;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.common.util.LogUtil;

/**
 * shows upgrade progress
 */
public class UpgradeProgressActivity extends Activity {
    ProgressBar progressBar;

    TextView upgradeText;

    Context context;

    String checkNewVersion;

    String datPath;

    /**
     * Built during construction, before onCreate runs, so no view, context or extra is set yet
     * when it receives the activity.
     */
    UpgradeStatusHandler upgradeHelper = new UpgradeStatusHandler(this);

    /**
     * Nothing in this class assigns it, so onDestroy acts only if it was set elsewhere.
     */
    DeviceManager serviceHelper = null;

    // 设置服务连接监听
    private final ServiceConnection serviceConnection = new UpgradeServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bzero_band_upgrade_view);
        LogUtil.debug(context, "UpgradeProgressActivity", new String[]{"onCreate() ------ "});
        initViews();
        context = this;
        // getStringExtra returns null for a missing extra, so either field may be null; both
        // values are logged below.
        checkNewVersion = this.getIntent().getStringExtra("mCheckNewVersion");
        datPath = this.getIntent().getStringExtra("datPath");
        LogUtil.debug(context, "UpgradeProgressActivity",
                new String[]{"getIntent() with mCheckNewVersion = " + checkNewVersion + ", datPath = " + datPath});
        Intent intent = new Intent("action_bind_health_phone_service");
        // Limiting the intent to this app's package makes it explicit, so the action resolves only
        // to a service inside this app.
        intent.setPackage(context.getPackageName());
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);

    }

    // upgrade view initial
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_band_upgrade);
        upgradeText = (TextView) findViewById(R.id.tv_band_upgrade);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != serviceHelper) {
            serviceHelper.unbind(serviceConnection);
            serviceHelper.release();
            // Cleared so a second teardown cannot unbind or release it again.
            serviceHelper = null;
        }
    }

    com.huawei.datadevicedata.datatypes.DeviceDataCallback dataCallback = new UpgradeDataCallback(this);
}
