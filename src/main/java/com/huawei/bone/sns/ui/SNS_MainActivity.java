/*
 * Main tab host of the social module. onCreate acts only when the launch intent carries extras.
 * processEntranceParameters stores the device and login flags; on login it saves the token, and
 * when the id changes it first wipes stored prefs and user data. The entrance type picks the tabs:
 * type 1 in single-tab mode gets only the third tab and a hidden tab bar, any other type gets the
 * first two tabs. onCreate then registers locale and new-message receivers on the application
 * context and adds a session callback. onDestroy unregisters them, stops the pull service and
 * releases the session manager.
 */
package com.huawei.bone.sns.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.bone.sns.DimenRes;
import com.huawei.bone.sns.IdRes;
import com.huawei.bone.sns.LayoutRes;
import com.huawei.bone.sns.logic.SnsPrefs;
import com.huawei.bone.sns.logic.SnsSessionManager;
import com.huawei.bone.sns.logic.receiver.NewMessageReceiver;
import com.huawei.bone.sns.logic.receiver.ReceiverHolder;
import com.huawei.bone.sns.model.UserBasicInfo;
import com.huawei.bone.sns.model.UserData;
import com.huawei.bone.sns.service.MessagePullService;
import com.huawei.bone.sns.ui.base.BaseTabActivity;
import com.huawei.bone.sns.ui.tab.TabItem;

import java.util.ArrayList;
import java.util.List;

public class SNS_MainActivity extends BaseTabActivity {
  private final String TAG = "SNS_MainActivity";

  public static int TYPE_ONE = 1;

  public static int TYPE_TWO = 2;

  /**
   * Read with getInt, so a missing value gives 0, which, like 2, takes the two-tab path.
   */
  public int entranceType;

  private ViewPager viewPager;

  private LinearLayout tabLayout;

  private String pageKey = "com_huawei_bone_sns_ui_SNS_MainActivity";

  // 是否更改布局为单tab布局
  private boolean isSingleTab = true;

  private boolean isLogin = false;

  private boolean isSelectDevice = false;

  private UserBasicInfo userBasicInfo = null;

  ReceiverHolder receiverHolder;

  /**
   * Application context, set only in onCreate when the intent has extras;
   * processEntranceParameters and onDestroy both depend on it.
   */
  Context context;

  private boolean logSaveCrash = false;

  private BroadcastReceiver localeReceiver = new LocaleChangeReceiver(
          this);

  private Handler handler = new MainHandler(this);

