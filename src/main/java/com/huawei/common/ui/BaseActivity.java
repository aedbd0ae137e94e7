package com.huawei.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.analytics.tracking.android.p;
import com.huawei.bone.R;
import com.huawei.common.analytics.GoogleAnalyticsUtil;
import com.huawei.common.app.AppManager;
import com.huawei.common.statistics.analytics.HiAnalyticsUtil;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;

/**
 * Base activity that registers the common receivers and handles analytics reporting.
 */
public class BaseActivity extends FragmentActivity {

  private BroadcastReceiver cleanActivityReceiver = new CleanActivityReceiver(this);
  private BroadcastReceiver localeChangedReceiver = new LocaleChangedReceiver(this);

  /**
   * These flags are static, so every activity shares them, and the last initAnalyticsFlags call
   * wins.
   */
  private static boolean useGoogleAnalytics = false;
  private static boolean useHiAnalytics = false;
  private LocalBroadcastManager localBroadcastManager;
  private IntentFilter intentFilter;
  /** The title background's colour from setCustomTitleColor; null till then. */
  private Integer customTitleColor;

  /**
   * 返回是否进行HiAnalytics上报的标志
   * @return Hianalytics上报的标志位
   */
  public static boolean isHiAnalyticsEnabled() {
    return useHiAnalytics;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initContentView();
    // Flags are read before sendScreenView below, and sendScreenView also re-reads them.
    initAnalyticsFlags();
    intentFilter = new IntentFilter();
    intentFilter.addAction("com.huawei.bone.util.CLEAN_ACTIVITY");
    localBroadcastManager = LocalBroadcastManager.getInstance(this);
    if (isRegisterBroadcast()) {
      localBroadcastManager.registerReceiver(cleanActivityReceiver, intentFilter);
    }
    // The same filter object is reused. The system registration therefore covers both
    // CLEAN_ACTIVITY and locale changes.
    intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
    this.registerReceiver(localeChangedReceiver, intentFilter);
    AppManager.getInstance().addActivity(this);
    sendScreenView(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    LogUtil.debug("BaseActivity", "onStart()");
    if (useGoogleAnalytics) {
      p.a((Context) this).a(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    LogUtil.debug("BaseActivity", "onStop()");
    if (useGoogleAnalytics) {
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (useHiAnalytics) {
      HiAnalyticsUtil.onPause(this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (useHiAnalytics) {
      HiAnalyticsUtil.onResume(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LogUtil.debug("BaseActivity", "onDestroy()");
    // Both receivers are created with the instance. Unregistering relies on onCreate having
    // registered them.
    if (cleanActivityReceiver != null && isRegisterBroadcast()) {
      localBroadcastManager.unregisterReceiver(cleanActivityReceiver);
    }
    if (localeChangedReceiver != null) {
      this.unregisterReceiver(localeChangedReceiver);
    }
    AppManager.getInstance().removeActivity(this);
    if (useGoogleAnalytics) {
    }
    if (useHiAnalytics) {
      HiAnalyticsUtil.onDestroy(this);
    }
  }

  /** Whether this screen finishes on the local "com.huawei.bone.util.CLEAN_ACTIVITY" broadcast. */
  protected boolean isRegisterBroadcast() {
    return true;
  }

  /**
   * Sets the screen's layout (getLayoutId), if it names one. With a custom title (useCustomTitle)
   * the layout lies over a title background of getTitleBarHeight and of the colour given to
   * setCustomTitleColor, else of getBackgroundColorId.
   */
  private void initContentView() {
    int layoutId = getLayoutId();
    if (layoutId == 0) {
      return;
    }
    if (!useCustomTitle()) {
      setContentView(layoutId);
      return;
    }
    setContentView(R.layout.base_title_activity);
    View titleBackground = findViewById(R.id.base_title_background);
    int height = getTitleBarHeight();
    if (height > 0) {
      ViewGroup.LayoutParams params = titleBackground.getLayoutParams();
      params.height = height;
      titleBackground.setLayoutParams(params);
    }
    int backgroundId = getBackgroundColorId();
    if (customTitleColor != null) {
      titleBackground.setBackgroundColor(customTitleColor);
    } else if (backgroundId != 0) {
      titleBackground.setBackgroundResource(backgroundId);
    }
    FrameLayout content = (FrameLayout) findViewById(R.id.base_title_content);
    LayoutInflater.from(this).inflate(layoutId, content, true);
  }

  /**
   * The content layout of this screen; 0 for none (the screen sets its own). Screens name it in
   * several forms (getLayoutId, getLayoutResId, getActivityLayout, getContentLayoutId), so each
   * form falls through to the next and whichever one a screen overrides is the one used; likewise
   * for the title's height and background below.
   */
  protected int getLayoutId() {
    return getLayoutResId();
  }

  protected int getLayoutResId() {
    return getActivityLayout();
  }

  protected int getActivityLayout() {
    return getContentLayoutId();
  }

  protected int getContentLayoutId() {
    return 0;
  }

  /** Whether the layout lies over a title background: by default when it has a colour or height. */
  protected boolean useCustomTitle() {
    return hasTitleBar();
  }

  protected boolean hasTitleBar() {
    return customTitleColor != null || getTitleBarHeight() > 0;
  }

  /** The style of the title bar; 0 for the default. */
  protected int getTitleBarStyle() {
    return 0;
  }

  /** The height in pixels of the title background; 0 keeps the layout's own height. */
  protected int getTitleBarHeight() {
    return getTitleBackgroundHeight();
  }

  protected int getTitleBackgroundHeight() {
    return getTitleHeight();
  }

  protected int getTitleHeight() {
    return getCustomTitleHeight();
  }

  protected int getCustomTitleHeight() {
    return 0;
  }

  /** The colour or drawable resource of the title background; 0 keeps the layout's own. */
  protected int getBackgroundColorId() {
    return getBackgroundColorRes();
  }

  protected int getBackgroundColorRes() {
    return getTitleBackground();
  }

  protected int getTitleBackground() {
    return 0;
  }

  /** Colours the title background; called before onCreate, it also gives the screen that title. */
  public void setCustomTitleColor(int color) {
    customTitleColor = color;
  }

  /** Reports a user's action, as sendTrackerEvent does. */
  public void reportEvent(String category, String action, String label, Long value, Context context) {
    sendTrackerEvent(category, action, label, value, context);
  }

  /**
   * Send tracker information
   * 
   * @param context
   *          Context used for sending the tracker information
   */
  public void sendScreenView(Context context) {
    // Flags are re-read on every send, so a changed switch or consent takes effect immediately.
    initAnalyticsFlags();
    LogUtil.debug("BaseActivity", "sendTrackerView() mUseGoogleAnalytics = " + useGoogleAnalytics + ", context=" + context);
    if (useGoogleAnalytics && null != context) {
      GoogleAnalyticsUtil.sendScreenView(context);
    }
  }

  /**
   * Send tracker information
   * 
   * @param category
   *          Category as record tag
   * @param action
   *          Action as tracker tag
   * @param label
   *          Label
   * @param value
   *          Value
   * @param context
   *          Context used for sending the tracker information
   */
  public void sendTrackerEvent(String category, String action, String label, Long value, Context context) {
    initAnalyticsFlags();
    LogUtil.debug("BaseActivity", "sendTrackerView() mUseGoogleAnalytics = " + useGoogleAnalytics + ", context=" + context
        + ", category=" + category + ", action=" + action + ", label=" + label + ", value=" + value);
    // Each backend is gated by its own flag. HiAnalytics receives only action and label.
    if (useGoogleAnalytics && null != context) {
      GoogleAnalyticsUtil.sendEvent(category, action, label, value, context);
    }
    if (useHiAnalytics && null != context) {
      HiAnalyticsUtil.onEvent(context, action, label);
    }
  }

  /**
   * 除从右到左书写的语言外，将配置重置为默认值
   */
  @Override
  public Resources getResources() {
    // Arabic, Persian and Hebrew ("iw" is Java's Hebrew code) keep the current configuration.
    // Every other language has the shared Resources reset to defaults on each call.
    String language = super.getResources().getConfiguration().locale.getLanguage();
    Resources res;
    if ("ar".equalsIgnoreCase(language) || "fa".equalsIgnoreCase(language) || "iw".equalsIgnoreCase(language)) {
      res = super.getResources();
    } else {
      res = super.getResources();
      Configuration cfg = new Configuration();
      try {
        cfg.setToDefaults();
        res.updateConfiguration(cfg, res.getDisplayMetrics());
      } catch (Exception e) {
        LogUtil.error("BaseActivity", "getResources() current Exception=", e.getMessage());
      }

    }
    return res;
  }
  
  /**
   * The analytics switch defaults to on or off as isAnalyticsOnByDefault says. HiAnalytics also
   * needs that switch on and isHiAnalyticsAvailable. Without consent from isAgree, both end false.
   */
  private void initAnalyticsFlags() {
    if (DateUtil.isAnalyticsOnByDefault(this)) {
      useGoogleAnalytics = DeviceUtil.getAnalyticsSwitch(this, true);
    } else {
      useGoogleAnalytics = DeviceUtil.getAnalyticsSwitch(this, false);
    }
    useHiAnalytics = useGoogleAnalytics && DateUtil.isHiAnalyticsAvailable(this);
    boolean isAgree = DeviceUtil.isAgree(this);
    LogUtil.debug("BaseActivity", "onCreate() isAgree = " + isAgree);
    if (!isAgree) {
      useGoogleAnalytics = false;
      useHiAnalytics = false;
    }
    LogUtil.debug("BaseActivity", "onCreate() mUseGoogleAnalytics = " + useGoogleAnalytics + "mUseHiAnalytics"
        + useHiAnalytics);
  }
}
