/*
 * Runs the app's main screen: a bottom bar of up to five tabs that swaps fragments inside one
 * content frame, a left and a right drawer, and a first-run overlay of navigation hints. onCreate
 * sets the context field first, then builds the status bar, tabs, drawers and overlay in a fixed
 * order, starts and binds background services, and registers broadcast receivers that onDestroy
 * later removes. Tab fragments, drawer containers and the current fragment are held in static
 * fields. Static methods such as refreshFragments and getCurrentFragment can therefore reach them
 * without an instance. Region checks decide which tabs show, whether push runs, and which login
 * broadcasts go out.
 */
package com.huawei.bone.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.achievement.service.AchieveService;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.LoginType;
import com.huawei.bone.db.MemberDataTable;
import com.huawei.bone.db.QqHealthDb;
import com.huawei.bone.db.QqHealthTable;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.provider.ThirdUserToken;
import com.huawei.bone.service.PhoneService;
import com.huawei.bone.ui.details.DetailsManager;
import com.huawei.bone.ui.login.LoginManager;
import com.huawei.bone.ui.login.LogoutActivity;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.ui.tab.ActivityFragment;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.view.MainFrameLayout;
import com.huawei.common.app.AppManager;
import com.huawei.common.platform.AppInitializer;
import com.huawei.common.ui.BaseActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.K1PushService;
import com.huawei.kidwatch.common.lib.device.WatchUtil;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.kidwatch.common.lib.utils.ToastUtils;
import com.huawei.kidwatch.guide.activity.KoneGuideActivity;

import java.util.Date;

