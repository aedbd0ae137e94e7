/*
 * Decides at launch which entry screen to show and when to leave the splash. onCreate records the
 * storage permission state, takes a QQ health login passed in the launch intent, and reads the
 * cloud switch, logging the user out when it reads as -1. It then hides the default start page and
 * calls chooseStartPage to set wizardState. In one case that method launches StartPageActivity
 * with request code 8, and onActivityResult then opens StartupActivity and finishes. In every
 * other case the default page is shown and delayedStartTask is posted to run 1500 ms later.
 * onDestroy removes that pending task.
 */
package com.huawei.bone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.example.qq_login.QqLoginHelper;
import com.example.qq_login.QqLoginListener;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.ui.login.LoginManager;
import com.huawei.bone.ui.login.LogoutActivity;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.util.PermissionUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.startpage.StartPageLog;
import com.huawei.startpage.StartPageManager;
import com.huawei.startpage.service.StartPageRegistry;
import com.huawei.startpage.ui.StartPageActivity;

public class SplashActivity extends BaseTitleActivity
{
    /**
     * context.
     */
    Context context;
    private LinearLayout startPageParent;
    private Handler handler = new Handler();
    private LoginManager loginManager = null;
    /**
     * 未设置
     */
    private final int stateUnset = -1;

    /**
     * Replaced in onCreate by BOneUtil.getCloudSwitchValue. A value of -1 is handled as a decrypt
     * failure, and chooseStartPage treats any value above 0 as switched on.
     */
    private int cloudSwitch = stateUnset;

    /**
     * Stays stateUnset until chooseStartPage assigns one of the four wizard constants below.
     */
    int wizardState = stateUnset;

    private final int wizardStateStart = 1;
    private final int wizardStateShowLogin = 2;
    private final int wizardStateWithUser = 3;// 展示欢迎界面
    private final int wizardStateEnterApp = 4;// 展示闪屏界面
    
    QqLoginHelper qqLogin = null;
    /**
     * openId, accessToken and tokenRemainingTime are filled by handleQqHealthLogin just before
     * QqLoginTask starts. tokenRemainingTime holds a count of seconds as a decimal string.
     */
    String openId;
    String accessToken;
    String tokenRemainingTime;

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {   
        super.onCreate(savedInstanceState);
        // Records, once per launch, whether write access to external storage is granted.
        PermissionUtil.setPermissionState(PermissionUtil.hasPermission(this.getBaseContext(), "android.permission.WRITE_EXTERNAL_STORAGE"));
        LogUtil.log("SplashActivity", "onCreate()");
        context = this;
        // Runs before the cloud switch is read, so a QQ health login task is started no matter how
        // that read turns out.
        handleQqHealthLogin();
        cloudSwitch = BOneUtil.getCloudSwitchValue(context);
        
        // On a -1 read, the cloud switch is forced off and the current user is logged out. Launch
        // then continues to the start page choice, where -1 counts as off because it is not above
        // 0.
        if (-1 == cloudSwitch) 
        {
            LogUtil.logDebug(true,"SplashActivity","decrypt error!");
            DeviceUtil.setCloudSwitch(this,false);
            logoutApp();
        }
        
        startPageParent = (LinearLayout)findViewById(R.id.def_start_page_parent);
        if (startPageParent != null) 
        {
            // Kept invisible until chooseStartPage decides whether the default page or
            // StartPageActivity is shown.
            startPageParent.setVisibility(View.INVISIBLE);
        }
        
        // The registry is initialized before chooseStartPage, which may call loadStartPage on it.
        StartPageRegistry.getInstance().initialize();
        chooseStartPage();
        logDeviceInfo();
    }
    	
    /**
     * onStart
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.log("SplashActivity", "onStart()");
    }

    /**
     * onResume
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.log("SplashActivity", "onResume()");
    }

    /**
     * onPause
     */
    @Override
    protected void onPause()
    {
        LogUtil.log("SplashActivity", "onPause()");
        super.onPause();
    }

