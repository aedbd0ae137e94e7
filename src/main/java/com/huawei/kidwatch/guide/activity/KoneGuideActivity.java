/*
 * Activity with no screen of its own: once initView runs it hides the title bar, resets a push
 * flag, loads the saved watch device code and starts push work on a background thread, then routes
 * onward. An intent extra chooses either the home screen, followed by a local broadcast asking
 * other pages to close, or a settings screen picked by whether a phone number is stored. Every
 * path ends by finishing this activity.
 */
package com.huawei.kidwatch.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;

import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.common.entity.WatchInfo;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.kidwatch.common.lib.utils.SharedPreferenceUtil;
import com.huawei.kidwatch.common.ui.base.KidWatchBaseActivity;

public class KoneGuideActivity extends KidWatchBaseActivity {
    private static final String TAG = "KoneGuideActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(true, TAG, new String[]{"==========onCreate"});
    }

    @Override
    protected void initView() {
        // A window feature only takes effect before any content view is set, so this must stay
        // ahead of anything that adds a layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        routeToNextPage();
    }

    protected void routeToNextPage() {
        Intent intent = getIntent();
        // Both extras default to true, so an intent without extras goes home and keeps the
        // existing task.
        boolean isNeedNewTask = intent.getBooleanExtra("need_clear_task", true);
        boolean isGoHome = intent.getBooleanExtra("extra_bone_to_kone_gohome", true);
        // Cleared on every routing pass, before the push work is started.
        PreferenceUtil.put(this, "k1pushtokenflag", Boolean.valueOf(false));
        // The watch's code as the bind kept it on the phone, so that a restart has it too.
        WatchInfo.setDeviceCode(SharedPreferenceUtil.getString(this, "sharedpreferences_watch_device_code", ""));
        //启动推送
        startPushService();
        if (isGoHome) {
            launchHomeActivity(isNeedNewTask);
        } else {
            Intent intent1 = new Intent();
            // Without a stored phone number the user is sent to phone number setup first;
            // otherwise straight to relation settings.
            if (!PreferenceUtil.getBoolean(this, "sharedpreferences_exist_phone_number", false)) {
                intent1.setClassName(getApplicationContext(), "com.huawei.kidwatch.setting.activity.SetPhoneNumActivity");
            } else {
                intent1.setClassName(getApplicationContext(), "com.huawei.kidwatch.setting.activity.RelationSettingActivity");
            }
            intent1.setPackage(getPackageName());
            startActivity(intent1);
            finish();
        }
    }

    private void startPushService() {
        LogUtil.log(true, TAG, new String[]{"==============startPushService"});
        // Runs off the UI thread; the thread is not tied to this activity and can keep running
        // after finish().
        new Thread(new PushServiceTask(this)).start();
    }

    /**
     * 启动HomeActivity并通知清理其他页面
     */
    protected void launchHomeActivity(boolean isNeedNewTask) {
        // The K1 with its bound watch is the chosen device (k1_device_type 5), whose home a start opens.
        PreferenceUtil.putInt(this, "k1_device_type", 5);
        Intent intent = new Intent();
        intent.setClassName(this, "com.huawei.kidwatch.HomeActivity");
        // The flag is added only when the extra is false, so the default of true leaves the task
        // untouched.
        if (!isNeedNewTask) {
            LogUtil.log(true, TAG, new String[]{"=================isNeedNewTask1:" + isNeedNewTask});
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            LogUtil.log(true, TAG, new String[]{"=================isNeedNewTask2:" + isNeedNewTask});
        }
        startActivity(intent);
        // Sent after HomeActivity is started; a local broadcast reaches only receivers in this
        // process registered for this action.
        Intent broadcast = new Intent();
        broadcast.setAction("com.huawei.bone.util.CLEAN_ACTIVITY");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        if (manager != null) {
            manager.sendBroadcast(broadcast);
        }
        finish();
    }
}
