/*
 * Shows a music screen with two tabs that swap a headset music list fragment and a local music
 * fragment inside the R.id.center_list container. onCreate marks the shared MusicConfig as active,
 * sets its language flag, builds the views and binds a service; onDestroy undoes each of these
 * steps. The tab shown is tracked in currentFragment, which showHeadsetLayout and switchContent
 * update, while changeTab only changes colours, selection and clickability. Returning to the
 * screen through onRestart always lands on the headset tab again.
 */
package com.huawei.none.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.none.fragment.LocalMusicFragment;
import com.huawei.none.fragment.N1MusicFragment;
import com.huawei.none.manager.MusicConfig;

public class N1MusicManagementActivity extends Activity implements View.OnClickListener
{
  private RelativeLayout n1Layout = null;
  
  private RelativeLayout localLayout = null;
  
  private TextView n1Text = null;
  
  private TextView localText = null;
  
  private TextView toolbarTitle = null;
  
  private N1MusicFragment n1Fragment = null;
  
  /**
   * Shared singleton state: isManagementActive is set in onCreate and onRestart, and reset()
   * clears the config in onDestroy.
   */
  MusicConfig musicConfig;
  
  DeviceManager healthServiceManager = null;
  
  private LocalMusicFragment localFragment = null;
  
  private FragmentManager fragmentManager = null;
  
  /**
   * The fragment now visible in center_list; switchContent compares against it to skip a
   * transaction that would change nothing.
   */
  private Fragment currentFragment = null;
  
  Context context = null;
  
  /**
   * Bound in onCreate and unbound in onDestroy, so each created activity holds exactly one
   * binding.
   */
  private final ServiceConnection serviceConnection = new HealthServiceConnection(this);
  
  Handler handler = new MusicHandler(this);
  
