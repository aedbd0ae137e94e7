/*
 * Edits the profile held in the local user table: nickname, gender, birthday, height, weight and
 * avatar, plus an analytics opt-in checkbox. Saved changes go to the database, a connected device
 * or a cloud service. onActivityCreated reads the startup-guide flag, binds the device service and
 * loads the row, then initViews wires the widgets and calls updateUI to fill them. The wheel and
 * gender dialogs write picked values straight into the shared userInfoTable field and raise the
 * unsaved-changes flag, which decides whether back or cancel asks to discard. Save and Next go
 * through handleUploadData. Cloud uploads report back through the handler, which then writes the
 * row locally; uploadState blocks a second upload while one is pending.
 */
package com.huawei.bone.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.af500.wheel.WheelDateAdapter;
import com.huawei.bone.BOneApp;
import com.huawei.bone.R;
import com.huawei.bone.cache.CacheManager;
import com.huawei.bone.cloud.login.CloudLoginClient;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.loginhuaweieu.upload.EuUserInfoUploader;
import com.huawei.bone.loginhuaweieu.upload.UserInfoUploadCallback;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.sns.image.BitmapUtil;
import com.huawei.bone.sns.image.ImageDirUtil;
import com.huawei.bone.sns.image.ImageEncoder;
import com.huawei.bone.sns.image.ImageNameUtil;
import com.huawei.bone.sns.manager.SnsManager;
import com.huawei.bone.sns.manager.UserInfoServerCallBack;
import com.huawei.bone.sns.model.UserInfo;
import com.huawei.bone.social.ui.AvatarLoader;
import com.huawei.bone.sns.portrait.PortraitAction;
import com.huawei.bone.sns.portrait.PortraitPicker;
import com.huawei.bone.sns.portrait.UserInfoCallback;
import com.huawei.bone.sns.ui.dialog.LoadingHelper;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.util.EnergyUtil;
import com.huawei.bone.util.UnitConverter;
import com.huawei.bone.view.WheelPicker;
import com.huawei.busenstack.cloud.callback.CloudCallback;
import com.huawei.common.analytics.AnalyticsHelper;
import com.huawei.common.device.DeviceUserInfo;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LanguageUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.DialogType;
import com.huawei.common.view.wheel.AbsWheelView;
import com.huawei.common.view.wheel.OnScrollListener;
import com.huawei.common.view.wheel.WheelView;
import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.datadevicedata.listener.DataListener;
import com.huawei.user.AppUserHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UserInfoFragment extends Fragment implements TextWatcher, View.OnClickListener, UserInfoCallback
{

  /**
   * Log tag, also used as the cache key cleared in onDestroy and as the owner name passed to
   * CloudProvider and the device-callback registration.
   */
  private static final String TAG = "UserInfoFragment";

  private RelativeLayout sexLayout;

  private RelativeLayout heightLayout;

  private RelativeLayout weightLayout;

  private RelativeLayout birthLayout;

  private TextView heightText;

  private TextView weightText;

  private TextView heightUnitText;

  private TextView weightUnitText;

  private TextView birthdayText;

  private TextView sexText;

  private TextView experienceText;

  private ImageButton saveSureButton;

  private ImageButton saveCancelButton;

  private ImageView headImage;

  /**
   * Rounded avatar built from the last cropped image; it is sent to the cloud only while
   * headImageChanged is true, and setUserInfoToCloud clears it when EU sign-in is supported.
   */
  private Bitmap headBitmap;

  /**
   * Raw bytes of the last cropped image; while non-null, constructUserInfo encodes them into
   * portraitData and gives the row a fresh timestamped file name.
   */
  private byte headImageData[];

  private ImageView genderManImage;

  private EditText nicknameEdit;

  private LinearLayout buttonLine;

  private LinearLayout checkboxContent;

  private Button lastButton;

  private Button nextButton;

  private PortraitPicker portraitPicker;

  /**
   * Row being edited, shared by every part of the page: dialogs write picked values into it before
   * anything is saved, and updateUI replaces it with a fresh database read, which drops unsaved
   * edits.
   */
  UserInfoTable userInfoTable = null;

  /**
   * Unsaved-edit flag read by handleBackPressed; text edits, dialog confirms, selectGender and a
   * changed birthday set it, while updateUI and a logged-out save clear it.
   */
  private boolean userInfoChanged = false;

  private CheckBox googleAnalyticsCheck;

  private CustomDialog progressDialog = null;

  LoadingHelper loadingHelper;

  Context context = null;

  DeviceManager deviceManager = null;

  /**
   * Device copy of the user data, reread from the database just before it is pushed to a connected
   * device in saveDataToDevice.
   */
  private DeviceUserInfo deviceUserInfo = null;

  private LinearLayout notLoginContent;

  /**
   * True when the activity was opened as a setup step; it picks Last/Next buttons over
   * Save/Cancel, decides whether saves finish the activity, and is passed on to
   * SelectDeviceActivity.
   */
  boolean startupGuide = false;

  /**
   * Height dialog while it is open; showHeightDialog does nothing while this is non-null, so only
   * one height dialog can exist.
   */
  Dialog pickerDialog = null;

  private Dialog sexDialog = null;

  WheelPicker weightPicker = null;

  WheelPicker heightPicker = null;

  /**
   * Gender shown on the page: 1 shows male, any other value shows female, and the gender dialog
   * writes 2 for female.
   */
  private int gender = 1;

  /**
   * Choice made inside the open gender dialog; it is copied into gender only when OK is pressed,
   * and reset to gender on Cancel.
   */
  int tempGender = 1;

  /**
   * Set once a new avatar has been cropped; it decides whether change detection counts the avatar
   * and which cloud upload path updateCloudFromUI takes.
   */
  private boolean headImageChanged = false;

  /**
   * Raised after a successful local save; processSystemBackButton then hands the saved user info
   * back to the calling activity.
   */
  private boolean modifiedFlag = false;

  /**
   * 1 while a cloud save is in flight, otherwise 0; updateCloudFromUI returns early on 1, and the
   * handler resets it after any upload message.
   */
  int uploadState = 0;

  /**
   * Path of the cropped image URI as the picker returned it; constructUserInfo stores it as the
   * row's headIconUrl.
   */
  String headImagePath = "";

  /**
   * Copy of the cropped avatar moved into the app image directory; the EU and CN uploaders send
   * this file, and it is deleted when a new crop arrives and in onDestroy.
   */
  String headPicFilePath;

  private AnalyticsHelper analytics;

  /**
   * Checkbox state when the page loaded; comparing it with the current state tells
   * handleUploadData and saveWithToast whether the opt-in was toggled.
   */
  boolean googleAnalyticsInitial = false;

  /** The request of the sign-in opened from the not-signed-in area. */
  static final int REQUEST_EU_LOGIN = 1;

  // 未登录提示区域的点击处理
  private View.OnClickListener notLoginClickListener = new View.OnClickListener()
  {

    @Override
    public void onClick(View v)
    {
      LogUtil.d(context, TAG, "OnClickListener notLoginClickListener  mIsStartupGuide is " + startupGuide);
      // During setup only a notice dialog is shown; otherwise the sign-in activity is opened with
      // REQUEST_EU_LOGIN, so that a successful result reloads the page in onActivityResult.
      if (startupGuide)
        showEuLoginDialog();
      else
      {
        Intent euLogin = new Intent();
        euLogin.setClass(context, com.huawei.bone.ui.login.LoginActivity.class);
        euLogin.putExtra("account", "home_settings_eulogin_swithcerror");
        startActivityForResult(euLogin, REQUEST_EU_LOGIN);
      }
    }
  };

  /**
   * Sends the opt-in to the cloud as attribute "userExperience" with value "1" or "0", and mirrors
   * it into the database only when the cloud accepts it. The local copy changes only on
   * completion.
   */
  private void setUserExperienceToCloud(final boolean value)
  {
    String userValue = "0";
    if (value)
    {
      userValue = "1";
    }
    LogUtil.d(true, TAG, "UserInfoFragment setUserExperienceToHwCloud set userValue is:  " + userValue);
    CloudProvider.getInstance(context, TAG).setAttribute("userExperience", userValue, new CloudCallback()
    {

      @Override
      public void onComplete(Bundle values)
      {
        LogUtil.d(TAG, "setAttributeToHwCloud set success");
        boolean syncState = true;
        try
        {
          // Accepted when thirdAppVisitResult is "0" or absent (the caught NullPointerException
          // leaves syncState true); any other value, such as "5", skips the local write.
          syncState = values.getString("thirdAppVisitResult").equals("0");
        }
        catch (NullPointerException e)
        {
          LogUtil.d(TAG, "setUserExperienceToCloud exception, thirdAppVisitResult is null!");
        }
        if (syncState)
        {
          BOneDBUtil.setUserExperience(context, value);
        }
      }

      @Override
      public void onFailed(int errorCode)
      {
        // On failure only a toast is shown; the stored opt-in keeps its old value.
        LogUtil.e(TAG, "setAttributeToHwCloud failed, error code is:  " + errorCode);
        // Google 体验计划设置失败情况
        BOneUtil.showToast(context, R.string.userinfo_google_analytics_set_failed, Toast.LENGTH_SHORT);
      }
    });
  }

  /**
   * The hosting activity must implement FragmentCallbacks; a failed cast is rethrown as a
   * ClassCastException naming the activity, and a successful one registers this fragment with it.
   */
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);

    LogUtil.d(context, TAG, "onAttach(): activity = " + activity);
    try
    {
      listener = (FragmentCallbacks) activity;
      if (null != listener)
      {
        // 添加Fragment到Activity
        listener.onFragmentAttached(this);
      }
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(activity.toString() + " must implement OnUserInfoListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    LogUtil.d(context, TAG, "onCreateView()");
    // The layout is inflated without a parent, so the container's layout parameters are not
    // applied to the root view.
    return inflater.inflate(R.layout.user_info_fragment, null);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    LogUtil.d(context, TAG, "onActivityCreated()");

    // 是否从启动向导进入
    Intent startIntent = getActivity().getIntent();
    // Read before initViews, which uses it to choose between the wizard buttons and the
    // save/cancel buttons.
    startupGuide = startIntent.getBooleanExtra("isStartupGuide", false);
    context = getActivity();

    // 绑定设备服务
    Intent intent = new Intent("action_bind_health_phone_service");
    intent.setPackage(context.getPackageName());
    // deviceManager stays null until the service connects, so a save made before then skips the
    // device and saveDataToDevice returns false.
    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    // 获得用户信息
    String userID = AppUserHelper.getUserId();

    // Loaded by the account id from AppUserHelper; updateUI reloads it later by the id stored in
    // the database.
    userInfoTable = BOneDBUtil.getUserInfoTable(context, userID);
    LogUtil.d(context, TAG, "===www===mUserInfotable" + userInfoTable.toString());

    boolean isSetNickName = false;
    if (null == userInfoTable.nickName || "".equals(userInfoTable.nickName))
    {
      isSetNickName = false;
    }
    else
    {
      isSetNickName = true;
    }
    // During setup, a user who already has a nickname skips this step: device selection starts and
    // the activity is finished, although initViews below still runs on this instance.
    if (startupGuide && isSetNickName)
    {
      LogUtil.d(context, TAG, "===www===Enter onActivityCreated()mIsStartupGuide");
      startSelectDeviceActivity();
      getActivity().finish();
    }

    LogUtil.d(context, TAG, "onActivityCreated() mContext=" + context);
    initViews();

    // 页面统计
    analytics = new AnalyticsHelper(context, false);
    // Only logs; no cloud data is fetched into the database here.
    updateDbIfCloudOpen();
  }

  @Override
  public void onStart()
  {
    super.onStart();

    LogUtil.d(context, TAG, "onStart()");
    // 页面统计
    if (null != analytics)
    {
      // analytics is created in onActivityCreated; the null check covers an onStart that runs
      // before it exists.
      analytics.trackPage(getActivity());
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    LogUtil.d(context, TAG, "onResume()");
  }

  @Override
  public void onPause()
  {
    super.onPause();

    LogUtil.d(context, TAG, "onPause()");
    boolean onPauseSaveData = false;
    // 询问Activity暂停时是否保存数据
    if (null != listener)
    {
      // The activity's answer is only logged; nothing is saved on pause.
      onPauseSaveData = listener.allowsBackNavigation();
    }
    LogUtil.d(context, TAG, "onPause(): onPauseSaveData = " + onPauseSaveData);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();

    LogUtil.d(TAG, "onDestroy()");
    // 清除照片
    if (!TextUtils.isEmpty(headPicFilePath))
    {
      // Removes the moved avatar copy so it does not outlive the page.
      new File(headPicFilePath).delete();
    }
    if (null != deviceManager)
    {
      // 注销回调
      deviceManager.unregisterCallback(DeviceUtil.getDeviceKey(context), deviceCallback);
    }
    // Pairs with bindService in onActivityCreated; context is only set there, so this relies on
    // that method having run.
    context.unbindService(serviceConnection);
    // 清除缓存
    CacheManager.getInstance(context).clear(TAG);

    // 释放该页面的相关对象
    ActivityCleaner.clean(getActivity(), this);
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    // 用户信息取消按钮
      case R.id.user_btn_save_cancel:
        handleBackPressed();
        break;
      // 用户信息确定按钮
      case R.id.user_btn_save_sure:
        LogUtil.d(TAG, "onClick() click save button!");
        // The save is blocked, with a toast, only when the user is signed in and the nickname is
        // empty.
        if (isNicknameValid())
        {
          saveClick();
        }
        break;
      // 修改头像被点
      case R.id.head_img:
        pickHeadImage();
        analytics.trackEvent(TAG, "Click", // 收集到Google
            "UserInfo_img_head_btn", null, context);
        break;
      // 更改性别被点
      case R.id.geren_sex:
        showSexDialog();
        break;
      // 修改身高被点
      case R.id.geren_height:
        LogUtil.d(context, TAG, "onClick() user_hight");
        showHeightDialog();
        analytics.trackEvent(TAG, "Click", // 收集到Google
            "UserInfo_height", null, context);
        break;
      // 修改体重被点
      case R.id.geren_weight:
        LogUtil.d(context, TAG, "onClick() user_weight");

        showWeightDialog();
        analytics.trackEvent(TAG, "Click", // 收集到Google
            "UserInfo_weight", null, context);

        break;
      // 修改生日被点
      case R.id.geren_birth:
        LogUtil.d(context, TAG, "onClick() user_birth");
        // The tag holds the yyyyMMdd string written by setAge, which updateUI calls during
        // initViews, so it is set before any click.
        showBirthDialog(birthdayText.getTag().toString());
        analytics.trackEvent(TAG, "Click", // 收集到Google
            "UserInfo_birthday", null, context);
        break;
      // 用户体验改进计划被点
      case R.id.userinfo_experience_text:
      {
        LogUtil.d(TAG, "onClick() click user experience!");
        Intent userExperienceIntent = new Intent(context, AppHelpActivity.class);
        userExperienceIntent.putExtra("com.huawei.bone.ui.setting.AppHelpActivity.APP_HELP_BASE_URL", String.format(
            "https://health.example/help/userimprovement/index.jsp?lang=%s", LanguageUtil.getLanguage(context)));
        userExperienceIntent.putExtra("com.huawei.bone.ui.setting.AppHelpActivity.JUMP_MODE_KEY", 4);
        startActivity(userExperienceIntent);
        break;
      }
      // 上一步跳转
      case R.id.btn_userinfo_last:
        LogUtil.d(context, TAG, "onClick() enter last activity!");
        handleBackPressed();
        analytics.trackEvent(TAG, "Click", // 收集到Google
            "UserInfo_last_btn", null, context);
        break;
      // 下一步跳转
      case R.id.btn_userinfo_next:
        // Marks user info as present, saves with saveWay 0, then opens device selection at once
        // without waiting for a pending cloud result.
        if (isNicknameValid())
        {
          DeviceUtil.setHasUserInfo(context, true);
          handleUploadData(0);
          startSelectDeviceActivity();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void afterTextChanged(Editable arg0)
  {
    // Programmatic setText in updateNickname also lands here; updateUI clears the flag afterwards
    // so a reload does not count as an edit.
    setUserInfoChanged(true);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    LogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + "    resultCode:" + resultCode);
    // Every result is forwarded to the picker first, so the camera and crop results of avatar
    // picking reach it whatever the request code.
    portraitPicker.onActivityResult(requestCode, resultCode, intent);
    // The account signed in from the page is the user now: the page shows that user's row.
    if (REQUEST_EU_LOGIN == requestCode && Activity.RESULT_OK == resultCode)
    {
      updateUI();
    }
  }

  @Override
  public void onCropComplete(PortraitAction action, byte[] imageBuffer)
  {
    // Called by the picker with the cropped image. It swaps the on-screen avatar, moves the
    // cropped file into the image directory for later upload, and marks both the avatar and the
    // page as changed.
    LogUtil.d(context, TAG, "onCorpComplete,flag=" + action);
    // 清除上一次选择头像缓存的文件
    if (!TextUtils.isEmpty(headPicFilePath))
    {
      // Only the latest cropped copy is kept on disk.
      new File(headPicFilePath).delete();
    }
    headImageData = imageBuffer;
    // An empty buffer, or bytes that fail to decode, leave headBitmap as it was, so the previous
    // avatar stays on screen.
    if (null != decodeBitmap(imageBuffer))
    {
      headBitmap = BitmapUtil.getAvatarBitmap(decodeBitmap(imageBuffer));
    }
    if (headBitmap != null)
    {
      headImage.setImageBitmap(headBitmap);
    }
    Uri imgUri = portraitPicker.getCroppedUri();// 获取裁剪后的头像Uri
    LogUtil.d(context, TAG, "imgUri=" + imgUri);
    if (null != imgUri)
    {
      // 获取照片完整路径以及照片名称
      String path = imgUri.getPath();

      // Destination is the app image directory joined with the cropped file's name, so a file of
      // the same name there is replaced.
      final String editPath = ImageDirUtil.getImageDir(getActivity()) + File.separator + ImageNameUtil.getFileName(path);
      LogUtil.d(context, TAG, "editPath=" + editPath);
      // 删除已存在路径文件
      new File(editPath).delete();
      // Moves rather than copies the cropped file; the result is only logged, and headPicFilePath
      // points at the destination either way.
      boolean is = new File(imgUri.getPath()).renameTo(new File(editPath));
      LogUtil.d(TAG, "onCorpComplete rename ret =" + is);
      headPicFilePath = editPath;
      headImagePath = imgUri.getPath();
      // Rotation runs on a new thread so file I/O stays off the UI thread; nothing waits for it
      // before an upload reads the file.
      new Thread(new Runnable()
      {

        @Override
        public void run()
        {
          // 修改SD卡头像图片方向
          BitmapUtil.rotateImage(editPath, 0);

        }
      }).start();
    }
    // Set even when no cropped URI was returned, as long as the callback fired.
    headImageChanged = true;
    setUserInfoChanged(true);
  }

  /**
   * Returns null for an empty buffer without calling the decoder; BitmapFactory also returns null
   * for bytes it cannot decode.
   */
  public Bitmap decodeBitmap(byte[] imageBuffer)
  {
    if (0 != imageBuffer.length)
    {
      return BitmapFactory.decodeByteArray(imageBuffer, 0, imageBuffer.length);
    }
    else
    {
      return null;
    }
  }

  /**
   * Looks up and wires every widget, picks the button set from startupGuide, sets the opt-in
   * checkbox and sign-in area, then fills the values through updateUI and loads the avatar. Must
   * run after onCreateView so getView is non-null, and after context and userInfoTable are set.
   */
  private void initViews()
  {
    View rootView = getView();
    loadingHelper = new LoadingHelper(getActivity());

    // 获取性别父布局
    sexLayout = (RelativeLayout) rootView.findViewById(R.id.geren_sex);
    sexLayout.setOnClickListener(this);

    // 获取身高父布局
    heightLayout = (RelativeLayout) rootView.findViewById(R.id.geren_height);
    heightLayout.setOnClickListener(this);

    // 获取体重父布局
    weightLayout = (RelativeLayout) rootView.findViewById(R.id.geren_weight);
    weightLayout.setOnClickListener(this);

    // 获取出生年月父布局
    birthLayout = (RelativeLayout) rootView.findViewById(R.id.geren_birth);
    birthLayout.setOnClickListener(this);

    // 获取头像图片
    headImage = (ImageView) rootView.findViewById(R.id.head_img);
    headImage.setOnClickListener(this);

    // 获取性别图标
    genderManImage = (ImageView) rootView.findViewById(R.id.user_gender_man);

    // 获取昵称输入框
    nicknameEdit = (EditText) rootView.findViewById(R.id.nickname_et);
    nicknameEdit.addTextChangedListener(this);

    // 获取身高值
    heightText = (TextView) rootView.findViewById(R.id.height_tv);

    // 获取体重值
    weightText = (TextView) rootView.findViewById(R.id.weight_tv);

    // 获取生日值
    birthdayText = (TextView) rootView.findViewById(R.id.birthday_tv);

    // 获取性别值
    sexText = (TextView) rootView.findViewById(R.id.user_set_sex);

    // 获取保存按钮
    saveSureButton = (ImageButton) rootView.findViewById(R.id.user_btn_save_sure);

    // 获取取消按钮
    saveCancelButton = (ImageButton) rootView.findViewById(R.id.user_btn_save_cancel);

    // 为按钮设置点击事件
    saveSureButton.setOnClickListener(this);
    saveCancelButton.setOnClickListener(this);

    // 获取身高单位
    heightUnitText = (TextView) rootView.findViewById(R.id.height_unit_tv);

    // 获取体重单位
    weightUnitText = (TextView) rootView.findViewById(R.id.weight_unit_tv);

    buttonLine = (LinearLayout) rootView.findViewById(R.id.button_line_ll);

    // 根据是否为启动向导来显示保存和取消按钮
    if (!startupGuide)
    {
      // 隐藏向导按钮栏
      buttonLine.setVisibility(View.GONE);
      saveSureButton.setVisibility(View.VISIBLE);
      saveCancelButton.setVisibility(View.VISIBLE);
    }
    else
    {
      // 启动向导显示上一步、下一步按钮
      buttonLine.setVisibility(View.VISIBLE);
      saveSureButton.setVisibility(View.GONE);
      saveCancelButton.setVisibility(View.GONE);

      // 上一步
      lastButton = (Button) rootView.findViewById(R.id.btn_userinfo_last);
      lastButton.setOnClickListener(this);

      // 下一步
      nextButton = (Button) rootView.findViewById(R.id.btn_userinfo_next);
      nextButton.setOnClickListener(this);
    }

    // 勾选框
    checkboxContent = (LinearLayout) rootView.findViewById(R.id.userinfo_checkbox_content);

    notLoginContent = (LinearLayout) rootView.findViewById(R.id.userinfo_eu_not_login_content);
    notLoginContent.setOnClickListener(notLoginClickListener);
    // 用户体验改进计划
    experienceText = (TextView) rootView.findViewById(R.id.userinfo_experience_text);
    // 设置文字下划线
    experienceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    // 设置抗锯齿
    experienceText.getPaint().setAntiAlias(true);
    experienceText.setOnClickListener(this);

    // Google Analytics CheckBox
    googleAnalyticsCheck = (CheckBox) rootView.findViewById(R.id.chb_google_analytics);
    // The opt-in box is shown only for Simplified Chinese in China; elsewhere it is hidden,
    // googleAnalyticsInitial stays false, and the hidden box keeps its layout default state.
    boolean isShow = BOneUtil.isChineseSimplifiedAndInChina(context);
    LogUtil.d(TAG, "initUserInfoView(): isShow = " + isShow);
    if (isShow)
    { // 中国简体版
      checkboxContent.setVisibility(View.VISIBLE);
      // The second argument is passed as true; when the box is shown, googleAnalyticsInitial
      // records this starting state for later toggle checks.
      boolean isAnalyticsOpen = DeviceUtil.isGoogleAnalyticsEnabled(context, true);
      LogUtil.d(context, TAG, "initUserInfoView(): show Google Analytics, enable=" + isAnalyticsOpen);
      if (isAnalyticsOpen)
      { // 打开状态
        googleAnalyticsInitial = true;
        googleAnalyticsCheck.setChecked(true);
      }
      else
      { // 关闭状态
        googleAnalyticsInitial = false;
        googleAnalyticsCheck.setChecked(false);
      }
    }
    else
    { // 非中国简体版
      LogUtil.d(TAG, "initUserInfoView(): hide Google Analytics");
      checkboxContent.setVisibility(View.GONE);
    }

    LogUtil.d(context, TAG, "===www====BOneDBUtil.getLoginState(mContext):" + BOneDBUtil.getLoginState(context));
    LogUtil.d(context, TAG, "===www====BOneUtil.isSupportEULogin(mContext)" + BOneUtil.isSupportEULogin(context));
    // 是否登录
    if (BOneDBUtil.getLoginState(context) && BOneUtil.isSupportEULogin(context))
    {
      LogUtil.d(context, TAG, "===www===show question");

      LogUtil.d(context, TAG, "===www===mIsStartupGuide" + startupGuide);
      if (startupGuide)
        showEuNoticeDialog();
      notLoginContent.setVisibility(View.VISIBLE);
    }
    // Runs after all text views are found, because the update methods write into them and setAge
    // stores the birthday tag used by later clicks.
    updateUI();
    // 加载已保存的头像
    LogUtil.d(TAG, "mUserinfoTable.user_head_icon_url :" + userInfoTable.headIconUrl);
    // Loads the saved avatar from the stored headIconUrl, with the default drawable as fallback.
    new AvatarLoader().loadAvatar(context, headImage, userInfoTable.headIconUrl, R.drawable.sns_avatar_default);
    // Created last; onActivityResult forwards to it, so results can only be handled after
    // initViews.
    portraitPicker = new PortraitPicker(getActivity());
    portraitPicker.setCallback(this);
  }

  /**
   * 显示EU登录的提醒Dialog.
   */
  final void showEuLoginDialog()
  {
    // Information only: the single OK button just closes the dialog.
    LogUtil.d(context, TAG, "enter showQuestionEuLoginDialog!");
    AlertDialog.Builder customBuilder = new AlertDialog.Builder(context);
    customBuilder.setTitle(context.getString(R.string.userinfo_eu_skip_login_text)).setMessage(
        context.getString(R.string.userinfo_eu_skip_login_dialog_message)).setPositiveButton(R.string.settings_button_ok,
        new DialogInterface.OnClickListener()
        {

          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        }).create().show();
  }

  // 显示EU上传云端提示dialog
  private void showEuNoticeDialog()
  {
    // Consent notice that cannot be cancelled or dismissed by an outside tap: OK keeps the page
    // open, while disagreeing finishes the activity.
    CustomDialog dialog = new CustomDialogBuilder(context).setMessage(
        context.getString(R.string.user_info_upload_cloud_in_eu_notice1) + "\n"
            + context.getString(R.string.user_info_upload_cloud_in_eu_notice2)).setCancelable(false)
        .setPositiveButton(R.string.user_permission_ok, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
          }
        }).setNegativeButton(R.string.user_permission_disagree, new DialogInterface.OnClickListener()
        {

          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            getActivity().finish();
          }
        }).create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * Writes the opt-in straight to device preferences on every toggle, without the cloud round trip
   * that handleUploadData uses.
   */
  CompoundButton.OnCheckedChangeListener googleAnalyticsListener = new CompoundButton.OnCheckedChangeListener()
  {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      setGoogleAnalytics(isChecked);
    }
  };

  /**
   * Stores the opt-in locally; the two branches differ only in the value written.
   */
  private void setGoogleAnalytics(boolean isChecked)
  {
    if (isChecked)
    {
      LogUtil.d(context, TAG, "OnCheckedChangeListener() onCheckedChanged= " + String.valueOf(isChecked));
      DeviceUtil.setGoogleAnalyticsEnabled(context, true);
    }
    else
    {
      LogUtil.d(context, TAG, "OnCheckedChangeListener() onCheckedChanged= " + String.valueOf(isChecked));
      DeviceUtil.setGoogleAnalyticsEnabled(context, false);
    }
  }

  /**
   * Shows the gender, sets the field and raises the changed flag; 1 is male, any other value,
   * including 0, shows female.
   */
  private void selectGender(int numberId)
  {
    LogUtil.d(true, TAG, "selectGender() gender" + numberId);
    setUserInfoChanged(true);
    gender = numberId;
    if (1 == numberId)
    {
      // 设置性别为男
      sexText.setText(R.string.sns_boy);
      genderManImage.setImageResource(R.drawable.geren_man);
    }
    else
    {
      // 设置性别为女
      sexText.setText(R.string.sns_girl);
      genderManImage.setImageResource(R.drawable.geren_woman);
    }
  }

  /**
   * Opens at most one birthday wheel, starting at the date in ageString. OK splits the picked
   * yyyyMMdd integer into parts and passes them to setAge.
   */
  private void showBirthDialog(String ageString)
  {
    LogUtil.d(TAG, "dialogBirth() enter ");
    // birthDialog is non-null while open; both Cancel and the dismiss listener reset it so the
    // next click can open a new one.
    if (birthDialog == null)
    {
      View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);

      LinearLayout linearLayout2 = (LinearLayout) dialogView.findViewById(R.id.number_picker2_layout);
      linearLayout2.setVisibility(View.VISIBLE);

      LinearLayout unitLayout = (LinearLayout) dialogView.findViewById(R.id.number_picker_unit_layout);
      unitLayout.setVisibility(View.VISIBLE);

      WheelView pickerYear = (WheelView) dialogView.findViewById(R.id.number_picker);

      WheelView pickerMonth = (WheelView) dialogView.findViewById(R.id.number_picker2);

      WheelView pickerDay = (WheelView) dialogView.findViewById(R.id.number_picker_unit);

      final WheelDateAdapter pickerDate = new WheelDateAdapter(pickerYear, pickerMonth, pickerDay);

      LogUtil.d(TAG, "dialogBirth() ageString= " + ageString);

      // Three layouts are accepted: longer than 10, as in "1990-05-20 00:00", and exactly 10, as
      // in "1990-05-20", read year, month and day from fixed positions, while the compact
      // "19900520" reads 0-4, 4-6 and 6 on. A compact string needs at least 6 characters or
      // substring throws.
      if (ageString.length() > 10)
      {
        pickerDate.setDate(ageString.substring(0, 4), ageString.substring(5, 7), ageString.substring(8, 10));
      }
      else if (ageString.length() == 10)
      {
        pickerDate.setDate(ageString.substring(0, 4), ageString.substring(5, 7), ageString.substring(8));
      }
      else
      {
        pickerDate.setDate(ageString.substring(0, 4), ageString.substring(4, 6), ageString.substring(6));
      }

      birthDialog = new CustomDialogBuilder(context).setTitle(R.string.sns_birthday_title).setView(dialogView)
          .setNegativeButton(R.string.settings_button_cancal, new DialogInterface.OnClickListener()
          {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              dialog.dismiss();
              birthDialog = null;
            }
          }).setPositiveButton(R.string.settings_button_ok, new DialogInterface.OnClickListener()
      {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          // Example: 19900520 gives year 19900520/10000 = 1990, month (19900520 - 19900000)/100 =
          // 5, day 19900520 - 199005*100 = 20.
          int age = pickerDate.getDate();
          int year = age / 10000;
          int month = (age - year * 10000) / 100;
          int day = age - (age / 100 * 100);

          setAge(year, month, day);
          LogUtil.d(TAG, "dialogBirth() YYYYMMDD = " + age);
          dialog.dismiss();
        }
      }).create();

      birthDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {

        @Override
        public void onDismiss(DialogInterface dialog)
        {
          birthDialog = null;
        }
      });
      birthDialog.show();
      LogUtil.d(TAG, "dialogBirth() leave ");
    }
  }

  /**
   * Opens at most one height wheel dialog, seeded by initHeightPicker; OK writes the value for the
   * chosen unit into userInfoTable and the screen.
   */
  private void showHeightDialog()
  {
    LogUtil.d(TAG, "dialogHeight() enter ");
    if (pickerDialog == null)
    {
      View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);
      initHeightPicker(dialogView);

      pickerDialog = new CustomDialogBuilder(context).setTitle(R.string.sns_height_title).setView(dialogView)
          .setNegativeButton(R.string.settings_button_cancal, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              dialog.dismiss();
            }
          }).setPositiveButton(R.string.settings_button_ok, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          dialog.dismiss();
          int unitIndex = heightPicker.getUnitIndex();
          if (1 == unitIndex)
          { // ft & in
            int feet = heightPicker.getFirstValue();
            int inch = heightPicker.getSecondValue();
            // Caps the total at 95 inches, shown as 7'11".
            if (feet * 12 + inch > 95)
            {
              feet = 7;
              inch = 11;
            }
            // Stored as total inches, so 5 ft 10 in becomes 70.
            userInfoTable.heightInch = feet * 12 + inch;
            heightText.setText(String.valueOf(feet) + "'" + String.valueOf(inch) + "''");
          }
          else
          { // cm
            int height = heightPicker.getFirstValue();
            userInfoTable.heightCm = height;
            heightText.setText(String.valueOf(height));
          }
          // Only the field for the chosen unit is updated; the other unit's value keeps its old
          // number, and heightType decides which one is read later.
          userInfoTable.heightType = unitIndex;
          String[] unitArray = getResources().getStringArray(R.array.height_array_unit);
          heightUnitText.setText(unitArray[unitIndex]);
          setUserInfoChanged(true);
        }
      }).create();

      // Clearing pickerDialog allows the next open; for ft/in, refreshRunnable is posted, and it
      // only logs.
      pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {

        @Override
        public void onDismiss(DialogInterface dialog)
        {
          pickerDialog = null;
          if (heightPicker != null)
          {
            if (1 == heightPicker.getUnitIndex())
            { // ft & in
              handler.postDelayed(refreshRunnable, 0);
            }
          }
        }
      });
      pickerDialog.show();
      LogUtil.d(TAG, "dialogHeight() leave ");
    }
  }

  /**
   * Gender choice dialog: taps only move the highlight and tempGender; OK commits through
   * selectGender, which raises the changed flag, and Cancel throws the choice away.
   */
  private void showSexDialog()
  {
    if (sexDialog == null)
    {
      View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sexview, null);
      // Starts the dialog from the current gender so the highlight matches the page.
      tempGender = gender;
      RelativeLayout boySetLayout = (RelativeLayout) dialogView.findViewById(R.id.boy_setting);

      RelativeLayout girlSetLayout = (RelativeLayout) dialogView.findViewById(R.id.girl_setting);

      final ImageView userSex = (ImageView) dialogView.findViewById(R.id.user_gender_man_dialog);

      final ImageView userGirl = (ImageView) dialogView.findViewById(R.id.user_gender_woman_dialog);

      if (1 == gender)
      {
        userSex.setImageResource(R.drawable.geren_man);
        userGirl.setImageResource(R.drawable.geren_woman_unselected);
        LogUtil.d(true, TAG, "dialogSex gender" + gender);
      }
      else
      {
        userSex.setImageResource(R.drawable.geren_man_unselected);
        userGirl.setImageResource(R.drawable.geren_woman);
        LogUtil.d(true, TAG, "dialogSex gender" + gender);
      }

      // 性别为男时的RelativeLayout
      boySetLayout.setOnClickListener(new View.OnClickListener()
      {

        @Override
        public void onClick(View v)
        {
          userSex.setImageResource(R.drawable.geren_man);
          userGirl.setImageResource(R.drawable.geren_woman_unselected);
          tempGender = 1;
        }
      });

      // 性别为女时的RelativeLayout
      girlSetLayout.setOnClickListener(new View.OnClickListener()
      {

        @Override
        public void onClick(View v)
        {
          userSex.setImageResource(R.drawable.geren_man_unselected);
          userGirl.setImageResource(R.drawable.geren_woman);
          tempGender = 2;
        }
      });

      sexDialog = new CustomDialogBuilder(context).setTitle(R.string.sns_gender_title).setView(dialogView)
          .setNegativeButton(R.string.settings_button_cancal, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              tempGender = gender;
              dialog.dismiss();
              sexDialog = null;
            }
          }).setPositiveButton(R.string.settings_button_ok, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          gender = tempGender;
          selectGender(gender);
          dialog.dismiss();
          sexDialog = null;
        }
      }).create();

      sexDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
          sexDialog = null;
        }
      });
      sexDialog.show();
    }

  }

  /**
   * Builds the height wheels: value lists for cm and for feet and inches, plus a unit wheel. Start
   * positions come from the shown height text, so updateHeightUI must have clamped it into range
   * first.
   */
  private void initHeightPicker(View dialogView)
  {
    LogUtil.d(TAG, "initHeightPicker enter");
    final LinearLayout pickerLayout2 = (LinearLayout) dialogView.findViewById(R.id.number_picker2_layout);
    pickerLayout2.setVisibility(View.VISIBLE);

    LinearLayout unitLayout = (LinearLayout) dialogView.findViewById(R.id.number_picker_unit_layout);
    unitLayout.setVisibility(View.VISIBLE);

    WheelView pickerInt = (WheelView) dialogView.findViewById(R.id.number_picker);

    WheelView pickerDec = (WheelView) dialogView.findViewById(R.id.number_picker2);

    WheelView pickerUnit = (WheelView) dialogView.findViewById(R.id.number_picker_unit);

    heightPicker = new WheelPicker(context, pickerInt, pickerDec, pickerUnit);

    // 151 entries for 91 to 241 cm; the index is cm - 91.
    final String dataInt[] = new String[151];
    for (int i = 0; i <= 150; i++)
    {
      dataInt[i] = i + 91 + "";
    }

    // Feet 3 to 7 and inches 0 to 11, which together span 36 to 95 inches.
    final String dataIntFt[] = new String[5];
    for (int i = 0; i <= 4; i++)
    {
      dataIntFt[i] = i + 3 + "";
    }

    final String dataDecFt[] = new String[12];
    for (int i = 0; i <= 11; i++)
    {
      dataDecFt[i] = i + 0 + "";
    }
    String dataUnit[] = getResources().getStringArray(R.array.height_array_unit);

    heightPicker.setScrollListener(new OnScrollListener()
    {

      @Override
      public void onScrollStart(AbsWheelView picker, int currentItemPosition, int newScrollState)
      {
      }

      @Override
      public void onScrollEnd(AbsWheelView picker, int currentItemPosition, int newScrollState)
      {
        // When a scroll ends, the current unit picks the data set: cm hides the second wheel, and
        // ft/in shows it. The first wheel restarts at its first item, 91 cm or 3 ft.
        int unitIndex = heightPicker.getUnitIndex();
        if (0 == unitIndex)
        { // cm
          pickerLayout2.setVisibility(View.GONE);
          heightPicker.setFirstData(dataInt, 0, true);
        }
        else if (1 == unitIndex)
        { // ft & in
          pickerLayout2.setVisibility(View.VISIBLE);
          heightPicker.setFirstData(dataIntFt, 0, true);
          heightPicker.setSecondData(dataDecFt, 0, true);
        }
      }
    });

    int unitIndex = 0;
    String heightString;
    // ft/in text is parsed back to inches and split into feet and inches for the wheel indices;
    // feet - 3 maps 3 ft to index 0.
    if (1 == userInfoTable.heightType)
    { // ft/in
      unitIndex = 1;
      heightString = heightText.getText().toString();
      int height = EnergyUtil.parseInches(heightString);
      // 显示ft/in
      int feet = EnergyUtil.getFeet(height);
      int inch = EnergyUtil.getInches(height);
      pickerLayout2.setVisibility(View.VISIBLE);
      heightPicker.setFirstData(dataIntFt, feet - 3, true);
      heightPicker.setSecondData(dataDecFt, inch + 0, true);
      heightPicker.setUnitData(dataUnit, unitIndex, false);
    }
    else if (userInfoTable.heightType == 0)
    { // cm
      unitIndex = 0;
      heightString = heightText.getText().toString();
      pickerLayout2.setVisibility(View.GONE);
      int height = BOneUtil.getInteger(heightString);
      // Example: "170" puts the cm wheel at index 170 - 91 = 79. A heightType other than 0 or 1
      // leaves the wheels unseeded.
      heightPicker.setFirstData(dataInt, height - 91, true);
      heightPicker.setUnitData(dataUnit, unitIndex, false);
    }
    LogUtil.d(TAG, "initHeightPicker() leave ");
  }

  /**
   * Opens at most one weight wheel dialog; OK writes the picked number into the kg or lb field
   * chosen by the unit wheel and updates the text and unit label.
   */
  private void showWeightDialog()
  {
    LogUtil.d(TAG, "dialogWeight() enter ");
    if (weightDialog == null)
    {
      View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);
      initWeightPicker(dialogView);

      weightDialog = new CustomDialogBuilder(context).setTitle(R.string.sns_weight_title).setView(dialogView)
          .setNegativeButton(R.string.settings_button_cancal, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              dialog.dismiss();
            }
          }).setPositiveButton(R.string.settings_button_ok, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          dialog.dismiss();
          int weight = weightPicker.getFirstValue();

          int unitIndex = weightPicker.getUnitIndex();
          if (unitIndex == 0)
          {
            // As with height, only the chosen unit's field changes; the other keeps its previous
            // value.
            userInfoTable.weightKg = weight;
          }
          else if (unitIndex == 1)
          {
            userInfoTable.weightLb = weight;
          }
          userInfoTable.weightType = unitIndex;
          weightText.setText(String.valueOf(weight));
          String[] unitArray = getResources().getStringArray(R.array.weight_array_unit);
          weightUnitText.setText(unitArray[unitIndex]);
          setUserInfoChanged(true);
        }
      }).create();
      weightDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {

        @Override
        public void onDismiss(DialogInterface dialog)
        {
          weightDialog = null;
        }
      });

      weightDialog.show();
      LogUtil.d(TAG, "dialogWeight() leave ");
    }
  }

  /**
   * Builds the weight wheel with one value column and a unit column, starting from the shown
   * weight text, which updateWeightUI keeps inside the wheel range.
   */
  private void initWeightPicker(View dialogView)
  {
    LogUtil.d(TAG, "initWeightPicker enter");

    LinearLayout unitLayout = (LinearLayout) dialogView.findViewById(R.id.number_picker_unit_layout);
    unitLayout.setVisibility(View.VISIBLE);

    WheelView pickerInt = (WheelView) dialogView.findViewById(R.id.number_picker);
    WheelView pickerUnit = (WheelView) dialogView.findViewById(R.id.number_picker_unit);

    weightPicker = new WheelPicker(context, pickerInt, pickerUnit);

    int unitIndex = 0;
    String weightString = weightText.getText().toString();

    int weightys = BOneUtil.getInteger(weightString);
    LogUtil.d(TAG, "weightys  = " + weightys);
    // 224 entries for 32 to 255 kg (index = kg - 32), and 492 for 71 to 562 lb (index = lb - 71).
    final String dataInt[] = new String[224];
    for (int i = 0; i <= 223; i++)
    {
      dataInt[i] = i + 32 + "";
    }
    final String dataIntLb[] = new String[492];
    for (int i = 0; i <= 491; i++)
    {
      dataIntLb[i] = i + 71 + "";
    }
    String dataUnit[] = getResources().getStringArray(R.array.weight_array_unit);

    weightPicker.setScrollListener(new OnScrollListener()
    {

      @Override
      public void onScrollStart(AbsWheelView picker, int currentItemPosition, int newScrollState)
      {
      }

      @Override
      public void onScrollEnd(AbsWheelView picker, int currentItemPosition, int newScrollState)
      {
        // A finished scroll reloads the value column for the current unit, starting at its first
        // entry, 32 kg or 71 lb.
        int unitIndex = weightPicker.getUnitIndex();
        if (0 == unitIndex)
        { // kg
          weightPicker.setFirstData(dataInt, 0, true);
        }
        else if (1 == unitIndex)
        { // lb
          weightPicker.setFirstData(dataIntLb, 0, true);
        }
      }
    });

    if (1 == userInfoTable.weightType)
    { // lb
      unitIndex = 1;
      // 显示磅
      weightPicker.setFirstData(dataIntLb, weightys - 71, true);
      weightPicker.setUnitData(dataUnit, unitIndex, false);
    }
    else if (userInfoTable.weightType == 0)
    { // kg
      unitIndex = 0;
      // 显示千克
      weightPicker.setFirstData(dataInt, weightys - 32, true);
      weightPicker.setUnitData(dataUnit, unitIndex, false);
    }
  }

  /**
   * Rereads the row for the database user id and fills every field from it, then clears the
   * changed flag. A null row is only logged.
   */
  final void updateUI()
  {
    LogUtil.d(TAG, "updateUI() enter");
    String userID = BOneDBUtil.getUserIDFromDB(context);
    userInfoTable = BOneDBUtil.getUserInfoTable(context, userID);
    if (null != userInfoTable)
    {
      LogUtil.d(context, TAG, "updateUI() mUserinfoTable=" + userInfoTable.toString());
      // A row whose dataState is -1 is written back through setUserInfoTable and reread before it
      // is shown.
      if (-1 == userInfoTable.dataState)
      {
        BOneDBUtil.setUserInfoTable(context, userInfoTable);
        userInfoTable = BOneDBUtil.getUserInfoTable(context, userID);
        LogUtil.d(context, TAG, "----mUserinfoTable2 is " + userInfoTable);
      }
      // 设置年龄的年月日
      updateAgeUI();
      // 显示性别
      updateGenderUI();
      // 显示身高
      updateHeightUI();
      // 显示体重
      updateWeightUI();
      // 显示昵称
      updateNickname();
      // 将userInfo设为非修改状态
      setUserInfoChanged(false);
      LogUtil.d(TAG, "updateUI() leave");
    }
    else
    {
      LogUtil.d(context, TAG, "updateUI() mUserinfoTable is null");
    }
  }

  /**
   * Shows the stored weight in its unit; values outside the wheel range fall back to the wheel
   * minimum, so initWeightPicker never gets a negative index. An unknown weightType leaves both
   * views unchanged.
   */
  final void updateWeightUI()
  {

    if (null != weightText && null != weightUnitText)
    {
      LogUtil.d(TAG, "updateUI() weight=" + userInfoTable.weightKg);
      if (1 == userInfoTable.weightType)
      {
        int lbWeight = userInfoTable.weightLb;
        // Example: 600 lb is above 562, so the page shows 71.
        if (lbWeight < 71 || lbWeight > 562)
        {
          lbWeight = 71;
        }

        weightText.setText(String.valueOf(lbWeight));
      }
      else if (userInfoTable.weightType == 0)
      {
        int kgWeight = userInfoTable.weightKg;
        if (kgWeight < 32 || kgWeight > 255)
        {
          kgWeight = 32;
        }
        weightText.setText(String.valueOf(kgWeight));
      }
      else
      {
        LogUtil.d(TAG, "updateUI() mUserinfoTable.weight_type is invalid  =" + userInfoTable.weightType);
        return;
      }
      String[] weightUnitArray = context.getResources().getStringArray(R.array.weight_array_unit);
      weightUnitText.setText(weightUnitArray[userInfoTable.weightType]);
    }

  }

  /**
   * Shows the stored height: ft/in as feet'inches'' from total inches, cm as a plain number.
   * Out-of-range values fall back to the wheel minimum, and an unknown heightType leaves the views
   * unchanged.
   */
  final void updateHeightUI()
  {

    if (null != heightText && null != heightUnitText)
    {
      LogUtil.d(TAG, "updateUI() heimUserinfoTableght=" + userInfoTable.heightCm);
      if (1 == userInfoTable.heightType)
      {
        int usSmallHight = userInfoTable.heightInch;
        // Valid inches run from 36 to 95, that is 3'0" to 7'11".
        if (usSmallHight < 36 || usSmallHight > 95)
        {
          usSmallHight = 36;
        }
        // Example: 70 inches gives 70/12 = 5 feet and 70 - 60 = 10 inches, shown as 5'10''.
        int feetHeightSet = usSmallHight / 12;
        int inchHeightSet = usSmallHight - feetHeightSet * 12;
        String usHeightText = feetHeightSet + "'" + inchHeightSet + "''";
        heightText.setText(usHeightText);
      }
      else if (userInfoTable.heightType == 0)
      {
        int heightCm = userInfoTable.heightCm;
        // Valid cm run from 91 to 241, matching the cm wheel; anything else shows 91.
        if (heightCm < 91 || heightCm > 241)
        {
          heightCm = 91;
        }
        heightText.setText(String.valueOf(heightCm));
      }
      else
      {
        LogUtil.d(TAG, "updateUI() mUserinfoTable.height_type is invalid  =" + userInfoTable.heightType);
        return;
      }
      String[] heightUnitArray = context.getResources().getStringArray(R.array.height_array_unit);
      heightUnitText.setText(heightUnitArray[userInfoTable.heightType]);
    }
  }

  /**
   * Goes through selectGender, which raises the changed flag; updateUI clears it afterwards.
   */
  private void updateGenderUI()
  {
    LogUtil.d(true, TAG, "========Enter setUIGender");
    if (null != userInfoTable)
    {
      LogUtil.d(true, TAG, "========Enter setUIGender=mUserinfoTable.gender" + userInfoTable.gender);
      selectGender(userInfoTable.gender);
    }
  }

  private void updateAgeUI()
  {
    LogUtil.d(TAG, "updateUI() age=" + userInfoTable.birthDate);
    // birthDate is a yyyyMMdd integer; 19850314 splits into 1985, 3 and 14.
    int year = userInfoTable.birthDate / 10000;
    int month = (userInfoTable.birthDate - year * 10000) / 100;
    int day = userInfoTable.birthDate - (userInfoTable.birthDate / 100 * 100);

    setAge(year, month, day);
  }

  /**
   * Stores the date as a yyyyMMdd integer in both birthDate and birthday, shows it in the locale's
   * date pattern, and keeps the yyyyMMdd string as the view tag for later reads.
   */
  final void setAge(int year, int month, int day)
  {

    String age = BOneUtil.getFormatDate(year, month, day, "yyyyMMdd");
    // 设置年龄和生日
    userInfoTable.birthDate = BOneUtil.getInteger(age);
    userInfoTable.birthday = userInfoTable.birthDate;
    // 设置年龄
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getDefault());
    calendar.setTimeInMillis(System.currentTimeMillis());

    int nowYear = calendar.get(Calendar.YEAR);
    // Only calendar years are subtracted, so month and day do not affect this age.
    int calculateAge = nowYear - year;
    birthdayText.setText(BOneUtil.getFormatDate(year, month, day, (DateUtil.getDateFormat(context)).toLocalizedPattern()));
    // 岁数拼接成字符串
    String userbirthYearString = String.valueOf(calculateAge) + " "
        + context.getResources().getString(R.string.settings_yearsold).trim();
    LogUtil.d(TAG, "setUIAge() age=" + age);
    // 生日字符串保存到控件Tag
    birthdayText.setTag(age);
    // Raises the changed flag only when the date differs from the stored row.
    if (isBirthdayChanged())
    {
      setUserInfoChanged(true);
    }
  }

  private void updateNickname()
  {
    LogUtil.d(TAG, "updateUI() mUserinfoTable.nick : " + userInfoTable.nickName);
    // A null or empty stored nickname leaves the field as it is; otherwise the cursor moves to the
    // end of the text.
    if (null != userInfoTable.nickName && !userInfoTable.nickName.equals(""))
    {
      // 设置昵称
      nicknameEdit.setText(userInfoTable.nickName);
      CharSequence charSequence = nicknameEdit.getText();
      nicknameEdit.setSelection(charSequence.length());
    }
  }

  /**
   * 开始SelectDeviceActivity的页面
   */
  private void startSelectDeviceActivity()
  {
    // Passes the setup flag on so the next screen knows it is part of the same flow.
    Intent intent = new Intent(getActivity(), SelectDeviceActivity.class);
    intent.putExtra("isStartupGuide", startupGuide);
    startActivity(intent);
  }

  /**
   * Hosting activity cast in onAttach; onPause asks it about back navigation.
   */
  private FragmentCallbacks listener = null;// 回调方法

  /**
   * The binder itself is not used: on connect the DeviceManager singleton is fetched and
   * deviceCallback is registered under the device key, and onDestroy unregisters it. On disconnect
   * the manager is dropped, so device saves are skipped.
   */
  private final ServiceConnection serviceConnection = new ServiceConnection()
  {
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
      deviceManager = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
      deviceManager = DeviceManager.getInstance(context);
      if (deviceManager != null)
      {
        // 数据回调
        deviceManager.registerCallback(DeviceUtil.getDeviceKey(context), deviceCallback, TAG);
      }
    }
  };

  /**
   * 联网且已登录时记录日志，不从云端获取数据
   */
  private void updateDbIfCloudOpen()
  {
    // Only logs the network and sign-in state; nothing is read from the cloud or written to the
    // database.
    LogUtil.d(TAG, "updateDBIfCloudOpen() enter");
    boolean isNetworkConnected = BOneUtil.isNetworkConnected(context);
    // 用户是否登录
    boolean isWebSwitchOn = BOneDBUtil.getLoginState(context);
    if (isNetworkConnected && isWebSwitchOn)
    {
      LogUtil.d(TAG, "updateDBIfCloudOpen() network=connected, webswitch=on");
      LogUtil.e(TAG, "updateDBIfCloudOpen() not get data from hw cloud...");
    }
    LogUtil.d(TAG, "updateDBIfCloudOpen() leave");
  }

  /**
   * 获取用户数据并保存到本地或云端
   */
  public void handleUploadData(int saveWay)
  {
    // saveWay is passed on to saveUserInfoLocalMode.
    LogUtil.d(TAG, "handleUploadData() enter");
    // 网络是否连接
    boolean isNetworkConnected = BOneUtil.isNetworkConnected(context);
    // 用户是否登录
    boolean isWebSwitchOn = BOneDBUtil.getLoginState(context);
    LogUtil.d(context, TAG, "handleUploadData() isNetworkConnected=" + isNetworkConnected + ", isWebSwitchOn="
        + isWebSwitchOn);
    // Three outcomes. Logged out: apply a toggled analytics choice, save locally and clear the
    // changed flag. Logged in but offline: only a toast, nothing saved. Online: push a toggled
    // analytics choice, then save locally or to the cloud depending on the cloud service switch.
    if (!isWebSwitchOn)
    {
      // 用户未登陆
      LogUtil.d(TAG, "handleUploadData() not logged in...");
      // The opt-in is written only when the checkbox differs from its starting state.
      if (googleAnalyticsInitial != googleAnalyticsCheck.isChecked())
      {
        setGoogleAnalytics(googleAnalyticsCheck.isChecked());
      }
      saveUserInfoLocalMode(saveWay);
      setUserInfoChanged(false);
    }
    else if (!isNetworkConnected)
    {
      // 用户未联网
      LogUtil.e(TAG, "handleUploadData() network disconnect...");
      BOneUtil.showToast(context, R.string.connect_network, Toast.LENGTH_SHORT);
    }
    else
    {
      if (googleAnalyticsInitial != googleAnalyticsCheck.isChecked())
      {
        setUserExperienceToCloud(googleAnalyticsCheck.isChecked());
      }
      // With the cloud service off, the opt-in goes to the cloud through the call above and also
      // to local preferences, and the profile is saved only to the database.
      if (!DeviceUtil.isCloudServiceOn(context))
      {
        setGoogleAnalytics(googleAnalyticsCheck.isChecked());
        // 保存到本地
        saveUserInfoLocalMode(saveWay);
        // 如果不是启动向导，则关闭页面
        LogUtil.d(context, TAG, "handleUploadData mIsStartupGuide is " + startupGuide);
        if (!startupGuide)
        {
          getActivity().finish();
        }
      }
      else
      {
        LogUtil.d(TAG, "handleUploadData() save data to Hw cloud...");
        // 保存在云端
        updateCloudFromUI();
        LogUtil.d(TAG, "handleUploadData() leave");
      }
    }
  }

  /**
   * A nickname is required only when signed in; a box holding only spaces still passes because
   * only the length is checked.
   */
  public boolean isNicknameValid()
  {
    boolean isValid = true;
    if (BOneDBUtil.getLoginState(context) && nicknameEdit.getText().toString().length() == 0)
    {
      BOneUtil.showToast(context, R.string.sns_please_fill_out_the_nickname, Toast.LENGTH_SHORT);
      isValid = false;
    }
    return isValid;
  }

  /**
   * 根据界面上用户的选择构建用户信息
   *
   * @return UserInfoTable 用户当前界面信息
   */
  private UserInfoTable constructUserInfo()
  {
    // Copies gender, birthday, nickname and derived step lengths into the shared userInfoTable and
    // returns that same object, so callers and the page share one row.
    LogUtil.d(TAG, "Enter constrcutUserInforWithUISetting()");
    LogUtil.d(TAG, "Enter constrcutUserInforWithUISetting():  mUserinfoTable.gender" + gender);
    // 设置性别
    userInfoTable.gender = gender;

    // 设置生日
    userInfoTable.birthDate = BOneUtil.getDate(birthdayText.getTag().toString());
    // 设置昵称
    userInfoTable.nickName = nicknameEdit.getText().toString();

    // 根据用户身高计算用户的步长
    int stepHeightCm = 1 == userInfoTable.heightType ? UnitConverter.inchToCm(userInfoTable.heightInch)
        : userInfoTable.heightCm;
    userInfoTable.walkStepLength = Math.round(BOneDBUtil.caculateWalkLength(stepHeightCm));
    userInfoTable.runStepLength = Math.round(BOneDBUtil.caculateRunLength(stepHeightCm));
    if (headImageData != null)
    {
      userInfoTable.headIconUrl = headImagePath;
      // 保存用户头像
      userInfoTable.portraitData = ImageEncoder.encode(headImageData, 0, headImageData.length);
      // 当前日期的字符串
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
      userInfoTable.portraitFileName = dateFormat.format(new Date()) + ".jpg";
      LogUtil.d(TAG, "constrcutUserInforWithUISetting() head image size : " + headImageData.length / 1024 + "k");
    }
    LogUtil.d(TAG, "constrcutUserInforWithUISetting() userinfoTable : " + userInfoTable);
    return userInfoTable;
  }

  /**
   * Compares the given row with a fresh database read: gender, birthday, the weight and height
   * values and units, and nickname. Any difference, or a changed avatar, returns true. Edits live
   * only in memory until saved, so this still sees the old database values.
   */
  private boolean isUserInfoChanged(UserInfoTable userInfoTable1, boolean isUerImageChanged)
  {
    boolean isChanged = false;
    // 从DB获取改变前的UserInfo信息
    String userId = BOneDBUtil.getUserIDFromDB(context);
    UserInfoTable userInfoTableTemp = BOneDBUtil.getUserInfoTable(context, userId);
    if (userInfoTableTemp.gender == userInfoTable1.gender && userInfoTableTemp.birthDate == userInfoTable1.birthDate)
    {// 性别、生日
      if (userInfoTableTemp.weightKg == userInfoTable1.weightKg && userInfoTableTemp.weightLb == userInfoTable1.weightLb
          && userInfoTableTemp.weightType == userInfoTable1.weightType)
      { // 体重
        if (userInfoTableTemp.heightCm == userInfoTable1.heightCm
            && userInfoTableTemp.heightInch == userInfoTable1.heightInch
            && userInfoTableTemp.heightType == userInfoTable1.heightType
            && userInfoTableTemp.nickName.equals(userInfoTable1.nickName) && !isUerImageChanged)
        { // 身高、昵称、头像不变
          LogUtil.d(TAG, "isUserInforChanged() return with nothing changed!!!!");
          isChanged = false;
          return isChanged;
        }
      }
    }
    LogUtil.d(TAG, "isUserInforChanged() return with  changed!!!!");
    isChanged = true;
    return isChanged;
  }

  // 判断是否需要保存并显示对应的Toast
  private boolean saveWithToast(UserInfoTable userInfoTable, boolean isUerImageChanged)
  {
    // UserInfoTable是否更改
    boolean isUserInforChanged = isUserInfoChanged(userInfoTable, isUerImageChanged);
    // Google分析是否更改
    boolean isGoogleAnalyticsChanged = googleAnalyticsCheck.isChecked() != googleAnalyticsInitial;
    // Returns true only when the profile row changed. A change to the opt-in alone shows the
    // success toast and returns false, so the caller skips the database write; no change at all
    // shows the not-changed toast.
    if (isUserInforChanged)
    { // UserInfoTable设置修改
      return isUserInforChanged;
    }
    else if (!isUserInforChanged && isGoogleAnalyticsChanged)
    { // 仅Google分析修改
      LogUtil.d(TAG, "isSaveUserInforAndsaveOtherInfor() ONLY_GOOGLE_ANALYTICS_SETTINGS_CHANGED!!");
      // 保存设置信息
      BOneUtil.showToast(context, R.string.settings_userinfo_save_success, Toast.LENGTH_SHORT);
    }
    else
    { // UserInfoTable设置未修改
      LogUtil.d(TAG, "isSaveUserInforAndsaveOtherInfor() NO_SETTINGS_CHANGED!!");
      // 用户信息没有修改
      BOneUtil.showToast(context, R.string.sns_prompt_userinfor_not_change, Toast.LENGTH_SHORT);
    }
    return isUserInforChanged;
  }

  /**
   * 保存UI界面的信息到本地数据库，同时记录数据是否已经修改
   *
   * @return true, 如果所有读取到的信息都保存成功 否则 false
   */
  public boolean saveUserInfoLocal()
  {
    // Saves after a successful cloud upload. It returns early when the activity is gone or
    // finishing, finishes the activity when nothing changed outside setup, and otherwise writes
    // the row and pushes it to a connected device.
    boolean result = false;
    LogUtil.d(TAG, "saveUIDataToLocal() enter");
    if (getActivity() == null || getActivity().isFinishing())
    {
      LogUtil.e(TAG, "saveUIDataToLocal() leave with activity finished...");
      return result;
    }
    // 获取设置界面的用户信息
    UserInfoTable userInfoTable1 = constructUserInfo();
    if (!saveWithToast(userInfoTable1, headImageChanged))
    {
      if (!startupGuide)
      {
        LogUtil.d(context, TAG, "saveUIDataToLocal mIsStartupGuide is false");
        getActivity().finish();
      }
      return result;
    }
    else if (BOneDBUtil.setUserInfoTable(context, userInfoTable1))
    {
      LogUtil.d(TAG, "saveUIDataToLocal() setUserInfoTable()=true");
      // The device push comes after the database write; outside setup the activity finishes and a
      // failed push shows a toast naming the selected device type.
      boolean saveDataToDevice = saveDataToDevice();
      LogUtil.d(TAG, "saveUIDataToLocal() : saveDataToDevice=" + saveDataToDevice);
      LogUtil.d(TAG, "saveUIDataToLocal() : mIsStartupGuide=" + startupGuide);

      if (startupGuide)
      {
        BOneUtil.showToast(context, R.string.settings_userinfo_save_success, Toast.LENGTH_SHORT);
      }
      else
      {
        LogUtil.d(context, TAG, "saveUIDataToLocal mIsStartupGuide is false, setUserInfoTable success");
        getActivity().finish();
        if (!saveDataToDevice)
        {
          String info = getString(R.string.settings_smart_fail, BOneUtil.getSelectDeviceTypeName(context));
          BOneUtil.showToast(getActivity(), info, Toast.LENGTH_SHORT);
        }
        else
        {
          BOneUtil.showToast(context, R.string.settings_userinfo_save_success, Toast.LENGTH_SHORT);
        }
      }
      // 设置用户数据修改标记
      setModifyFlag(true);
      result = true;
    }
    else
    {
      LogUtil.e(TAG, "saveUIDataToLocal() setDBUserinfo()=false");
      BOneUtil.showToast(context, R.string.settings_userinfo_save_failed, Toast.LENGTH_SHORT);
      result = false;
    }

    LogUtil.d(TAG, "saveUIDataToLocal() userinfo11111111 : "
        + BOneDBUtil.getUserInfoTable(context, BOneDBUtil.getUserIDFromDB(context)));
    LogUtil.d(TAG, "saveUIDataToLocal() leave");
    return result;
  }

  /**
   * 保存UI界面的信息到本地数据库，同时记录数据是否已经修改
   *
   * @return true, 如果所有读取到的信息都保存成功 否则 false
   */
  public boolean saveUserInfoLocalMode(int saveWay)
  {
    // Same flow as saveUserInfoLocal, but when nothing changed it returns without finishing the
    // activity.
    boolean result = false;
    LogUtil.d(TAG, "saveUIDataToLocal() enter");
    if (getActivity() == null || getActivity().isFinishing())
    {
      LogUtil.e(TAG, "saveUIDataToLocal() leave with activity finished...");
      return result;
    }
    // 获取设置界面的用户信息
    UserInfoTable userInfoTable1 = constructUserInfo();
    if (!saveWithToast(userInfoTable1, headImageChanged))
    {
      return result;
    }
    else if (BOneDBUtil.setUserInfoTable(context, userInfoTable1))
    {
      LogUtil.d(TAG, "saveUIDataToLocal() setUserInfoTable()=true");
      boolean saveDataToDevice = saveDataToDevice();
      LogUtil.d(TAG, "saveUIDataToLocal() : saveDataToDevice=" + saveDataToDevice);
      LogUtil.d(TAG, "saveUIDataToLocal() : mIsStartupGuide=" + startupGuide);

      if (startupGuide)
      {
        BOneUtil.showToast(context, R.string.settings_userinfo_save_success, Toast.LENGTH_SHORT);
      }

      else
      {
        LogUtil.d(context, TAG, "saveUIDataToLocal(mode) mIsStartupGuide is false");
        getActivity().finish();
        if (!saveDataToDevice)
        {
          String info = getString(R.string.settings_smart_fail, BOneUtil.getSelectDeviceTypeName(context));
          BOneUtil.showToast(getActivity(), info, Toast.LENGTH_SHORT);
        }
        else
        {
          BOneUtil.showToast(context, R.string.settings_userinfo_save_success, Toast.LENGTH_SHORT);
        }
      }
      // 设置用户数据修改标记
      setModifyFlag(true);
      result = true;
    }
    else
    {
      LogUtil.e(TAG, "saveUIDataToLocal() setDBUserinfo()=false");
      BOneUtil.showToast(context, R.string.settings_userinfo_save_failed, Toast.LENGTH_SHORT);
      result = false;
    }

    LogUtil.d(TAG, "saveUIDataToLocal() userinfo11111111 : "
        + BOneDBUtil.getUserInfoTable(context, BOneDBUtil.getUserIDFromDB(context)));
    LogUtil.d(TAG, "saveUIDataToLocal() leave");
    return result;
  }

  /**
   * 华为服务器更新用户数据
   */
  private void updateCloudFromUI()
  {
    // Builds a UserInfo from the page, checks that something changed, shows the loading view and
    // picks an upload path. The handler ends the flow and resets uploadState.
    LogUtil.d(TAG, "updateCloudFromUIHw() enter");
    // A second save while the first is pending returns here, which stops duplicate uploads from
    // repeated taps.
    if (uploadState == 1)
    {
      LogUtil.d(TAG, "updateCloudFromUIHw() mUploadState is ");
      return;
    }
    else
    {
      uploadState = 1;
      // 获取用户信息
      UserInfoTable userInfoTable1 = constructUserInfo();
      UserInfo userInfo = new UserInfo();
      userInfo.setBirthday(String.valueOf(userInfoTable1.birthday));
      // 设置描述
      userInfo.setDescroption(userInfoTable1.description);
      // 设置爱好
      userInfo.setFavorite(userInfoTable1.favorite);
      // 性别
      userInfo.setGender(userInfoTable1.gender);
      // 头像
      userInfo.setPartriait(headImageChanged ? userInfoTable1.headIconUrl : null);
      // 头像文件名
      userInfo.setPortraitFileName(userInfoTable1.portraitFileName);
      // 昵称
      userInfo.setUserName(userInfoTable1.nickName);
      userInfo.setHeight_type(userInfoTable1.heightType);
      // heightType 0 sends centimetres, any other value sends total inches; weight follows the
      // same rule with weightType 0 meaning kg.
      if (userInfoTable1.heightType == 0)// cm
      {
        userInfo.setHeight(userInfoTable1.heightCm);
      }
      else
      {
        userInfo.setHeight(userInfoTable1.heightInch);
      }
      userInfo.setHeight_type(userInfoTable1.heightType);
      userInfo.setWeight_type(userInfoTable1.weightType);
      if (userInfoTable1.weightType == 0)// kg
      {
        userInfo.setWeight(userInfoTable1.weightKg);
      }
      else
      {
        userInfo.setWeight(userInfoTable1.weightLb);
      }
      userInfo.setWeight_type(userInfoTable1.weightType);
      // With nothing changed, the guard is reset and the page closes outside setup without any
      // network call.
      if (!saveWithToast(userInfoTable1, headImageChanged))
      {
        uploadState = 0;
        if (!startupGuide)
        {
          LogUtil.d(context, TAG, "updateCloudFromUIHw mIsStartupGuide is false");
          getActivity().finish();
        }
        return;
      }
      LogUtil.d(context, TAG, "updateCloudFromUIHw() userInfotable=" + userInfoTable1 + ", send data to cloud...");
      LogUtil.d(TAG, "updateCloudFromUIHw() accessToken is empty="
          + TextUtils.isEmpty(BOneDBUtil.getAccessToken(context)));

      loadingHelper.show(getString(R.string.sns_saveing));
      // With a new avatar, the file is uploaded first, through the EU uploader when EU sign-in is
      // supported and otherwise through the CN client, and the returned portrait name is attached.
      // Without a new avatar the profile goes straight up with an empty portrait.
      if (BOneUtil.isSupportEULogin(context) && headImageChanged)
      {
        LogUtil.d(context, TAG, "===www===isSupportEULogin");
        // eu account login
        uploadEuUserInfo(userInfo);
      }
      else if (headImageChanged)
      {
        LogUtil.d(context, TAG, "===www===upload head pic in China");
        uploadCnUserInfo(userInfo);
      }
      else
      {
        setUserInfoToCloud(userInfo, "");
      }
      LogUtil.d(TAG, "updateCloudFromUI1() leave");
    }
  }

  /**
   * Sets the portrait name from the upload (or "") and sends the profile through SnsManager when
   * the cloud service is on. Its callbacks turn into handler messages 1 (with the result bundle)
   * or 2.
   */
  private void setUserInfoToCloud(UserInfo userInfo, String portraitUrl)
  {
    userInfo.setPartriait(portraitUrl);
    if (BOneUtil.isSupportEULogin(context))
    {
      // When EU sign-in is supported the bitmap is cleared, so no image is sent with the profile.
      headBitmap = null;
    }
    LogUtil.d(context, TAG, "=======setUserInfoToCloud() =" + userInfo);

    boolean isCloudServiceOn = DeviceUtil.isCloudServiceOn(context);
    LogUtil.d(context, TAG, "===www====boolean isCloudServiceOn=" + isCloudServiceOn);

    if (isCloudServiceOn)
    {
      SnsManager.getInstance(BOneApp.getInstance()).uploadUserInfo(BOneApp.getInstance(), userInfo,
          headImageChanged ? headBitmap : null, Bitmap.CompressFormat.JPEG, null, new UserInfoServerCallBack()
          {

            @Override
            public void userinfoComplete(Bundle bundle)
            {
              LogUtil.d(context, TAG, "===www===userinfoComplete");
              if (null != bundle)
              {
                // A completion with a null bundle posts nothing, so the handler never runs for it.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.setData(bundle);
                handler.sendMessage(msg);
              }
            }

            @Override
            public void userinfoError(boolean downloadComplete, Bundle bundle)
            {
              LogUtil.d(context, TAG, "===www===userinfoError");
              Message msg = handler.obtainMessage();
              msg.what = 2;
              handler.sendMessage(msg);
            }

          });
    }
    LogUtil.d(TAG, "updateCloudFromUI1() leave");
  }

  /**
   * Marks the account as new in the cloud once: only when online and not yet flagged old, and a
   * success flags it old so later saves skip the call.
   */
  private void setNewUserAttribute(Context context)
  {
    if (BOneUtil.isNetworkConnected(context) && !DeviceUtil.isOldUser(this.context))
    {
      CloudProvider.getInstance(context, TAG).setAttribute("KEY_IS_NEW_USER", "1", new CloudCallback()
      {

        @Override
        public void onComplete(Bundle values)
        {
          LogUtil.d(TAG, "setAttributeToHwCloud set success");
          DeviceUtil.setOldUser(context, true);
        }

        @Override
        public void onFailed(int errorCode)
        {
          LogUtil.e(TAG, "setAttributeToHwCloud failed, error code is:  " + errorCode);
        }
      });
    }
    else
    {
      LogUtil.d(TAG, "setAttributeToHwCloud() (!isNetworkConnected) or Constant.mIsOldUser = true return");
    }
  }

  private void setUserInfoChanged(boolean infoChanged)
  {
    this.userInfoChanged = infoChanged;
  }

  /**
   * Read by handleBackPressed to decide between the discard prompt and finishing.
   */
  private boolean isUserInfoChangedFlag()
  {
    return userInfoChanged;
  }

  // 判断UI界面的性别值是否已经发生改变
  final boolean isGenderChanged()
  {
    // Compares the on-screen gender with the stored row.
    String userID = BOneDBUtil.getUserIDFromDB(context);
    UserInfoTable dbUserinfo = BOneDBUtil.getUserInfoTable(context, userID);
    int uiGender = gender;

    boolean isChanged = dbUserinfo.gender != uiGender;

    LogUtil.d(TAG, "isGengerChanged(): isChanged = " + isChanged);
    return isChanged;
  }

  private boolean isBirthdayChanged()
  {
    String userID = BOneDBUtil.getUserIDFromDB(context);
    UserInfoTable dbUserinfo = BOneDBUtil.getUserInfoTable(context, userID);
    // Reads the yyyyMMdd tag set by setAge, so setAge must have run first.
    int uiBirth = BOneUtil.getDate(birthdayText.getTag().toString());
    boolean isChanged = dbUserinfo.birthDate != uiBirth;

    LogUtil.d(TAG, "isBirthdayChanged(): isChanged = " + isChanged);
    return isChanged;
  }

  /**
   * 返回或取消时调用，有修改则提示放弃修改
   */
  void handleBackPressed()
  {
    // Any unsaved edit triggers the discard prompt; otherwise the activity finishes at once.
    if (isUserInfoChangedFlag())
    {
      // 信息修改丢弃提示框
      showGiveUpDialog(context);
    }
    else
    {
      getActivity().finish();
    }
  }

  private void saveClick()
  {
    handleUploadData(0);
  }

  private void pickHeadImage()
  {
    // The cropped result comes back through onCropComplete, because the picker's callback was set
    // to this fragment in initViews.
    portraitPicker.startPick(PortraitAction.UPDATE);
  }

  /**
   * Cannot be cancelled by back: Discard finishes the activity and the other button keeps the page
   * open with its edits.
   */
  private void showGiveUpDialog(Context context)
  {
    CustomDialogBuilder builder = new CustomDialogBuilder(context);
    Dialog dialog = builder.setMessage(R.string.user_information_giveup_modify).setCancelable(false)
        .setPositiveButton(R.string.btn_discard, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            getActivity().finish();
          }
        }).setNegativeButton(R.string.settings_button_cancal, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {

      }
    }).create();

    dialog.show();
  }

  private void setModifyFlag(boolean modify)
  {
    LogUtil.d(TAG, "setModifyUserInfor() flag : " + modify);
    // Only a successful local save sets this, which makes processSystemBackButton return data.
    modifiedFlag = modify;
  }

  private boolean isModified()
  {
    return modifiedFlag;
  }

  /**
   * 处理系统的返回事件.
   */
  public void processSystemBackButton()
  {
    // After a successful save, the stored row is converted to basic user info and returned with
    // result code 1 on the activity's own intent; otherwise no result is set.
    LogUtil.d(TAG, "processSystemBackButton()");
    if (isModified())
    {
      // 用户信息数据已经被修改
      Intent intent = getActivity().getIntent();
      intent.putExtra("com.huawei.sns.EXTRA_USER_BASE_INFOR",
          BOneUtil.converUserInfoTableToUserBasicInfo(BOneDBUtil.getUserInfoTable(context,
              BOneDBUtil.getUserIDFromDB(context))));
      getActivity().setResult(1, intent);
    }
    else
    {
      // 用户信息数据未被修改
      LogUtil.d(TAG, "user infor not modified");
    }
  }

  /**
   * Lets the hosting activity reach the loading view that updateCloudFromUI shows and the handler
   * hides.
   */
  public LoadingHelper getLoadingHelper()
  {
    return loadingHelper;
  }

  /**
   * 保存数据到设备
   *
   * @return true, 如果保存数据成功 否则 false
   */
  private boolean saveDataToDevice()
  {
    // Returns true only when the service is bound, the connection state is 2 and setUserInfo
    // accepts the data; otherwise false, which makes non-setup saves show the device-failure
    // toast.
    boolean result = false;
    LogUtil.d(TAG, "saveDataToDevice() Enter");
    if (null != deviceManager)
    {
      String userID = BOneDBUtil.getUserIDFromDB(context);
      deviceUserInfo = BOneDBUtil.getDeviceUserInfo(context, userID);
      LogUtil.d(TAG, "saveDataToDevice() setDevicetUserInfo1() mUserInfo1=" + deviceUserInfo);
      // 获得当前设备的连接状态
      int iState = getConnectionState();
      LogUtil.d(TAG, "saveDataToDevice() iState=" + iState);
      // 是否处于连接
      if (2 == iState)
      { // 设备连接状态
        LogUtil.d(TAG, "===========saveDataToDevice() iState=" + iState);
        // 表示设备连接则进行发送
        result = deviceManager.setUserInfo(deviceUserInfo, dataCallback);
      }
    }
    return result;
  }

  private int getConnectionState()
  {
    LogUtil.d(TAG, "getConnectionState()");
    // 0 is returned when the service is not bound.
    int iState = 0;
    if (null != deviceManager)
    {
      iState = deviceManager.getConnectionState();
    }
    LogUtil.d(TAG, "当前设备的连接状态为:" + iState);
    LogUtil.d(TAG, "===========getConnectionState state:" + iState);
    return iState;
  }

  // 操作设备
  private DataListener dataCallback = new DataListener()
  {
    @Override
    public void onSyncData(int arg0)
    {

    }
  };

  // 设备数据回调
  DeviceDataCallback deviceCallback = new DeviceDataCallback()
  {

    @Override
    public void onConnectionMode(int nConnectMode)
    {
    }

    @Override
    public void onConnectionState(int nState)
    {
    }

    @Override
    public void onOtaState(boolean arg0)
    {

    }

    @Override
    public void onOtaProing()
    {

    }
  };

  // 用户信息更新处理
  Handler handler = new Handler()
  {
    // Runs cloud results on the handler's thread. what 1 carries the result bundle, and success
    // leads to the new-user attribute, the local save and hiding the loading view. what 2 is the
    // network-failure path.
    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      // 用户信息设置返回
        case 1:
          Bundle bundle = msg.getData();
          boolean isSuccess = bundle.getBoolean(UserInfoServerCallBack.SD_KEY_OK);
          if (isSuccess)
          {
            setNewUserAttribute(context);
            // 保存用户信息
            saveUserInfoLocal();
            // 隐藏对话框
            loadingHelper.hide();
          }
          else
          {
            // The failure toast joins the server message and code, as in "message(401)".
            int errorCode = bundle.getInt(UserInfoServerCallBack.SD_KEY_ERROR_CODE);
            String errorMsg = bundle.getString(UserInfoServerCallBack.SD_KEY_ERROR_MSG);
            BOneUtil.showToast(context, errorMsg + "(" + errorCode + ")", Toast.LENGTH_SHORT);
            // 隐藏对话框
            loadingHelper.hide();
          }
          break;
        // 网络连接失败
        case 2:
          BOneUtil.showToast(context, R.string.connect_network, Toast.LENGTH_SHORT);
          loadingHelper.hide();
          break;
        default:
          break;
      }
      // Reset after every message, success or failure, so the next save can start an upload.
      uploadState = 0;
    }

  };

  /**
   * EU用户信息上传.
   */
  private void uploadEuUserInfo(final UserInfo userInfo)
  {
    // Uploads the moved avatar file with the stored service token and session id; success passes
    // the returned portrait name to setUserInfoToCloud, and failure posts message 2.
    EuUserInfoUploader euUserInfoUploader = new EuUserInfoUploader(context);
    String userId = BOneDBUtil.getUserIDFromDB(context);
    String token = BOneDBUtil.getServiceToken(context);
    String sessionID = DeviceUtil.getSessionId(context);

    LogUtil.d(context, TAG, "userID=" + userId);
    euUserInfoUploader.upload(userId, token, sessionID, new File(headPicFilePath), new UserInfoUploadCallback()
    {
      @Override
      public void onComplete(boolean isResultOk, Bundle result)
      {
        if (isResultOk)
        {
          String portraitName = result.getString(SD_KEY_USER_INFO_UPLOAD_RESULT_PORTRAIT);
          setUserInfoToCloud(userInfo, portraitName);
        }
        else
        {
          handler.sendMessage(handler.obtainMessage(2));
        }
      }
    });
  }

  /**
   * CN用户信息上传.
   */
  private void uploadCnUserInfo(final UserInfo userInfo)
  {
    // Same flow as the EU path, but the token comes from the user's config row; without that row
    // the upload is abandoned as a network failure.
    CloudLoginClient cloudLoginClient = new CloudLoginClient(context);
    String userId = BOneDBUtil.getUserIDFromDB(context);
    String sessionID = DeviceUtil.getSessionId(context);
    UserConfigTable userConfigTable = BOneDBUtil.getUserConfigTable(context, userId);
    if (userConfigTable == null)
    {
      LogUtil.d(context, TAG, "updateUserInfo2UP---userConfigTable is null");
      handler.sendMessage(handler.obtainMessage(2));
      return;
    }

    // With tokenVersion 0 the stored service token is used, or "" when null; any other version
    // uses the access token.
    String token = null != userConfigTable.serviceToken ? userConfigTable.serviceToken : "";
    // tokenVersion非0时使用accessToken
    if (0 != userConfigTable.tokenVersion)
    {
      token = DeviceUtil.getAccessToken(context);
    }
    LogUtil.d(context, TAG, "userID=" + userId + ",mHeadPicFilePath=" + headPicFilePath);
    cloudLoginClient.upload(userId, token, sessionID, new File(headPicFilePath), new UserInfoUploadCallback()
    {
      @Override
      public void onComplete(boolean isResultOk, Bundle result)
      {
        if (isResultOk)
        {
          String portraitName = result.getString(SD_KEY_USER_INFO_UPLOAD_RESULT_PORTRAIT);
          setUserInfoToCloud(userInfo, portraitName);
        }
        else
        {
          handler.sendMessage(handler.obtainMessage(2));
        }
      }
    });
  }

  /**
   * 将源文件内容复制到目标文件
   *
   * @param srcFile 源文件
   * @param dstFile 目标文件
   */
  public void copyFile(File srcFile, File dstFile)
  {
    // Copies srcFile to dstFile in 1 KB chunks. If either file fails to open, nothing is copied
    // and whichever stream did open is still closed. Errors are logged rather than thrown.
    FileInputStream in = null;
    FileOutputStream out = null;

    try
    {
      in = new FileInputStream(srcFile);
      out = new FileOutputStream(dstFile);
    }
    catch (FileNotFoundException e)
    {
      LogUtil.e(true, TAG, "Exception e = " + e.getMessage());
    }

    byte[] buffer = new byte[1024];

    try
    {
      if (in != null && out != null)
      {
        int bytesRead;
        try
        {
          // Stops when read returns 0 or -1.
          while ((bytesRead = in.read(buffer)) > 0)
          {
            out.write(buffer, 0, bytesRead);
          }
        }
        catch (Exception e)
        {
          LogUtil.e(true, TAG, "Exception e = " + e.getMessage());
        }
      }
    }
    finally
    {
      try
      {
        if (in != null)
        {
          in.close();
        }
        if (out != null)
        {
          out.close();
        }
      }
      catch (IOException e1)
      {
        LogUtil.e(true, TAG, "Exception e1 = " + e1.getMessage());
      }
    }

  }

  /**
   * 设置Cloud用户数据同步是否开/关
   */
  final void setCloudUserInfoSync(final boolean isEnable)
  {
    // Same pattern as setUserExperienceToCloud for the "cloudUserInforSync" attribute: the local
    // switch follows only when thirdAppVisitResult is "0" or absent, and a failure is only logged.
    LogUtil.d(context, TAG, " == UserInfo Setting  BOneUtil.isNetworkAvailable(mContext)="
        + BOneUtil.isNetworkAvailable(context));
    String userValue = "0";
    if (isEnable)
    {
      userValue = "1";
    }
    LogUtil.d(context, TAG, " == UserInfo Setting  setAttributeToHwCloud set userValue is:  " + userValue);
    CloudProvider.getInstance(context, TAG).setAttribute("cloudUserInforSync", userValue, new CloudCallback()
    {

      @Override
      public void onComplete(Bundle values)
      {
        boolean isThirdAppVisitResultTrue = true;
        try
        {
          isThirdAppVisitResultTrue = values.getString("thirdAppVisitResult").equals("0");
        }
        catch (NullPointerException e)
        {
          LogUtil.d(TAG, "setCloudUserInfoSync exception, thirdAppVisitResult is null!");
        }

        if (isThirdAppVisitResultTrue)
        {
          BOneDBUtil.setCloudUserInfoIsNotifyOpen(context, isEnable);
        }
        LogUtil.d(TAG, "successful,cloudUserInfoSync is " + BOneDBUtil.isCloudUserInfoSyncOpen(context));
      }

      @Override
      public void onFailed(int errorCode)
      {
        LogUtil.e(TAG, "setAttributeToHwCloud failed, error code is:  " + errorCode);
      }
    });
  }

  /**
   * 显示进度条.
   */
  final void showProgressDialog()
  {
    // Creates at most one progress dialog, and none while the activity is finishing.
    if (progressDialog == null && (null == getActivity() || !getActivity().isFinishing()))
    {
      progressDialog = new CustomDialogBuilder(context).setMessage(R.string.sns_waiting).setStyle(DialogType.PROGRESS)
          .setCancelable(false).create();
      progressDialog.show();
    }
  }

  /**
   * 销毁进度条.
   */
  final void dismissProgressDialog()
  {
    // Clearing the field lets the next showProgressDialog create a fresh dialog.
    if (progressDialog != null)
    {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  // 英制身高选择框关闭后的刷新
  Runnable refreshRunnable = new Runnable()
  {

    @Override
    public void run()
    {
      // Posted when the ft/in height dialog closes; it only logs.
      LogUtil.d(context, TAG, "refeshRunnable() enter");
    }
  };

  /**
   * Birthday dialog while it is open; non-null blocks a second one.
   */
  Dialog birthDialog = null;

  /**
   * Weight dialog while it is open; its dismiss listener resets it so the next click can open one.
   */
  Dialog weightDialog = null;

}