    /**
     * onStop
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        LogUtil.log("SplashActivity", "onStop()");
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy()
    {
        LogUtil.log("SplashActivity", "onDestroy()");
        super.onDestroy();
        BOneUtil.fixInputMethodManagerLeak(this);
        // Drops delayedStartTask if it is still pending, so it cannot run after the activity is
        // destroyed; nothing happens if it was never posted.
        handler.removeCallbacks(delayedStartTask);
        ActivityCleaner.clean(this);
    }
    
    private void chooseStartPage()
    {
        boolean isCh = BOneUtil.isChineseSimplifiedAndInChina(context);
        int curCloudSwitch = cloudSwitch;
        LogUtil.logDebug(true, "SplashActivity", "======isCh:" + isCh);
        LogUtil.logDebug(true, "SplashActivity", "======cloudSwitch:" + curCloudSwitch);
        // Any one of these conditions shows the default page with wizardStateStart. Example:
        // outside the simplified-Chinese-in-China case with cloudSwitch 1, the middle test is
        // true, so the start page is skipped.
        if (!DeviceUtil.isStartPageEnabled(this) || (!isCh && 0 < curCloudSwitch) || DeviceUtil.isStartPageForbidden(this)) 
        {
            startPageParent.setVisibility(View.VISIBLE);
            wizardState = wizardStateStart;
        }
        else 
        {
            boolean isNotFirstLaunch = DeviceUtil.isNotFirstLaunch(this);
            // A first launch always shows the default page with wizardStateShowLogin.
            if (!isNotFirstLaunch) 
            {
                startPageParent.setVisibility(View.VISIBLE);
                wizardState = wizardStateShowLogin;
            }
            else 
            {
                boolean isLogin = BOneDBUtil.getLoginState(getApplicationContext());
                boolean isSame = StartPageLog.isSameConfig(getApplicationContext());
                StartPageManager startPageManager = StartPageManager.getInstance();// 获取Manager实例
                startPageManager.init(getApplicationContext());// 初始化
                boolean isReady = startPageManager.isReady();
                // Control passes to StartPageActivity only when all four checks hold. Example:
                // isCh true but isSame false gives wizardStateWithUser, and the registry still
                // loads the start page.
                if (isCh && isSame && isLogin && isReady) 
                {
                    wizardState = wizardStateEnterApp;
                    Intent intent = new Intent(getApplicationContext(), StartPageActivity.class);
                    startActivityForResult(intent, 8);// 拉起StartPage
                }
                else 
                {
                    startPageParent.setVisibility(View.VISIBLE);
                    wizardState = wizardStateWithUser;
                    if (isCh) 
                    {
                        StartPageRegistry.getInstance().loadStartPage(getApplicationContext());
                    }
                }
            }
        }
        LogUtil.logDebug(true, "SplashActivity", "======showWizardView:" + wizardState);
        // Only wizardStateEnterApp skips the delayed task, because in that case the next screen is
        // opened from onActivityResult instead.
        if (wizardState != wizardStateEnterApp) 
        {
            handler.postDelayed(delayedStartTask, 1500);
        }
    }
    
    /**
     * A field initializer, so the task exists, holding this activity, before onCreate can post it.
     */
    private Runnable delayedStartTask = new DelayedStartTask(this);
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 8 matches the one used in chooseStartPage. The result code is ignored, so
        // StartupActivity opens however the start page closes.
        if (requestCode == 8) 
        {
            Intent loginIntent = new Intent(this, StartupActivity.class);
            startActivity(loginIntent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void logDeviceInfo()
    {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        LogUtil.log("SplashActivity", "getDevicesInfo() widthPixels = " + dm.widthPixels);
        LogUtil.log("SplashActivity", "getDevicesInfo() heightPixels = " + dm.heightPixels);
        LogUtil.log("SplashActivity", "getDevicesInfo() density = " + dm.density);
        LogUtil.log("SplashActivity", "getDevicesInfo() densityDpi = " + dm.densityDpi);
        LogUtil.log("SplashActivity", "getDevicesInfo() scaledDensity = " + dm.scaledDensity);
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.startup_splash;
    }

    @Override
    protected int getTitleBarHeight()
    {
        // Returns the display height plus 300 pixels, which is more than the full screen height.
        return getWindowManager().getDefaultDisplay().getHeight() + 300;
    }
    
    @Override
    protected int getBackgroundColorRes()
    {
        return R.color.splash_act_bg;
    }
    
    /**
     * Created with the activity and holds a reference to it.
     */
    QqLoginListener qqLoginCallback = new QqLoginListenerImpl(this);
    
    private void logoutApp()
    {
        LogUtil.logDebug(true,"SplashActivity","Enter logOutApp");
        LogoutActivity.logoutCurrentUser(context);
    }
    
    private void handleQqHealthLogin()
    {
        // The whole QQ health path is skipped when BOneUtil reports it is not supported.
        if (!BOneUtil.isSupportedQQHealth()) 
        {
            return;
        }
        String accessToken = getIntent().getStringExtra("accesstoken");
        String openId = getIntent().getStringExtra("openid");
        String outExpireTime = getIntent().getStringExtra("accesstokenexpiretime");
        String from = getIntent().getStringExtra("from");
        // the token itself is not written to the log
        LogUtil.logWithContext(context, "SplashActivity", "accesstoken=" + (accessToken == null ? "null" : "***") + ", openid=" + openId);
        LogUtil.logWithContext(context, "SplashActivity", "accesstokenexpiretime=" + outExpireTime + ", from=" + from);
        // All four extras must be present; if any is missing, the method returns without starting
        // a login.
        if (null == accessToken || null == openId || null == outExpireTime || null == from) 
        {
            return;
        }
        // Only launches whose "from" extra is exactly "qqhealth" go on.
        if (!from.equals("qqhealth")) 
        {
            return;
        }
        // The expiry extra is read as absolute epoch seconds. Example: an expiry of 1000 with
        // curSecs 400 gives "600". A non-numeric value makes Long.parseLong throw, and an expiry
        // already past gives a negative count.
        long curSecs = System.currentTimeMillis() / 1000;
        long remainingSecs = Long.parseLong(outExpireTime) - curSecs;
        
        this.openId = openId;
        this.accessToken = accessToken;
        this.tokenRemainingTime = String.valueOf(remainingSecs);
        new QqLoginTask(SplashActivity.this).execute();
    }
}