  /**
   * Unregistered from the device manager in onDestroy, under the current device identifier.
   */
  DeviceDataCallback deviceDataCallback = new MusicDeviceDataCallback(this);
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    LogUtil.log("N1MMActivity", new String[] { "onCreate() enter..." });
    setContentView(R.layout.n1_music_managerment_main_activity);
    this.context = this;
    this.musicConfig = MusicConfig.getInstance();
    this.musicConfig.isManagementActive = true;
    this.fragmentManager = getFragmentManager();
    // Must run before initMainView, which reads isForeignLanguage to choose the typeface.
    detectLanguage();
    initMainView();
    this.healthServiceManager = DeviceManager.getInstance(this.context);
    Intent intent = new Intent("action_bind_health_phone_service");
    intent.setPackage(this.context.getPackageName());
    // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running, and
    // setPackage limits the intent to this app's own package.
    this.context.bindService(intent, this.serviceConnection, 1);
  }
  
  protected void onStart()
  {
    super.onStart();
    LogUtil.log("N1MMActivity", new String[] { "onStart()" });
  }
  
  protected void onResume()
  {
    super.onResume();
    LogUtil.log("N1MMActivity", new String[] { "onResume()" });
  }
  
  protected void onPause()
  {
    super.onPause();
    LogUtil.log("N1MMActivity", new String[] { "onPause()" });
  }
  
  protected void onRestart()
  {
    super.onRestart();
    LogUtil.log("N1MMActivity", new String[] { "onRestart() enter..." });
    // onRestart follows onStop, so the screen is reset to the headset tab with fresh fragments,
    // whichever tab was open before.
    this.musicConfig.isManagementActive = true;
    changeTab(true);
    showHeadsetLayout();
  }
  
  protected void onStop()
  {
    super.onStop();
    LogUtil.log("N1MMActivity", new String[] { "onStop()" });
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    LogUtil.log("N1MMActivity", new String[] { "onDestroy()" });
    if (this.healthServiceManager != null)
    {
      // Unregister before destroy(); the field is then nulled, so the null check above skips this
      // block on any later call.
      this.healthServiceManager.unregisterDeviceDataCallback(DeviceUtil.getDeviceIdentifier(this.context), this.deviceDataCallback);
      this.healthServiceManager.destroy();
      this.healthServiceManager = null;
    }
    unbindService(this.serviceConnection);
    // Clears the shared config, including the active flag set in onCreate.
    this.musicConfig.reset();
    this.context = null;
  }
  
  public void onBackPressed()
  {
    super.onBackPressed();
    LogUtil.log("N1MMActivity", new String[] { "onBackPressed()" });
  }
  
  /**
   * Creates new instances of both fragments and replaces whatever the container holds with the
   * headset one. commitAllowingStateLoss avoids the IllegalStateException that commit() throws
   * once the state has been saved.
   */
  final void showHeadsetLayout()
  {
    LogUtil.log("N1MMActivity", new String[] { "showHeadsetLayout()" });
    this.n1Fragment = new N1MusicFragment();
    this.localFragment = new LocalMusicFragment();
    if (this.fragmentManager != null)
    {
      FragmentTransaction transaction = this.fragmentManager.beginTransaction();
      if (transaction != null)
      {
        transaction.replace(R.id.center_list, this.n1Fragment);
        transaction.commitAllowingStateLoss();
        this.currentFragment = this.n1Fragment;
      }
    }
  }
  
  public void initMainView()
  {
    LogUtil.log("N1MMActivity", new String[] { "initMainView()" });
      // The typeface is loaded every time but only applied below when the language is Chinese.
      Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font_fangzhenglantingzhunhei.ttf");
      this.toolbarTitle = ((TextView)findViewById(R.id.toolbar_title));
      this.n1Layout = ((RelativeLayout)findViewById(R.id.n1_relative));
      this.n1Layout.setOnClickListener(this);
      this.n1Text = ((TextView)findViewById(R.id.n1_text));
      this.n1Text.setOnClickListener(this);
      // The headset tab starts selected, matching the fragment that showHeadsetLayout puts in
      // place at the end of this method.
      this.n1Layout.setSelected(true);
      this.localLayout = ((RelativeLayout)findViewById(R.id.local_relative));
      this.localLayout.setOnClickListener(this);
      this.localText = ((TextView)findViewById(R.id.local_text));
      this.localText.setOnClickListener(this);
      if (!this.musicConfig.isForeignLanguage)
      {
        LogUtil.log("N1MMActivity", new String[] { "isRulanguage() = " + this.musicConfig.isForeignLanguage });
        this.toolbarTitle.setTypeface(typeface);
        this.n1Text.setTypeface(typeface);
        this.localText.setTypeface(typeface);
      }
      this.n1Fragment = new N1MusicFragment();
      this.localFragment = new LocalMusicFragment();
  
      showHeadsetLayout();
  }

  /**
   * Each tab reacts to taps on both its layout and its text. changeTab makes the active tab's
   * views unclickable, so in normal use only the other tab reaches this method.
   */
  public void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.n1_relative:
      case R.id.n1_text:
        // With no headset info, a new fragment that is not yet added is used. switchContent then
        // adds it instead of showing the old one.
        if(this.musicConfig.getHeadsetInfo() == null) {
          this.n1Fragment = new N1MusicFragment();
        }
        changeTab(true);
        switchContent(this.currentFragment, this.n1Fragment);
        break;
      case R.id.local_relative:
      case R.id.local_text:
        changeTab(false);
        switchContent(this.currentFragment, this.localFragment);
    }
  }
  
  /**
   * Keeps every fragment added once in the container and toggles visibility instead of replacing
   * it. For example, the first tap on Local finds localFragment not added and adds it; a tap back
   * on the headset tab finds n1Fragment added and only shows it.
   */
  public void switchContent(Fragment from, Fragment to)
  {
    LogUtil.log("N1MMActivity", new String[] { "switchContent() from = " + from + ",+to = to" });
    // Also covers the case where the target is already current, for example a repeated tap that
    // arrives before the clickability change.
    if ((to == from) || (this.currentFragment == to)) {
      return;
    }
    this.currentFragment = to;
    if (this.fragmentManager != null)
    {
      FragmentTransaction transaction = this.fragmentManager.beginTransaction();
      if (transaction != null)
      {
        // Adding a fragment that is already added throws an exception, so only new instances take
        // the add path.
        if (!to.isAdded()) {
          transaction.hide(from).add(R.id.center_list, to).commit();
        } else {
          transaction.hide(from).show(to).commit();
        }
      }
    }
  }
  
  /**
   * true highlights the headset tab and makes it unclickable while leaving Local clickable; false
   * does the reverse.
   */
  public void changeTab(boolean  isDefaultHeadsetTab)
  {
    LogUtil.log("TAG", new String[] { "changeTab() isdefultHeadSetTab = " + isDefaultHeadsetTab });
    if (isDefaultHeadsetTab)
    {
      this.n1Text.setTextColor(getResources().getColor(R.color.manager_background_click));
      this.localText.setTextColor(getResources().getColor(R.color.manager_background_white));
    }
    else
    {
      this.n1Text.setTextColor(getResources().getColor(R.color.manager_background_white));
      this.localText.setTextColor(getResources().getColor(R.color.manager_background_click));
    }
    this.n1Layout.setSelected(isDefaultHeadsetTab);
    this.localLayout.setSelected(!isDefaultHeadsetTab);
    this.n1Layout.setClickable(!isDefaultHeadsetTab);
    this.n1Text.setClickable(!isDefaultHeadsetTab);
    this.localText.setClickable(isDefaultHeadsetTab);
    this.localLayout.setClickable(isDefaultHeadsetTab ? true : false);
  }
  
  /**
   * Stores the result in the shared config. A language code such as "zh" gives false and "en"
   * gives true, so any language other than Chinese counts as foreign.
   */
  public void detectLanguage()
  {
    LogUtil.log("N1MMActivity", new String[] { "isLanguage()" });
    String language = getResources().getConfiguration().locale.getLanguage();
    if (language.endsWith("zh")) {
      this.musicConfig.isForeignLanguage = false;
    } else {
      this.musicConfig.isForeignLanguage = true;
    }
  }
}