/**
 * Serves as the click listener for all five bottom tabs; onClick tells them apart by view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Registered in onCreate on the local broadcast manager for the two social red-dot actions,
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver localReceiver;

    /**
     * Assigned only in initHomeFragment. While it is null, getHomeMaxValue returns 10000,
     * isHomeDataReady returns true, formatHomeDate returns an empty string, and the back-key
     * handler treats a second press as a normal key.
     */
    static MobileSportDb homeFragment = null;

    /**
     * Created in initDrawer and committed into the left drawer container.
     */
    static com.huawei.bone.ui.setting.SettingFragment leftMenuFragment = null;

    /**
     * Created in initDrawer for the right drawer. onResume refreshes it, and showMemberUi toggles
     * its two member views.
     */
    static com.huawei.bone.sns.menu.RightMenuFragment rightMenuFragment = null;

    // 主界面的抽屉
    static DrawerLayout drawerLayout = null;

    /**
     * The left drawer container. Its lock mode follows login state through updateDrawerLockMode
     * and follows the selected tab through switchFragment.
     */
    static FrameLayout leftMenuLayout = null;

    static FrameLayout rightMenuLayout = null;

    static com.huawei.common.util.StatusBarHelper statusBarHelper = null;

    /**
     * Copied from homeFragment each time showMemberUi runs; it is not loaded anywhere else in this
     * class.
     */
    private static MemberDataTable memberDataTable = null;

    private static com.huawei.bone.ui.tab.SportFragment sportFragment = null;

    private static com.huawei.bone.ui.tab.SocialFragment socialFragment = null;

    private static ActivityFragment activityFragment = null;

    private static com.huawei.bone.ui.tab.UpFragment upFragment = null;

    /**
     * Compared by reference in onClick, so tapping the tab already shown does nothing, except on
     * the activity tab. It stays null until initHomeFragment runs, and while it is null
     * switchFragment logs and returns without switching.
     */
    private static Fragment currentFragment = null;

    // 底部菜单文字：主页，运动，社交，活动，升级
    private TextView homeTabText, sportTabText, socialTabText, activityTabText, upTabText;

    private FragmentManager fragmentManager;

    /**
     * Replaced by a new transaction on every tab switch; no transaction is kept open between
     * switches.
     */
    private FragmentTransaction fragmentTransaction;

    private LinearLayout homeTab, sportTab, socialTab, activityTab, upTab;

    private ImageView homeIcon, sportIcon, socialIcon, activityIcon, upIcon;

    private View mainDivider;

    //tabBar 底端菜单栏
    private LinearLayout tabBar;

    /**
     * Set to this at the start of onCreate and cleared at the very end of onDestroy. Any code that
     * reads it after destruction gets null.
     */
    Context context = null;

    /**
     * Overwritten from the launching intent in onNewIntent and read back through getAutoSync.
     */
    private boolean autoSync = false;

    /**
     * Looked up by the id main_content_frame, which is also the container id that tab fragments
     * are added to, so locking it affects whichever tab is showing.
     */
    private MainFrameLayout frameLayout = null;

    private TextView navigationText1;

    private TextView navigationText2;

    private TextView navigationText3;

    private TextView navigationText4;

    RelativeLayout navigationLayout;

    private ImageView navigationImage1;

    private ImageView navigationImage2;

    private ImageView navigationImage3;

    private ImageView navigationImage4;

    ImageView circleDotImage;

    /**
     * If non-null at onDestroy, it is released, then closed, then cleared, in that order.
     */
    com.huawei.bone.service.utils.DeviceManager serviceHelper = null;

    /**
     * Holds the user status read once in onCreate; -1 means onCreate has not run yet.
     */
    private int userStatus = -1;

    // 记录点击back键的次数
    int backPressCount = 0;

    /**
     * Registered with the internal wearable permission, so only broadcasters holding that
     * permission can reach it.
     */
    private final BroadcastReceiver closeReceiver = new CloseReceiver(this);

    /**
     * 抽屉是否可用，判断登录状态
     */
    final boolean canOpenDrawer()
    {
        // Reads the user status again on every call, so the drawer follows login changes without
        // the activity being recreated.
        return com.huawei.bone.util.UserStatusUtil
                .isLoggedIn(DeviceUtil.getUserStatus(context));
    }

    private void updateDrawerLockMode()
    {
        // drawerLayout is static and set in initDrawer; before that, this method does nothing.
        if (MainActivity.drawerLayout != null)
        {
            // Only the left drawer depends on login: it is unlocked when logged in and locked
            // closed otherwise, so a swipe cannot open it. The right drawer is left as it is.
            if (canOpenDrawer())
            {
                MainActivity.drawerLayout
                        .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, leftMenuLayout);
            }
            else
            {
                MainActivity.drawerLayout
                        .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftMenuLayout);
            }
        }
    }

    private void initDrawer()
    {
        // Stores the drawer in the static field. This must come before setScrimColor and the lock
        // calls below, which read that field.
        setDrawerLayout((DrawerLayout) findViewById(com.huawei.bone.R.id.main_home_content_drawer_layout));
        MainActivity.drawerLayout.setScrimColor(getResources().getColor(
                com.huawei.bone.R.color.drawLayout_back));
        // 设置滑动内容
        leftMenuLayout = (FrameLayout) findViewById(com.huawei.bone.R.id.main_home_left_menu);
        rightMenuLayout = (FrameLayout) findViewById(com.huawei.bone.R.id.main_home_right_menu);
        // Both menu fragments are committed with commit(), which runs asynchronously, so they may
        // not be attached yet when initDrawer returns.
        leftMenuFragment = new SportDataSyncDb();
        getFragmentManager().beginTransaction()
                .replace(com.huawei.bone.R.id.main_home_left_menu, leftMenuFragment).commit();
        rightMenuFragment = new SportDataTable();
        getFragmentManager().beginTransaction()
                .replace(com.huawei.bone.R.id.main_home_right_menu, rightMenuFragment).commit();
        // Runs after both containers are found, because it passes leftMenuLayout to the lock call.
        updateDrawerLockMode();
        MainActivity.drawerLayout.setDrawerListener(new DrawerListener(this));
    }

    private void initStatusBar()
    {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 on; older versions just get the
        // transparent color from the helper.
        if (Build.VERSION.SDK_INT >= 19)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        statusBarHelper = new com.huawei.common.util.StatusBarHelper(this);
        statusBarHelper.setColor(android.graphics.Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must be the first step, because the logging and utility calls below all read the context
        // field.
        setContext(this);
        LogUtil.i(context, "MainActivity", "onCreate()");
        // 记录系统的权限
        com.huawei.common.util.PermissionUtil
                .setPermissionResult(com.huawei.common.util.PermissionUtil.checkPermission(
                        this.getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        userStatus = DeviceUtil.getUserStatus(context);
        setContentView(com.huawei.bone.R.layout.content_frame);
        // 初始化平台接口
        AppInitializer.initialize(getApplicationContext());

        // When launched from the guide flow, sends a local broadcast so the guide screens can
        // close themselves.
        if (isFromGuide())
        {
            sendCloseBroadcast();
        }
        updateFirstRunData();
        initStatusBar();
        // If redirectToKoneGuide calls finish(), onCreate still continues, so every view and
        // service setup below runs even for an activity that is closing.
        redirectToKoneGuide();
        initMainFrame();
        // initTabViews must run before initDrawer and initHomeFragment, because updateTabIcons and
        // switchFragment use the views it looks up.
        initTabViews();
        initDrawer();
        initNavigation();
        // Resets the navigation, tab and login flags to their defaults; onDestroy resets the same
        // three values.
        DeviceUtil.setNavigationFlag(context, 0);
        DeviceUtil.setTabFlag(context, 0);
        DeviceUtil.setLoginFlag(context, false);
        LogUtil.i(context, "MainActivity", "startService");
        startService(new Intent(this, PhoneService.class));
        startService(new Intent(this, AchieveService.class));

        // An implicit action limited by setPackage to this app. Since API 21, bindService rejects
        // an implicit intent that has neither a component nor a package.
        Intent intent = new Intent("action_bind_health_phone_service");
        intent.setPackage(getPackageName());
        LogUtil.i(context, "MainActivity", "bindService");
        context.bindService(intent, bandServiceConnection, Context.BIND_AUTO_CREATE);

        // 埋点统计
        com.huawei.common.statistics.analytics.HiAnalyticsUtil.onEvent(context, "1010001");
        // Only in the simplified-Chinese-in-China case is push started. Otherwise a running push
        // service is stopped and the saved push token is cleared.
        if (BOneUtil.isChineseSimplifiedAndInChina(context))
        {
            // 安卓推送服务
            startPushService();
        }
        else
        {
            // 如果是k1的push服务，需要停掉
            if (BOneUtil.isServiceRunning(context,
                    "com.huawei.kidwatch.K1PushService"))
            {
                LogUtil.i(false, "MainActivity", "===========push服务存在，将其杀死");
                context.stopService(new Intent(context, K1PushService.class));
            }
            // 清除保存的ToKen
            PreferenceUtil.put(context, "push_access_token", "");
        }
        localReceiver = new LocalReceiver(MainActivity.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("main_social_red_dot_dismiss");
        intentFilter.addAction("main_social_red_dot_show");
        LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, intentFilter);

        IntentFilter closeIf = new IntentFilter();
        closeIf.addAction("msg_close_MainActivity");
        // The close message is registered here with a permission, unlike the red-dot actions,
        // which stay inside the process on the local broadcast manager.
        this.registerReceiver(closeReceiver, closeIf,
                "com.huawei.wearable.permission.internal", null);

        // Sends task 118 once per creation; onResume sends task 113 on every resume.
        sendLoginExpireBroadcast();
    }

    private void startPushService()
    {
        LogUtil.i(context, "MainActivity", "====== Band MainActivity onCreate()  start pushService");
        // Resets the token flag to false before asking for a new token, then starts the push
        // service by action within this package.
        PreferenceUtil.put(context, "k1pushtokenflag", Boolean.valueOf(false));
        PushReceiver.getToken(context);
        // 启动推送服务
        Intent intent = new Intent();
        intent.setAction("com.huawei.kidwatch.K1PushService");
        intent.setPackage(context.getPackageName());
        startService(intent);
    }

    private void initTabViews()
    {
        LogUtil.i(context, "MainActivity", "enter initFragmentView()");

        // 各个菜单项
        homeTab = (LinearLayout) findViewById(com.huawei.bone.R.id.main_viewpger_llyt_home);
        sportTab = (LinearLayout) findViewById(com.huawei.bone.R.id.main_viewpger_llyt_sport);
        socialTab = (LinearLayout) findViewById(com.huawei.bone.R.id.main_viewpger_llyt_social);
        activityTab = (LinearLayout) findViewById(com.huawei.bone.R.id.main_viewpger_llyt_activity);
        upTab = (LinearLayout) findViewById(com.huawei.bone.R.id.main_viewpger_llyt_up);
        // 各个菜单项下的图片
        homeIcon = (ImageView) findViewById(com.huawei.bone.R.id.main_viewpger_image_home);
        sportIcon = (ImageView) findViewById(com.huawei.bone.R.id.main_viewpger_image_sport);
        socialIcon = (ImageView) findViewById(com.huawei.bone.R.id.main_viewpger_image_social);
        activityIcon = (ImageView) findViewById(com.huawei.bone.R.id.main_viewpger_image_activity);
        upIcon = (ImageView) findViewById(com.huawei.bone.R.id.main_viewpger_image_up);
        // 各个菜单项下图片的红点
        circleDotImage = (ImageView) findViewById(com.huawei.bone.R.id.main_viewpger_circle_dot);
        // 各个菜单文字
        homeTabText = (TextView) findViewById(com.huawei.bone.R.id.main_viewpger_tv_home);
        sportTabText = (TextView) findViewById(com.huawei.bone.R.id.main_viewpger_tv_sport);
        socialTabText = (TextView) findViewById(com.huawei.bone.R.id.main_viewpger_tv_social);
        activityTabText = (TextView) findViewById(com.huawei.bone.R.id.main_viewpger_tv_activity);
        upTabText = (TextView) findViewById(com.huawei.bone.R.id.main_viewpger_tv_up);

        tabBar = (LinearLayout) findViewById(R.id.main_viewpger_lyt);
        mainDivider = findViewById(R.id.main_view_view);

        fragmentManager = getFragmentManager();

        // 创建各个Fragment页面
        sportFragment = new com.huawei.bone.ui.tab.SportFragment();
        socialFragment = new com.huawei.bone.ui.tab.SocialFragment();
        activityFragment = new ActivityFragment();
        upFragment = new com.huawei.bone.ui.tab.UpFragment();

        homeTab.setOnClickListener(this);
        sportTab.setOnClickListener(this);
        socialTab.setOnClickListener(this);
        activityTab.setOnClickListener(this);
        upTab.setOnClickListener(this);

        // 根据国家来判断是否显示社交Tab
        if (!BOneUtil.isChineseSimplifiedAndInChina(context))
        {
            // 海外，将社交隐藏
            socialTab.setVisibility(View.GONE);
            // 隐藏掉活动页面
            activityTab.setVisibility(View.GONE);
            // 显示升级
            upTab.setVisibility(View.VISIBLE);
            boolean isEU = BOneUtil.isSupportEULogin(context);
            LogUtil.i(context, "MainActivity", "isEU=" + isEU);
            if (isEU)
            {
                // 欧洲，显示运动频道
                sportTab.setVisibility(View.VISIBLE);
            }
            else
            {
                sportTab.setVisibility(View.GONE);
            }
        }
        else
        {
            // 国内，显示社交Tab
            socialTab.setVisibility(View.VISIBLE);
            // 显示活动页面
            activityTab.setVisibility(View.VISIBLE);
            // 隐藏掉升级的Tab
            upTab.setVisibility(View.GONE);
            // 显示运动的Tab
            sportTab.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment from, Fragment to, int position)
    {
        // A null from is what happens before initHomeFragment has set currentFragment; the tap is
        // then only logged.
        if (from == null || to == null)
        {
            LogUtil.i("MainActivity", "initFragment  from :" + from + " ; to : " + to);
            return;
        }
        updateTabIcons(position);
        // On the home tab, the right drawer is always unlocked and the left one only when logged
        // in; if not logged in, the left drawer keeps its earlier lock mode. Every other tab locks
        // both drawers closed.
        if (position == 0)
        {
            if (canOpenDrawer())
            {
                MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
                        leftMenuLayout);
            }
            MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
                    rightMenuLayout);
        }
        else
        {
            MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    leftMenuLayout);
            MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    rightMenuLayout);
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment is added on its first visit and only shown after that. Fragments are hidden,
        // never removed, so each keeps its state between switches. commitAllowingStateLoss lets a
        // switch go through even after the state has been saved.
        if (!to.isAdded())
        {
            // 先判断是否被add过
            fragmentTransaction.hide(from).add(R.id.main_content_frame, to)
                    .commitAllowingStateLoss();
            // 隐藏当前的fragment，add下一个fragment到Activity中
        }
        else
        {
            fragmentTransaction.hide(from).show(to).commitAllowingStateLoss();
            // 隐藏当前的fragment，显示下一个fragment
        }
    }

    /**
     * Positions are 0 home, 1 sport, 2 social, 3 activity and 4 upgrade. For example, position 1
     * gives a black bar, a status-colored divider, the sport label in the highlight color and all
     * other labels in the status color. Any other position gives a white bar and highlights only
     * the matching label. In that branch the sport label is always drawn in the muted color,
     * because its position can never be 1 there.
     */
    private void updateTabIcons(int position)
    {
        //home
        homeIcon.setBackgroundResource(0 == position ? R.drawable.b2home_botbar_icon_home_pressed : R.drawable.b2home_botbar_icon_home);
        // sport
        sportIcon.setBackgroundResource(1 == position ? R.drawable.b2home_botbar_icon_sport_pressed
                : R.drawable.b2home_botbar_icon_sport_normal);
        // social
        socialIcon.setBackgroundResource(2 == position ? R.drawable.b2home_botbar_icon_social_pressed
                : R.drawable.b2home_botbar_icon_social_normal);
        // activity
        activityIcon.setBackgroundResource(3 == position ? R.drawable.b2home_botbar_icon_activity_pressed
                : R.drawable.b2home_botbar_icon_activity_normal);
        // up
        upIcon.setBackgroundResource(4 == position ? R.drawable.b2home_botbar_icon_up_presseed : R.drawable.b2home_botbar_icon_up_normal);

        tabBar.setBackgroundResource(1 == position ? R.color.kw_color_black
                : R.color.kw_color_white_100alpha);
        mainDivider.setBackgroundResource(1 == position ? R.color.social_profile_status_color
                : R.color.sports_details_Diagram_TimeLine_color);
        if (1 == position)
        {
            sportTabText.setTextColor(getResources().getColor(R.color.circle_ring_fill_color));
            homeTabText.setTextColor(getResources()
                    .getColor(R.color.social_profile_status_color));
            socialTabText.setTextColor(getResources().getColor(
                    R.color.social_profile_status_color));
            activityTabText.setTextColor(getResources().getColor(
                    R.color.social_profile_status_color));
            upTabText.setTextColor(getResources()
                    .getColor(
                            R.color.social_profile_status_color));
        }
        else
        {
            // HOME
            homeTabText.setTextColor(getResources().getColor(
                    0 == position ? R.color.circle_ring_fill_color
                            : R.color.kw_color_black_a6alpha));
            // sport
            sportTabText.setTextColor(getResources().getColor(R.color.kw_color_black_a6alpha));
            // social
            socialTabText.setTextColor(getResources().getColor(
                    2 == position ? R.color.circle_ring_fill_color
                            : R.color.kw_color_black_a6alpha));
            // activity
            activityTabText.setTextColor(getResources().getColor(
                    3 == position ? R.color.circle_ring_fill_color
                            : R.color.kw_color_black_a6alpha));
            // up
            upTabText.setTextColor(getResources().getColor(
                    4 == position ? R.color.circle_ring_fill_color
                            : R.color.kw_color_black_a6alpha));
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each branch switches first and only then records the new current fragment, so
        // switchFragment still receives the old fragment as from.
        int viewId = v.getId();
        if (viewId == R.id.main_viewpger_llyt_home)
        {
            // 跳转到主页
            if (currentFragment != homeFragment)
            {
                switchFragment(currentFragment, homeFragment, 0);
                MainActivity.setCurrentFragment(homeFragment);
            }
        }
        else if (viewId == R.id.main_viewpger_llyt_sport)
        {
            // 跳转到运动
            if (currentFragment != sportFragment)
            {
                switchFragment(currentFragment, sportFragment, 1);
                MainActivity.setCurrentFragment(sportFragment);
            }
        }
        else if (viewId == R.id.main_viewpger_llyt_social)
        {
            // 跳转到社交页面
            if (currentFragment != socialFragment)
            {
                switchFragment(currentFragment, socialFragment, 2);
                MainActivity.setCurrentFragment(socialFragment);
            }
        }
        else if (viewId == R.id.main_viewpger_llyt_activity)
        {
            // 跳转到活动页面
            if (currentFragment != activityFragment)
            {
                switchFragment(currentFragment, activityFragment, 3);
                MainActivity.setCurrentFragment(activityFragment);
            }
            else
            {
                // The activity tab is the only tab that reacts when tapped again; the event goes
                // to the fragment's onTabReselected.
                activityFragment.onTabReselected();
            }

        }
        else if (viewId == R.id.main_viewpger_llyt_up)
        {
            // 如果当前的页面不时升级页面，那么就需要进行切换
            if (currentFragment != upFragment)
            {
                switchFragment(currentFragment, upFragment, 4);
                MainActivity.setCurrentFragment(upFragment);
            }
        }
    }

    private void redirectToKoneGuide()
    {
        int watchType = WatchUtil.getWatchType(context);
        // When the stored watch type equals 5, this screen is replaced by the guide activity with
        // a go-home extra, and this activity finishes.
        if (watchType == 5)
        {
            Intent intent = new Intent(context, KoneGuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extra_bone_to_kone_gohome", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 获取当期的Fragment
     */
    public static Fragment getCurrentFragment()
    {
        return MainActivity.currentFragment;
    }

    /**
     * 记录下当前的Fragment
     */
    public static void setCurrentFragment(Fragment f)
    {
        MainActivity.currentFragment = f;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.i(context, "MainActivity", "onStart()");
        // Runs on every start, but authorizeQQHealth does its work only while its stored
        // need-authorize flag is set.
        authorizeQQHealth();
    }

    /**
     * 检查登录的状态
     */
    private void checkLoginState()
    {
        String userID = BOneDBUtil.getUserIDFromDB(context);
        UserConfigTable userConfigTable = BOneDBUtil.getUserConfigTable(context, userID);
        // The check applies only when a user config exists, the region check passes and the
        // database records a logged-in state.
        if (userConfigTable != null && BOneUtil.isChineseSimplifiedAndInChina(context)
                && BOneDBUtil.getLoginState(context))
        {
            int loginType = userConfigTable.loginType;
            // Users whose stored login type differs from the one compared here are left alone.
            if (LoginType.Huawei.ordinal() != loginType)
            {
                return;
            }

            LoginManager mLoginManager = new LoginManager(this.context);
            // When the account is absent, the current user is logged out and the app exits. The
            // launch intent is restarted with NEW_TASK and CLEAR_TASK, so the start screen becomes
            // the only activity in a fresh task, and every tracked activity is finished.
            if (!mLoginManager.isHwidAccount())
            {
                LogUtil.i(context, "MainActivity", "not LoginHwidAccount()");
                LogoutActivity.logoutCurrentUser(context);
                finish();
                LogoutActivity.exitAppCompletely(context);
                // 清空当前任务，重新进入应用的启动页面
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppManager.getInstance().finishAll();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.i(context, "MainActivity", "onResume()");
        // Runs first, because it may finish the activity before the drawer and menu are refreshed.
        checkLoginState();

        // 更新抽屉的模式
        updateDrawerLockMode();
        // The null check covers a resume before initDrawer has created the right menu.
        if (rightMenuFragment != null)
        {
            rightMenuFragment.refreshData();
            rightMenuFragment.refreshStatus();
        }

        if (BOneUtil.isChineseSimplifiedAndInChina(this))
        {
            Intent it = new Intent();
            it.setAction("com.huawei.bone.social.login_expire");
            it.putExtra("bundle_task", 113);
            sendBroadcast(it, "com.huawei.wearable.permission.internal");
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        LogUtil.i(context, "MainActivity", "onPause()");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.i(context, "MainActivity", "onDestroy()");
        if (BaseActivity.isHiAnalyticsEnabled())
        {
            com.huawei.common.statistics.analytics.HiAnalyticsUtil.reportExit(this);
        }

        if (serviceHelper != null)
        {
            serviceHelper.release();
            serviceHelper.close();
            serviceHelper = null;
        }

        // unbindService throws when the connection is not bound, for example if the earlier bind
        // failed, so the exception is logged instead of crashing teardown.
        try
        {
            context.unbindService(bandServiceConnection);
        }
        catch (Exception e)
        {
            LogUtil.e(true, "MainActivity", "Exception e = " + e.getMessage());
        }

        DeviceUtil.setNavigationFlag(context, 0);
        DeviceUtil.setTabFlag(context, 0);
        DeviceUtil.setLoginFlag(context, false);
        // Cleanup follows the service unbinding and the flag resets.
        ActivityCleaner.clean(this);
        DetailsManager.release();
        // 移除广播
        LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver);
        if (closeReceiver != null)
        {
            try
            {
                context.unregisterReceiver(closeReceiver);
            }
            catch (Exception e)
            {
                LogUtil.i(context, "MainActivity", "Exception e = " + e.getMessage());
            }
        }
        // Cleared last, because every step above still reads context.
        context = null;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        LogUtil.i(context, "MainActivity", "onStop");
    }

    private boolean isFromGuide()
    {
        Intent intent = getIntent();
        // Defaults to false when the extra is missing, so a normal launch never sends the close
        // broadcast.
        boolean isFromGuide = intent.getBooleanExtra("EXTRA_IS_FROM_GUIDE_ACTIVITY\u201c", false);
        LogUtil.i(context, "MainActivity", "isShowGuide: isFromGuide = " + isFromGuide);
        return isFromGuide;
    }

    private void sendCloseBroadcast()
    {
        Intent intent = new Intent();
        intent.setAction("com.huawei.bone.CloseActivityBroadcast");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void updateFirstRunData()
    {
        int curVer = BOneUtil.getAppVersion(this);
        LogUtil.i(context, "MainActivity", "updateFirstRunData: curVer = " + curVer);

        // Saves the current app version on every creation, not only on the first run.
        DeviceUtil.saveAppVersion(this, curVer);
    }

    final void initHomeFragment()
    {
        // Also makes the new fragment current and highlights tab 0, so later tab switches hide
        // this fragment.
        homeFragment = new SportDataDb();
        MainActivity.currentFragment = MainActivity.homeFragment;
        updateTabIcons(0);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null)
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null)
            {
                // replace removes any fragments already in the content frame before adding the
                // home fragment.
                transaction.replace(R.id.main_content_frame, MainActivity.homeFragment);
                // No commit while finishing, which avoids attaching a fragment to an activity that
                // is going away.
                if (isFinishing())
                {
                    LogUtil.i(getApplicationContext(), "MainActivity",
                            "initSlideMenu() finishing...");
                }
                else
                {
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    public int getHomeMaxValue()
    {
        // 10000 is the value returned while no home fragment exists.
        return MainActivity.homeFragment != null ? MainActivity.homeFragment.getMaxValue() : 10000;
    }

    public boolean isHomeDataReady()
    {
        return MainActivity.homeFragment != null ? MainActivity.homeFragment.isDataReady() : true;
    }

    public String formatHomeDate(Date date)
    {
        return MainActivity.homeFragment != null ? MainActivity.homeFragment.formatDate(date) : "";
    }

    private void initMainFrame()
    {
        frameLayout = (MainFrameLayout) findViewById(R.id.main_content_frame);
    }

    public void setContentLocked(boolean lock)
    {
        LogUtil.i(context, "MainActivity", "lock: lock = " + lock + ", mMainFrameLayout = "
                + frameLayout);
        // Does nothing when the content frame was not found.
        if (frameLayout != null)
        {
            if (lock)
            {
                frameLayout.lock();
            }
            else
            {
                frameLayout.unlock();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request code 44336 goes to the upgrade fragment only with RESULT_OK. Any other result,
        // such as 44336 with RESULT_CANCELED, goes to the home fragment and then to the
        // superclass.
        if ((upFragment != null)
                && (requestCode == 44336)
                && (resultCode == Activity.RESULT_OK))
        {
            upFragment.onActivityResult(requestCode, resultCode, intent);
        }
        else
        {
            if (homeFragment != null)
            {
                homeFragment.onActivityResult(requestCode, resultCode, intent);
            }

            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        processExtraData(intent);
    }

    private void processExtraData(Intent intent)
    {
        if (intent != null)
        {
            // A missing extra resets autoSync to false, so each new intent replaces the previous
            // value.
            boolean autoSync = intent.getBooleanExtra("EXTRA_IS_AUTO_SYNC\u201c", false);
            LogUtil.i(context, "MainActivity", "processExtraData: autoSync = " + autoSync);
            setAutoSync(autoSync);
        }
    }

    public boolean getAutoSync()
    {
        return autoSync;
    }

    public void setAutoSync(boolean autoSync)
    {
        this.autoSync = autoSync;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 监听系统调节音量的按键
        boolean isSystemKey = false;
        // Volume keys return false so the system adjusts the volume. The branches never check for
        // the back key, so any other key goes through the drawer and exit-toast logic below.
        if (event == null)
        {
            LogUtil.i(context, "MainActivity", "onKeyDown event is null ");
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
            // 音量键不在此处理，交给系统
        }
        else if (drawerLayout.isDrawerOpen(leftMenuLayout)
                || drawerLayout.isDrawerOpen(rightMenuLayout))
        {
            // Consumes nothing (isSystemKey stays false); closing the drawers is the only effect
            // of this press.
            drawerLayout.closeDrawers();
        }
        else
        {
            if (backPressCount == 0)
            {
                ToastUtils.show(this, R.string.main_common_back_to_exit);
                backPressCount++;
                // The Handler is created on the main thread, so BackExitRunnable runs there 1500
                // ms after the toast.
                new Handler().postDelayed(new BackExitRunnable(this), 1500);
            }
            else if (backPressCount >= 1)
            {
                if (homeFragment != null)
                {
                    // On the second press, the home fragment decides first. If it returns true,
                    // the key goes on to the superclass as a normal key.
                    isSystemKey = homeFragment.onKeyDown(keyCode, event);
                }
                else
                {
                    isSystemKey = true;
                }
                if (isSystemKey)
                {
                    // 如果不是系统需要调节音量的按键，直接做返回操作
                    return super.onKeyDown(keyCode, event);
                }
            }
            else
            {
                // Reached only when backPressCount is negative; the key is then reported as
                // handled.
                isSystemKey = true;
            }
        }
        return isSystemKey;
    }

    public void goToSelectDevice()
    {
        // Opens device selection and finishes this screen, so going back does not return here.
        startActivity(new Intent(context, SelectDeviceActivity.class));
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // The same drawer-first rule as in onKeyDown: an open drawer closes before back can leave
        // the activity.
        if (drawerLayout.isDrawerOpen(leftMenuLayout)
                || drawerLayout.isDrawerOpen(rightMenuLayout))
        {
            drawerLayout.closeDrawers();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * 显示会员相关的界面
     */
    final void showMemberUi()
    {
        LogUtil.i(context, "MainActivity", " showMemberUI ");
        // Reads homeFragment without a null check, so this must only be called after
        // initHomeFragment.
        memberDataTable = homeFragment.memberDataTable;
        if (memberDataTable != null && homeFragment.isAdded()
                && com.huawei.bone.util.BOneUtil.isChineseSimplifiedAndInChina(context))
        {
            LogUtil.i(context, "MainActivity",
                    " mMemberDatasTable.isSupport = " + memberDataTable.isSupport);
            // Only an isSupport value of 1 shows the two member entries; every other value hides
            // them.
            if (1 == memberDataTable.isSupport)
            {
                // 显示会员入口
                rightMenuFragment.memberView1.setVisibility(View.VISIBLE);
                rightMenuFragment.memberView2.setVisibility(View.VISIBLE);
            }
            else
            {
                // 隐藏会员入口
                rightMenuFragment.memberView1.setVisibility(View.GONE);
                rightMenuFragment.memberView2.setVisibility(View.GONE);
            }
        }
    }

    private void setContext(Context context)
    {
        this.context = context;
    }

    private void setDrawerLayout(DrawerLayout drawerLayout)
    {
        MainActivity.drawerLayout = drawerLayout;
    }

    /**
     * Created when the activity is constructed, so the same object is passed to both bindService
     * in onCreate and unbindService in onDestroy.
     */
    private final ServiceConnection bandServiceConnection = new BandServiceConnection(this);

    private void authorizeQQHealth()
    {
        if (BOneUtil.isSupportedQQHealth() && BOneUtil.isNotSensitivePrivacyCountryies(context)
                && DeviceUtil.needAuthorizeQQHealth(context))
        {
            // The flag is cleared before the query, so a missing table or a failed authorization
            // does not retry on the next start.
            DeviceUtil.setNeedAuthorizeQQHealth(context, false);
            LogUtil.i(context, "MainActivity", "need to Authorize QQHealth");
            // 获取QQHealth表的信息
            QqHealthTable qqHealthTable = new QqHealthDb(context).query();
            LogUtil.i(context, "MainActivity", "handleMessage() qqHealthTable=" + qqHealthTable);

            if (qqHealthTable != null)
            {
                LogUtil.i(context, "MainActivity",
                        "handleMessage() qqHealthTable=" + qqHealthTable.toString());
                ThirdUserToken thirdUserToken = new ThirdUserToken();

                String huaweiID = BOneDBUtil.getUserIDFromDB(context);
                // huid stays 0 when no user id is stored.
                long huid = 0;
                if (huaweiID != null)
                {
                    huid = Long.parseLong(huaweiID);
                }
                thirdUserToken.setHuid(huid);

                thirdUserToken.setOpenID(qqHealthTable.openId);
                thirdUserToken.setAccessToken(qqHealthTable.accessToken);
                thirdUserToken.setType(7);
                // A null expiry leaves the expire time unset. A non-numeric expiry falls back to
                // 90 days, which is 90 × 24 × 60 × 60 = 7,776,000 seconds.
                if (qqHealthTable.expiresIn != null)
                {
                    int expiresIn = 0;
                    try
                    {
                        expiresIn = Integer.parseInt(qqHealthTable.expiresIn);
                    }
                    catch (NumberFormatException e)
                    {
                        LogUtil.e(true, "MainActivity",
                                "autoAuthorizeQQHealth NumberFormatException :" + e.getMessage());
                        expiresIn = 90 * 24 * 60 * 60; // //90天
                    }
                    thirdUserToken.setExpireTime(expiresIn);
                }
                LogUtil.i(context, "MainActivity", "set thirdUserToken() huid=" + huid);
                LogUtil.i(context, "MainActivity",
                        "set thirdUserToken() openid=" + qqHealthTable.openId);
                // The token itself is masked in the log; only the user and open ids are written.
                LogUtil.i(context, "MainActivity",
                        "set thirdUserToken() token=******");
                LogUtil.i(context, "MainActivity",
                        "set thirdUserToken() expires_in=" + qqHealthTable.expiresIn);
                // Hands the token to the cloud provider; the result arrives in AuthorizeCallback.
                CloudProvider.getInstance(getApplicationContext(), "MainActivity")
                        .authorize(thirdUserToken, new AuthorizeCallback(this));

            }
        }
    }

    public static void refreshFragments()
    {
        // Each fragment is refreshed only while it is attached, so calling this before the
        // fragments exist or are committed does nothing.
        if (homeFragment != null && MainActivity.homeFragment.isAdded())
        {
            MainActivity.homeFragment.refresh();
        }
        if (rightMenuFragment != null && MainActivity.rightMenuFragment.isAdded())
        {
            MainActivity.rightMenuFragment.refresh();
        }
    }

    // 引导相关
    private void initNavigation()
    {
        LogUtil.i(context, "MainActivity", "enter initNavigation()");
        navigationLayout = (RelativeLayout) findViewById(R.id.main_navigation_rly);
        navigationImage1 = (ImageView) findViewById(R.id.main_navigation_img1);
        navigationImage2 = (ImageView) findViewById(R.id.main_navigation_img2);
        navigationImage3 = (ImageView) findViewById(R.id.main_navigation_img3);
        navigationImage4 = (ImageView) findViewById(R.id.main_navigation_img4);
        navigationText1 = (TextView) findViewById(R.id.main_navigation_tv1);
        navigationText2 = (TextView) findViewById(R.id.main_navigation_tv2);
        navigationText3 = (TextView) findViewById(R.id.main_navigation_tv3);
        navigationText4 = (TextView) findViewById(R.id.main_navigation_tv4);

        // The overlay appears only while this setting is false. The setting is set to true as soon
        // as the overlay is shown, so it appears at most once.
        boolean nav = com.huawei.common.util.SettingsUtil.getBoolean(context,
                "HAS_COMPLETED_THE_NAVIGATION");
        LogUtil.i(context, "MainActivity", "initNavigation nav = " + nav);
        if (nav)
        {
            navigationLayout.setVisibility(View.GONE);
        }
        else
        {
            // This check uses language alone, unlike the other region checks in this class, which
            // also require being in China. Picture hints show for simplified Chinese and text
            // hints otherwise.
            boolean isChina = BOneUtil.isChineseSimplified(context);
            if (!isChina)
            {
                // 国外版本没背景图
                navigationImage1.setVisibility(View.GONE);
                navigationImage2.setVisibility(View.GONE);
                navigationImage3.setVisibility(View.GONE);
                navigationImage4.setVisibility(View.GONE);
                // 显示引导文字
                navigationText1.setVisibility(View.VISIBLE);
                navigationText2.setVisibility(View.VISIBLE);
                navigationText3.setVisibility(View.VISIBLE);
                navigationText4.setVisibility(View.VISIBLE);
            }
            else
            {
                navigationImage1.setVisibility(View.VISIBLE);
                navigationImage2.setVisibility(View.VISIBLE);
                navigationImage3.setVisibility(View.VISIBLE);
                navigationImage4.setVisibility(View.VISIBLE);
                // 国内版本不显示引导文字
                navigationText1.setVisibility(View.GONE);
                navigationText2.setVisibility(View.GONE);
                navigationText3.setVisibility(View.GONE);
                navigationText4.setVisibility(View.GONE);
            }
            navigationLayout.setOnClickListener(new NavigationClickListener(this));
            com.huawei.common.util.SettingsUtil.setBoolean(context,
                    "HAS_COMPLETED_THE_NAVIGATION", true);
        }

    }

    private void sendLoginExpireBroadcast()
    {
        // Sends the login-expire broadcast with task 118 only in the simplified-Chinese-in-China
        // case, limited to holders of the internal permission.
        if (BOneUtil.isChineseSimplifiedAndInChina(this))
        {
            Intent it = new Intent();
            it.setAction("com.huawei.bone.social.login_expire");
            it.putExtra("bundle_task", 118);
            sendBroadcast(it, "com.huawei.wearable.permission.internal");
        }
    }


}
