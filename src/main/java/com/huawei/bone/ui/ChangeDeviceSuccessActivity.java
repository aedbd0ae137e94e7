/*
 * Shows a brief splash after a device switch succeeds. onCreate binds the health service, reads
 * the "destory_api" extra (default true), calls AppManager.finishAllActivities and posts
 * finishRunnable to run 1000 ms later on the main thread. onDestroy unbinds, logs and ignores any
 * error, and removes the pending runnable so it does not run after the activity is destroyed.
 */
package com.huawei.bone.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.bone.R;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.common.app.AppManager;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

/**
 * 切换设备成功界面
 */
public class ChangeDeviceSuccessActivity extends BaseTitleActivity{
    private Handler handler = new Handler();// 获取主线程的Handler
    Context context = null;
    DeviceManager connectionHelper = null;
    /**
     * Read from the intent in onCreate; within this class it is only logged.
     */
    boolean destroyApi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(true, "ChangeDeviceSuccessActivity", "onCreate()");
        context = this;
        Intent mIntent = new Intent("action_bind_health_phone_service");
        mIntent.setPackage(context.getPackageName());
        context.bindService(mIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        destroyApi = getIntent().getBooleanExtra("destory_api", true);
        LogUtil.debug(true, "ChangeDeviceSuccessActivity", "isNeedDestoryApi:" + destroyApi);
        // 1秒后执行finishRunnable
        this.scheduleFinish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug("ChangeDeviceSuccessActivity", "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("ChangeDeviceSuccessActivity", "onResume()");
    }

    @Override
    protected void onPause() {
        LogUtil.debug("ChangeDeviceSuccessActivity", "onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug(true, "ChangeDeviceSuccessActivity", "onStop()");
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug(true, "ChangeDeviceSuccessActivity", "onDestroy()");
        super.onDestroy();
        // Unbind errors are caught so that they do not interrupt onDestroy.
        try {
            context.unbindService(this.serviceConnection);
        } catch (Exception e) {
            LogUtil.debug(true, "ChangeDeviceSuccessActivity", "mWizardRunnable()");
        }
        handler.removeCallbacks(finishRunnable);
    }
    
    private void scheduleFinish(){
        AppManager.getInstance().finishAllActivities();
        handler.postDelayed(finishRunnable, 1000);
    }
    
    /**
     * Field initializers run when the activity is constructed, before onCreate, so
     * serviceConnection and finishRunnable exist when onCreate uses them even though they are
     * declared below it.
     */
    private final ServiceConnection serviceConnection = new FinishServiceConnection(this);
    private Runnable finishRunnable = new FinishRunnable(this);

    @Override
    protected int getContentLayoutId() {
        return R.layout.startup_splash;
    }
    
    @Override
    protected int getTitleBarHeight() {
        // Display height plus 300, for example 1920 gives 2220.
        return this.getWindowManager().getDefaultDisplay().getHeight() + 300;
    }

    @Override
    protected int getBackgroundColorId() {
        return R.color.splash_act_bg;
    }

}