  public final void processEntranceParameters(Intent action) {
    if (action != null) {
      // Defaults to true when the flag is absent, whereas the login and crash-log flags default to
      // false.
      isSelectDevice = action.getBooleanExtra(
              "com.huawei.sns.EXTRA_IS_SELECT_DEVICE", true);
      String nameValuePair = "processEntranceParameters() "
              + "mIsSelectDevice : " + isSelectDevice;
      userBasicInfo = (UserBasicInfo) action
              .getSerializableExtra("com.huawei.sns.EXTRA_USER_BASE_INFOR");
      nameValuePair = "processEntranceParameters() "
              + "mUserBasicInfo : " + userBasicInfo;
      isLogin = action.getBooleanExtra("com.huawei.sns.EXTRA_IS_LOGIN",
              false);
      logSaveCrash = action.getBooleanExtra(
              "com.huawei.sns.EXTRA_LOG_SAVE_CRASH", false);
      if (isLogin) {
        String id = action.getStringExtra("com.huawei.sns.EXTRA_ID");
        String token = action.getStringExtra("com.huawei.sns.EXTRA_TOKEN");
        // Without both id and token the method returns early, leaving stored prefs untouched even
        // though isLogin is already true.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
          return;
        }
        nameValuePair = "ID:" + id + "   token:" + token;
        // An id different from the stored one means another account. Prefs are cleared before the
        // new id is saved, and cached user data is dropped. E.g. stored id A and passed id B leave
        // only B and its token.
        if (!SnsPrefs.getUserId(context).equals(id)) {
          nameValuePair = "old id : "
                  + SnsPrefs.getUserId(context) + "  new id : " + id;
          SnsPrefs.clear(context);
          SnsPrefs.saveUserId(context, id);
          UserData.GetInstance(this).clearUserData();
        }
        // Saved on every login, even when the id is unchanged.
        SnsPrefs.saveToken(context, token);
      }
    }
  }

  public final void setUserBasicInfo(UserBasicInfo info) {
    userBasicInfo = info;
  }

  public final boolean isSelectDevice() {
    return isSelectDevice;
  }

  public final UserBasicInfo getUserBasicInfo() {
    return userBasicInfo;
  }

  public final boolean isLogin() {
    return isLogin;
  }

  public final void logout() {
    // Only clears the in-memory flag; the stored id and token remain.
    isLogin = false;
  }

  public final boolean isLogSaveCrash() {
    return logSaveCrash;
  }

  @Override
  public final int getLayoutId() {
    return LayoutRes.hwsns_tab_4_main;
  }

  @Override
  protected final int getTitleBarHeight() {
    return getResources().getDimensionPixelSize(
            DimenRes.settings_head_title_backgroud_height);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Everything below, including receiver registration, is skipped when the intent has no extras;
    // onDestroy then finds receiverHolder null.
    if (getIntent() != null && getIntent().getExtras() != null) {
      context = getApplicationContext();
      entranceType = getIntent().getExtras().getInt(
              "com.huawei.sns.formNewIdeaFactory");
      processEntranceParameters(getIntent());

      List<TabItem> list = new ArrayList<TabItem>();
      // E.g. entrance type 1 with isSingleTab true yields one tab; type 2 yields two tabs.
      if (entranceType == TYPE_ONE) {
        if (isSingleTab) {
          list.add(new TabItem(new ThirdTabFragment(),
                  IdRes.sns_tab_3));
        } else {
          list.add(new TabItem(new FirstTabFragment(),
                  IdRes.sns_tab_1));
          list.add(new TabItem(new SecondTabFragment(),
                  IdRes.sns_tab_2));
          list.add(new TabItem(new ThirdTabFragment(),
                  IdRes.sns_tab_3));
        }
      } else {
        list.add(new TabItem(new FirstTabFragment(), IdRes.sns_tab_1));
        list.add(new TabItem(new SecondTabFragment(), IdRes.sns_tab_2));
      }
      setupTabs(IdRes.viewpager, list);
      viewPager = (ViewPager) findViewById(IdRes.viewpager);
      tabLayout = (LinearLayout) findViewById(IdRes.sns_tab_ll);
      // Tab bar visibility follows the tab choice: hidden only for type 1 in single-tab mode.
      if (entranceType == TYPE_ONE) {
        if (isSingleTab) {
          tabLayout.setVisibility(View.GONE);
        }
      } else {
        tabLayout.setVisibility(View.VISIBLE);
      }

      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
      // Registered on the application context, so onDestroy unregisters it on that same context.
      context.registerReceiver(localeReceiver, intentFilter);
      // The messages that the pull brings go to their receiver while this screen is open.
      receiverHolder = new ReceiverHolder(context, new NewMessageReceiver());
      context.registerReceiver(receiverHolder.receiver, new IntentFilter(NewMessageReceiver.ACTION));
      // Keyed by this page's key in the session manager.
      SnsSessionManager.getInstance(context).addCallback(
              pageKey, new SessionCallback(this));
    }
  }

  @Override
  protected void onDestroy() {
    // One try covers every teardown step; an exception at any step skips the steps after it and is
    // only logged.
    try {
      if (receiverHolder != null) {
        receiverHolder.context.unregisterReceiver(receiverHolder.receiver);
      }
      // If the pull service is running, stopping it runs its onDestroy, which sets its destroyed
      // flag so later pulls do nothing.
      stopService(new Intent(this, MessagePullService.class));
      SnsSessionManager manager = SnsSessionManager
              .getInstance(context);
      if (manager != null) {
        manager.release();
      }
      super.onDestroy();
      context.unregisterReceiver(localeReceiver);
    } catch (Exception e) {
      Log.e(TAG, "null pointer Exception");
    }
  }

  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
  }
}
