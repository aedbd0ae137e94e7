/*
 * Runs the settings About screen. It shows the app version and a privacy link, plus rows for
 * update check, help, cloud service, cloud data clearing, legal info, service area, hotline, log
 * export and storage cleanup; onClick routes each row to an activity, a dial intent or a dialog.
 * onCreate finds the views and sets a first visibility from login state, EU-login support and the
 * stored or locale country. onResume then recomputes the new-version tip and row visibility each
 * time the screen returns, so the stored device type and login state override what onCreate chose.
 * The static helpers read and update values kept through DeviceUtil and PreferenceUtil and need no
 * activity instance.
 */
package com.huawei.bone.ui.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.ui.ServiceAreaActivity;
import com.huawei.bone.useragreement.PrivacyActivity;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.healthcloud.IOperationResult;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

public class AboutActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String ACTIVITY_NAME = "AboutActivity";

    /**
     * Daily cap checked in canRunBandMaintenance. The counter is set to 1 on the first call of a
     * day, then becomes 2 and 3 on the next allowed calls. Once 3 is stored, later calls that day
     * return false.
     */
    private static final int MAX_FILE_FAIL_NUM = 3;

    Context context = null;

    private RelativeLayout feedbackLogLayout;

    private RelativeLayout hotlineLayout;

    private RelativeLayout updateLayout;

    private RelativeLayout helpLayout;

    private RelativeLayout cloudServiceLayout;

    private RelativeLayout clearDataCloudLayout;

    private RelativeLayout lawInfoLayout;

    private RelativeLayout serviceAreaLayout;

    private RelativeLayout clearUpLayout;

    private CustomDialog cloudDataDialog;

    private ProgressDialog progressDialog;

    private ImageView progressIcon;

    private TextView updateTipText;

    private TextView serviceAreaTipText;

    private TextView appVersionText;

    private TextView privacyText;

    private View feedbackLogLine;

    private int checkCount = 0;

    /**
     * Value compared in onResume with the int preference stored under DEVICE_TYPE. A match hides
     * the service area row, the cloud service row and the divider images.
     */
    private static final int K1_DEVICE_TYPE = 5;

    /**
     * Preference key whose true value stops further same-day maintenance in canRunBandMaintenance.
     * It is not read on the first call of a new day.
     */
    private static final String FILE_AUTO_MAINTENANCE_FILE_SUCCESS = "auto_maintenance_file_success";

    private static final String DEVICE_TYPE = "k1_device_type";

    private ImageView aboutImage;

    private ImageView aboutImageLine;

    private ImageView helpImageLine;

    /**
     * While this equals 1, onClick logs and skips opening the update screen. It is read inside a
     * block synchronized on the activity.
     */
    private int isChecking = 0;

    /**
     * Message code removed from handler by dismissProgressDialog, so a queued message of this kind
     * is dropped once the progress dialog is gone.
     */
    private static final int FLOW_CHECK_TIMEOUT = 101;

    Handler handler = new AboutHandler(AboutActivity.this);

    /**
     * Registered with the CloudProvider instance in registerOperationResult.
     */
    IOperationResult operationResultCallback = new OperationResultCallback(AboutActivity.this);

    /**
     * One listener instance serves the clear-data row and both the OK and Cancel buttons of the
     * dialog built in buildClearCloudDataDialog.
     */
    private View.OnClickListener clearDataListener = new ClearDataClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LogUtil.log(context, ACTIVITY_NAME, new String[]{"onCreate()"});

        // 获取软件的版本号
        appVersionText = (TextView) findViewById(R.id.about_app_version);
        // This runs right after appVersionText is found, because updateAppVersionUI skips the text
        // update while that field is null.
        updateAppVersionUI(BOneUtil.getAppVersionName(context));
        privacyText = (TextView) findViewById(R.id.about_tv_privacy);
        privacyText.setOnClickListener(this);

        // 软件更新
        helpImageLine = (ImageView) findViewById(R.id.about_help_image_line);
        aboutImage = (ImageView) findViewById(R.id.about_img);
        // 手环云服务分割线
        aboutImageLine = (ImageView) findViewById(R.id.about_img_line);
        updateLayout = (RelativeLayout) findViewById(R.id.setting_about_update);
        updateTipText = (TextView) updateLayout.findViewById(R.id.tip);
        progressIcon = (ImageView) updateLayout.findViewById(R.id.progress_icon);

        // 使用帮助
        helpLayout = (RelativeLayout) findViewById(R.id.setting_about_help);

        // 手环云服务
        cloudServiceLayout = (RelativeLayout) findViewById(R.id.setting_about_cloud_service);
        clearDataCloudLayout = (RelativeLayout) findViewById(R.id.setting_clear_data_cloud);

        // 已登录且不支持欧盟登录时才显示云服务
        boolean isInEuAreaBySimcard = BOneUtil.isSupportEULogin(context);
        // The clear-data row and the about divider are hidden in all three branches; only the
        // cloud service row varies. onResume recomputes the cloud service row later anyway.
        if (BOneDBUtil.getLoginState(context)) {
            if (isInEuAreaBySimcard) {
                aboutImageLine.setVisibility(View.GONE);
                cloudServiceLayout.setVisibility(View.GONE);
                clearDataCloudLayout.setVisibility(View.GONE);
            } else {
                cloudServiceLayout.setVisibility(View.VISIBLE);
                aboutImageLine.setVisibility(View.GONE);
                clearDataCloudLayout.setVisibility(View.GONE);
            }
        } else {
            aboutImageLine.setVisibility(View.GONE);
            cloudServiceLayout.setVisibility(View.GONE);
            clearDataCloudLayout.setVisibility(View.GONE);
        }

        // 法律资讯
        lawInfoLayout = (RelativeLayout) findViewById(R.id.setting_about_law_info);

        // 服务地区
        serviceAreaLayout = (RelativeLayout) findViewById(R.id.setting_about_service_area);
        serviceAreaTipText = (TextView) serviceAreaLayout.findViewById(R.id.service_area_tip);

        // 服务电话
        hotlineLayout = (RelativeLayout) findViewById(R.id.setting_about_hotline);

        // 日志导出
        feedbackLogLayout = (RelativeLayout) findViewById(R.id.setting_about_feedbacklog);
        feedbackLogLine = findViewById(R.id.setting_about_feedbacklog_line);

        // 添加监听
        feedbackLogLayout.setOnClickListener(this);
        hotlineLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        cloudServiceLayout.setOnClickListener(this);
        clearDataCloudLayout.setOnClickListener(clearDataListener);
        lawInfoLayout.setOnClickListener(this);
        serviceAreaLayout.setOnClickListener(this);

        // 清理存储
        clearUpLayout = (RelativeLayout)findViewById(R.id.setting_about_clearup);
        clearUpLayout.setOnClickListener(this);
        clearUpLayout.setVisibility(View.GONE);

        // Hotline visibility: nowCountry keeps the locale country only when it is "CN" and stays
        // empty otherwise. A stored "CN" shows the hotline whatever the locale. A stored "US"
        // hides it even under a CN locale. A null or empty stored country falls back to the
        // locale, so a CN locale shows it.
        String oldCountry = BOneDBUtil.getCountryFromDB(context);
        String nowCountry = "";
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if (country.equals("CN")) {
            nowCountry = country;
        }

        // 中国地区时显示服务电话
        if (("CN".equals(oldCountry)) || ((oldCountry == null || "".equals(oldCountry)) && ("CN"
            .equals(nowCountry)))) {
            hotlineLayout.setVisibility(View.VISIBLE);
        } else {
            hotlineLayout.setVisibility(View.GONE);
        }

        // Besides the service area text, this marks the about page as shown, refreshes common
        // state and hides the log export row and its divider.
        refreshCountryInfo();
    }

    final void clearUserData() {
        // Deletes the user info table entry for the user id currently stored in the database.
        BOneDBUtil.deleteUserInfoTable(AboutActivity.this, BOneDBUtil.getUserIDFromDB(AboutActivity.this));
    }

    final void registerOperationResult() {
        // The provider is looked up with the application context and this activity's name before
        // the callback is attached.
        CloudProvider provider = CloudProvider.getInstance(this.getApplicationContext(), ACTIVITY_NAME);
        provider.registerCallback(operationResultCallback);
    }

    final void showClearCloudDataDialog() {
        // Each call builds and shows a new dialog rather than reusing an earlier one.
        buildClearCloudDataDialog();
    }

    /**
     * shows the progress dialog
     *
     * @param strmsg the msg show in progress dialog
     */
    public synchronized void showProgressDialog(String strmsg) {
        String msg = strmsg;
        // A null message falls back to the generic waiting string.
        if (null == msg) {
            msg = this.getResources().getString(R.string.sns_waiting);
        }

        // The dialog is created once and reused until dismissProgressDialog sets the field back to
        // null.
        if (null == progressDialog) {
            progressDialog = new LoadingDialog(this, this);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(msg);

        // The message is updated even when showing is skipped: either the dialog is already
        // visible, or the activity is finishing and a window can no longer be shown.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * isBackOrSearchKey
     * @param keyCode
     *            the KeyCode of key
     * @param event
     *            the key event
     * @return true,if the key back or search have pressed, otherwise false
     */
    final boolean isBackOrSearchKey(int keyCode, KeyEvent event) {
        // The event is not consulted; the result depends only on keyCode.
        return KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_SEARCH == keyCode;
    }

    /**
     * Inflates a fresh layout on every call and stores the new dialog in cloudDataDialog, which
     * dismissClearCloudDataDialog later closes and clears.
     */
    private synchronized void buildClearCloudDataDialog() {
        LayoutInflater inflate = LayoutInflater.from(context);
        View layout = inflate.inflate(R.layout.dialog_clear_data_cloud, null);

        TextView title = (TextView) layout.findViewById(R.id.clear_data_cloud_dialog_msg);
        title.setText(getResources().getString(R.string.settings_overseas_cloud_Erase_Fitness_Data_in_Cloud_tip));
        Button ok = (Button) layout.findViewById(R.id.clear_data_cloud_ok);
        Button cancel = (Button) layout.findViewById(R.id.clear_data_cloud_cancel);

        ok.setOnClickListener(clearDataListener);
        cancel.setOnClickListener(clearDataListener);
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        cloudDataDialog = builder.setContentView(layout).create();
        cloudDataDialog.show();
    }

    final synchronized void dismissClearCloudDataDialog() {
        if (cloudDataDialog != null) {
            cloudDataDialog.dismiss();
            // Clearing the field lets the next showClearCloudDataDialog build a new dialog and
            // makes a repeated dismiss do nothing.
            cloudDataDialog = null;
        }
    }

    final synchronized void dismissProgressDialog() {
        // Pending timeout messages are removed before the dialog goes, even when no dialog exists.
        handler.removeMessages(FLOW_CHECK_TIMEOUT);
        if (null != progressDialog) {
            progressDialog.dismiss();
            // Nulling the field makes the next showProgressDialog create a new LoadingDialog.
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.log(ACTIVITY_NAME, new String[]{"onClick()"});
        switch (v.getId()) {
            case R.id.about_tv_privacy:
                Intent intent = new Intent(context, PrivacyActivity.class);
                intent.putExtra("policytype", 5);
                startActivity(intent);
                sendTrackerEvent(ACTIVITY_NAME, "Click", "ShowPrivacyInfo", null, this);
                break;
            case R.id.setting_about_update:
                LogUtil.log(ACTIVITY_NAME, new String[]{"onItemClick(): id = LIST_ITEM_APP_UPDATE"});
                // The check runs under the activity lock so it sees the value of isChecking as set
                // by other synchronized code.
                synchronized (this) {
                    if (1 == isChecking) {
                        LogUtil.log(context, ACTIVITY_NAME, new String[]{"Is Already Check!"});
                        break;
                    }
                }
                startAppUpdate();
                sendTrackerEvent(ACTIVITY_NAME, "Click", "CheckAppNewVersion", null, this);
                break;
            case R.id.setting_about_help:
                // Records the help click under the event label "1502" before the help screen
                // opens.
                sendTrackerEvent(ACTIVITY_NAME,
                        "Click",
                        "1502",
                        null,
                        this);
                openHelp();
                break;
            case R.id.setting_about_cloud_service:
                openCloudService();
                break;
            case R.id.setting_about_service_area:
                openServiceArea();
                break;
            case R.id.setting_about_law_info:
                openLegalInfo();
                break;
            case R.id.setting_about_hotline:
                callHotline();
                break;
            case R.id.setting_about_feedbacklog:
                LogUtil.log(ACTIVITY_NAME, new String[]{"click setting_about_feedbacklog"});
                showFeedbackDialog();
                break;
            case R.id.setting_about_clearup:
                LogUtil.log(true, ACTIVITY_NAME, new String[]{"click setting_about_clearup"});
                openClearUp();
                break;
            default:
                LogUtil.log(ACTIVITY_NAME, new String[]{"onItemClick(): id = default"});
                break;
        }
    }

    /**
     * The dialog ignores both back and outside touches, so only its Cancel or OK button can close
     * it.
     */
    private void showFeedbackDialog(){
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setTitle(R.string.setting_about_feedbacklog_title);
        builder.setMessage(R.string.setting_about_feedbacklog_content);
        builder.setNegativeButton(R.string.cancel, new FeedbackCancelListener(this));
        builder.setPositiveButton(R.string.user_permission_ok, new FeedbackConfirmListener(this));
        CustomDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void startAppUpdate() {
        Intent mIntent = new Intent(context, AppUpdateActivity.class);
        // Opens the update screen with the "AutoCheckSucce" extra set to true.
        mIntent.putExtra("AutoCheckSucce", true);
        startActivity(mIntent);
    }


    private void callHotline() {
        String number = context.getString(R.string.settings_service_call_number_item);
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        startActivity(intent);
    }

    private void openLegalInfo(){
        Intent intent = new Intent(context, SettingLegalInformationActivity.class);
        startActivity(intent);
    }

    private void openClearUp() {
        Intent intent = new Intent(context, ClearUpStorageActivity.class);
        startActivity(intent);
    }

    private void refreshCountryInfo() {
        String strCountry = BOneDBUtil.getCountryFromDB(AboutActivity.this);
        LogUtil.log(true, ACTIVITY_NAME, new String[]{"strCountry=" + strCountry});
        // The stored country code is turned into a display name before it is shown in the service
        // area tip.
        String strDisplayCountry = CommonUtil.getDisplayCountry(strCountry);
        LogUtil.log(true, ACTIVITY_NAME, new String[]{"strDisplayCountry=" + strDisplayCountry});
        serviceAreaTipText.setText(strDisplayCountry);

        DeviceUtil.setAboutPageShown(context, true);

        CommonUtil.refreshState(context);

        feedbackLogLayout.setVisibility(View.GONE);
        feedbackLogLine.setVisibility(View.GONE);

        LogUtil.log(ACTIVITY_NAME, new String[]{"initListView() leave"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(context, ACTIVITY_NAME, new String[]{"onDestroy()"});
        // Clears the about-page-open flag in DeviceUtil when the screen is destroyed.
        DeviceUtil.setAboutPageOpen(context, false);
        ActivityCleaner.clean(this);
    }

    private void updateUI() {
        // 更新版本号
        updateAppVersionUI(BOneUtil.getAppVersionName(context));
        // The tip shows "new" when hasNewAppVersion finds a recorded version code above the
        // installed one.
        boolean isNewApp = hasNewAppVersion(context);
        LogUtil.log(ACTIVITY_NAME, new String[]{"updateUI: haveNewAppVersion = " + isNewApp});
        if (isNewApp) {
            showAppNewVersion(true);
        } else {
            showAppNewVersion(false);
        }
    }

    // 更新手环应用版本号的界面

    /**
     * updateAppVersionUI
     *
     * @param version the code of version
     */
    private void updateAppVersionUI(final String version) {
        LogUtil.log(ACTIVITY_NAME, new String[]{"updateAppVersionUI() enter version=" + version});
        // The null check lets this run before the view is found. A null version shows an empty
        // label instead of the text "null".
        if (appVersionText != null) {
            if (version != null) {
                appVersionText.setText(version);
            } else {
                appVersionText.setText("");
            }
        }
        LogUtil.log(ACTIVITY_NAME, new String[]{"updateAppVersionUI() leave"});
    }


    // 判断是否有新的APK版本
    public static boolean hasNewAppVersion(Context cxt) {
        boolean isNewApp = false;
        // 获取记录的最新app版本号
        String newVersionCode = DeviceUtil.getNewAppVersionCode(cxt);
        LogUtil.log(ACTIVITY_NAME, new String[]{"haveNewAppVersion: newVersionCode = " + newVersionCode});

        if (!TextUtils.isEmpty(newVersionCode)) {
            /* 已经登记查到app版本号 */
            int code = BOneUtil.getAppVersion(cxt);
            int newCode = BOneUtil.getInteger(newVersionCode);

            LogUtil.log(ACTIVITY_NAME,
                    new String[]{"haveNewAppVersion: newCode = " + newCode + ", " + "code = " + code});

            if (code >= newCode) {
                // 需要存储一个app最新版本号
                DeviceUtil.setNewAppVersionCode(cxt, String.valueOf(code));
            } else {
                isNewApp = true;
            }
        }

        return isNewApp;
    }

    // 新的一天允许修复；同一天内失败少于3次且未成功时允许继续修复
    public static boolean canRunBandMaintenance(Context context) {
        boolean canMaintenance = true;

        String strLastTime = DeviceUtil.getLastMaintenanceTime(context);
        // Both dates are day strings, so comparing them as strings tells whether this is the first
        // call of the current day.
        String strCurTime = DateUtil.formatDay(DateUtil.getCurrentDate());

        LogUtil.log(ACTIVITY_NAME, new String[]{"canMaintenanceOfBand: strLastTime = " + strLastTime
                + ", strCurTime = " + strCurTime});

        // 新的一天可以继续修复
        if (!strCurTime.equals(strLastTime)) {
            // The first call of a day is always allowed: the count restarts at 1 and the success
            // flag is ignored.
            DeviceUtil.setLastMaintenanceTime(context, strCurTime);
            DeviceUtil.setMaintenanceFailCount(context, 1);
        } else {
            int failTime = DeviceUtil.getMaintenanceFailCount(context);
            boolean isFaileSuccess =
                    PreferenceUtil.getBoolean(context, FILE_AUTO_MAINTENANCE_FILE_SUCCESS, false);
            LogUtil.log(ACTIVITY_NAME, new String[]{"canMaintenanceOfBand: failTime = " + failTime
                    + ", isSuccess = " + isFaileSuccess});
            // 同一天失败，失败次数3次以内继续修复
            if ((failTime < MAX_FILE_FAIL_NUM) && !isFaileSuccess) {
                DeviceUtil.setLastMaintenanceTime(context, strCurTime);
                DeviceUtil.setMaintenanceFailCount(context, failTime + 1);
            } else {
                // 同一天，不允许失败修复超过3次
                canMaintenance = false;
            }
        }

        return canMaintenance;
    }

    // 判断是否有新的手环版本
    // newVersion不为空，且versionCode为空，返回true
    // newVersion和versionCode均不为空，且两者不相等，返回true
    public static boolean hasNewBandVersion(Context context) {
        boolean isNewBand = false;

        String newVersion = DeviceUtil.getNewBandVersion(context);
        LogUtil.log(context, ACTIVITY_NAME, new String[]{"haveNewBandVersion: newVersion = " + newVersion});

        // This compares strings for equality, not order. A stored newest "1.2" against a band
        // version "1.3" still returns true, and so does a null band version. An empty stored
        // newest version returns false.
        if (!TextUtils.isEmpty(newVersion)) {
            /* 查到手环最新版本号,开始查询手环本地版本号 */

            String version = DeviceUtil.getBandVersion(context);
            LogUtil.log(context, ACTIVITY_NAME, new String[]{"haveNewAppVersion: version = " + version});

            /* 判断两个值是否相等 */
            if (!newVersion.equals(version)) {
                isNewBand = true;
            }
        }

        return isNewBand;
    }

    // 显示新版本提示
    private void showAppNewVersion(boolean isShow) {
        LogUtil.log(ACTIVITY_NAME, new String[]{"showAppNewVersion: show = " + isShow});
        // Showing the tip also hides the progress icon. Hiding the tip leaves the icon's
        // visibility unchanged.
        if (isShow) {
            String value = context.getString(R.string.settings_image_button_new);
            updateTipText.setVisibility(View.VISIBLE);
            updateTipText.setText(value);
            progressIcon.setVisibility(View.GONE);
        } else {
            updateTipText.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.about_activity;
    }

    private void openHelp() {
        Intent intent = new Intent(context, AppHelpActivity.class);
        // The URL may be null for unlisted device types; it is passed on as the help base URL.
        intent.putExtra("com.huawei.bone.ui.setting.AppHelpActivity.APP_HELP_BASE_URL", getHelpUrl(context));
        intent.putExtra("com.huawei.bone.ui.setting.AppHelpActivity.JUMP_MODE_KEY", 0);
        startActivity(intent);
    }

    private void openServiceArea() {
        Intent serviceAreaIntent = new Intent(context, ServiceAreaActivity.class);
        serviceAreaIntent.putExtra("service_area_key", "service_area_about_value");
        context.startActivity(serviceAreaIntent);
    }

    private String getHelpUrl(Context context) {

        String url = null;
        // Device type 1 uses a fixed string resource, types 4 and 6 use the locale-based URL from
        // BOneUtil, and any other type yields null.
        switch (DeviceUtil.getDeviceType(context)) {
            case 1:
                url = getString(R.string.app_help_B2_url_temp);
                LogUtil.log(context, ACTIVITY_NAME, new String[]{"===www==aboutHelp b0 url = " + url});
                break;
            case 4:
                url = BOneUtil.getB0PropagateUrlForLocale(context);
                LogUtil.log(context, ACTIVITY_NAME, new String[]{"===www===aboutHelp b2 url = " + url});
                break;
            case 6:
                url = BOneUtil.getB0PropagateUrlForLocale(context);
                LogUtil.log(context, ACTIVITY_NAME, new String[]{"===www===aboutHelp b3 url = " + url});
                break;
            default:
                break;
        }
        return url;
    }

    private void openCloudService() {
        Intent intent = new Intent();
        intent.setClass(this, SettingHuaweiCloudService.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.log(context, ACTIVITY_NAME, new String[]{"===www====onResume()"});

        updateUI();
        // 如果是K1，隐藏服务地区及云服务等项
        if (K1_DEVICE_TYPE == PreferenceUtil.getInt(context, DEVICE_TYPE, 0)) {
            serviceAreaLayout.setVisibility(View.GONE);
            aboutImageLine.setVisibility(View.GONE);
            helpImageLine.setVisibility(View.GONE);
            cloudServiceLayout.setVisibility(View.GONE);
            aboutImage.setVisibility(View.GONE);
        } else {
            serviceAreaLayout.setVisibility(View.VISIBLE);
            aboutImageLine.setVisibility(View.VISIBLE);
            helpImageLine.setVisibility(View.VISIBLE);
            aboutImage.setVisibility(View.VISIBLE);
            cloudServiceLayout.setVisibility(View.VISIBLE);
        }
        // 未登录或支持欧盟登录时隐藏云服务
        boolean isChineseSimplifuedAndInChina = BOneUtil.isSupportEULogin(context);
        // This runs after the K1 branch, so the cloud service row and the about image stay hidden
        // when the user is logged out or EU login is supported, even on non-K1 devices.
        if (!BOneDBUtil.getLoginState(getApplicationContext()) || isChineseSimplifuedAndInChina) {
            LogUtil.log(context,
                    ACTIVITY_NAME,
                    new String[]{"not  chineseSimplifuedAndInChina,mCloudservice not visible"});
            cloudServiceLayout.setVisibility(View.GONE);
            aboutImage.setVisibility(View.GONE);
        }

    }
}
