/*
 * Drives the app self-update screen: one button takes the user through checking for a new version,
 * downloading it and installing it, while UpdateAppService does the work and reports back through
 * broadcasts. Requests go out as service intents or as broadcasts guarded by the internal
 * permission. Replies reach handleUpdateStateIntent through the receiver that onCreate registers
 * and onDestroy unregisters. appUpdateStatus is the shared state (0 idle, 1 checking, 2 new
 * version ready, 3 downloading, 4 download cancelled), and both clicks and incoming replies are
 * accepted or ignored according to it. The initView* methods switch the same set of views between
 * the idle, check, no-version, download and cancel layouts.
 */
package com.huawei.bone.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.service.UpdateAppService;
import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.kidwatch.common.ui.view.seekbar.RoundProgressImageView;

import java.io.File;

public class AppUpdateActivity extends BaseTitleActivity implements View.OnClickListener
{
    Context context = null;
    /**
     * State machine shared by clicks, incoming replies and the back key; initViewForCancel is the
     * only place that sets 4.
     */
    int appUpdateStatus = 0;
    private TextView circleText;
    private TextView nowVersionText;
    private TextView nowVersion;
    private TextView versionSize;
    private TextView newFeatureTitle;
    private TextView newFeatureDetail;
    private TextView percentText;
    private TextView perSignText;
    private TextView downloadText;
    private TextView downloadSuccessText;
    private ImageView logoView;
    private ImageView belowImage;
    private RelativeLayout titleLayout;
    private RelativeLayout centerLayout;
    private Button actionButton;
    private ProgressBar checkProgressBar;
    private RoundProgressImageView downloadCircle;
    /**
     * Size of the new package, taken from the check reply or from the launch extras; it feeds
     * checkMemory and the size label.
     */
    private int newAppSize = 0;
    private String newAppName = null;
    private String updateMessage = null;
    private CustomDialog exitDialog = null;
    /**
     * Set while a toast is pending so that showMessageToast drops overlapping messages; onDestroy
     * clears it.
     */
    boolean toastShowing = false;
    /**
     * Becomes true only on a progress reply (state 21), so onClick can cancel a download only
     * after the service has reported progress for it.
     */
    private boolean downloadRunning = false;
    private Handler handler = new Handler();
    /**
     * Registered in onCreate with the internal permission and unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new UpdateStateReceiver(this);
    /**
     * Posted 3000 ms after each toast is shown; onDestroy removes it so no pending run is left
     * behind.
     */
    private Runnable dismissToastTask = new DismissToastTask(this);

    // Lets the update broadcast receiver hand received intents to this activity.
    static void onUpdateStateReceived(AppUpdateActivity activity, Intent intent)
    {
        activity.handleUpdateStateIntent(intent);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.app_update;
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with registerReceiver in onCreate; removing the pending dismiss task keeps it from
        // running after the activity is destroyed.
        context.unregisterReceiver(updateReceiver);
        toastShowing = false;
        handler.removeCallbacks(dismissToastTask);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        LogUtil.info(context, "AppUpdateActivity", new String[]{"onclick " + appUpdateStatus });
        // The one action button means different things by state: in 0 it starts a check, in 2 it
        // starts the download, and in 3 it cancels; in 1 and 4 the click is only logged.
        switch (view.getId()) {
            case R.id.app_button:
            if (appUpdateStatus == 0)
            {
                initViewForCheck();
                requestCheckNewVersion();
            }
            else if (appUpdateStatus == 2)
            {
                LogUtil.debug("AppUpdateActivity", new String[] { "===www====start to  DownloadApp " + appUpdateStatus });
                // Cleared so that a cancel click is refused until the service reports progress for
                // this new download.
                downloadRunning = false;
                initViewForDownload();
                // Checks memory and network before starting; the state moves to 3 only when the
                // service replies with state 20 or 21.
                handleNewVersionReady();
                // A download the user starts consumes any pending forced-update flag by resetting
                // it to an empty string.
                if (DeviceUtil.getForceUpdateFlag(context).equals("true"))
                {
                    LogUtil.info(this.context, "AppUpdateActivity", new String[] { "===www==is forceupdate and click downLoad" });
                    DeviceUtil.setForceUpdateFlag(this.context, "");
                }
            }
            else if (appUpdateStatus == 3)
            {
                // The cancel request goes out only after progress has arrived; initViewForCancel
                // then sets the state to 4, and the service's cancel reply (state 22, result 9)
                // moves it back to 2.
                if (downloadRunning)
                {
                    cancelDownload();
                    initViewForCancel();
                }
                else
                {
                    LogUtil.info(this.context, "AppUpdateActivity", new String[] { "downloadthread not start" });
                }
            }
            break;
        }
    }

    private void requestCheckNewVersion()
    {
        LogUtil.debug("AppUpdateActivity", new String[] { "doCheckAppNewVersion: mAppUpdateStatus = " + appUpdateStatus });
        // This guard keeps a second check from starting while one is pending, and moving to 1 is
        // what lets the state 11 and 12 replies be accepted.
        if (appUpdateStatus == 0)
        {
            appUpdateStatus = 1;
            Intent intent = new Intent(context, UpdateAppService.class);
            intent.setAction("action_check_new_version");
            context.startService(intent);
        }
    }

    /**
     * Reads the state, result and content extras; result and content change meaning by state
     * (error code, package size or progress percent; version name or changelog text). A missing
     * state defaults to -1, matches no case and is ignored.
     */
    private void handleUpdateStateIntent(Intent intent) {
        int state = intent.getIntExtra("state", -1);
        int result = intent.getIntExtra("result", -1);
        String content = intent.getStringExtra("content");
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"checkUpdateAppState: state = " + state + ", result = " + result});
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"checkUpdateAppState: content = " + content});
        switch(state) {
            case 10: {
                LogUtil.debug("AppUpdateActivity", new String[]{"STATE_CHECK_NEW_VERSION_START: mAppUpdateStatus = " + this.appUpdateStatus});
                break;
            }
            case 11: {
                LogUtil.debug("AppUpdateActivity", new String[]{"STATE_CHECK_NEW_VERSION_FAILED: mAppUpdateStatus = " + this.appUpdateStatus});
                // Only a check started from this screen (state 1) is answered, and the state
                // returns to 0 either way so the button can check again. Result 0 shows the
                // no-new-version layout; 1 and 2 choose the network and server messages, and any
                // other code gets the unknown-error text.
                if(this.appUpdateStatus == 1) {
                    this.appUpdateStatus = 0;
                    if(result == 0) {
                        LogUtil.debug("AppUpdateActivity", new String[]{"STATE_CHECK_NEW_VERSION_FAILED!"});
                        String noVersionMessage = this.context.getResources().getString(R.string.settings_app_update);
                        this.initViewForNoVersion();
                        this.showMessageToast(noVersionMessage);
                        break;
                    }

                    String errorMessage;
                    if(1 == result) {
                        errorMessage = this.context.getResources().getString(R.string.update_network_error);
                    }
                    else if(2 == result) {
                        errorMessage = this.context.getResources().getString(R.string.update_server_error);
                    }
                    else if(3 == result) {
                        errorMessage = this.context.getResources().getString(R.string.update_unknown_error);
                    }
                    else {
                        errorMessage = this.context.getResources().getString(R.string.update_unknown_error);
                    }

                    // After an error the full idle layout is rebuilt instead of the no-version
                    // layout.
                    this.initView();
                    this.showMessageToast(errorMessage);
                }

                break;
            }
            case 12: {
                LogUtil.debug("AppUpdateActivity", new String[]{"STATE_CHECK_NEW_VERSION_SUCCESS: mAppUpdateStatus = " + this.appUpdateStatus});
                // The state stays 1 here; the changelog-start reply (30) is what moves it to 2.
                if(this.appUpdateStatus == 1) {
                    // In this state, result carries the package size and content carries its version.
                    this.newAppSize = result;
                    this.newAppName = content;
                    LogUtil.debug("AppUpdateActivity", new String[]{"STATE_CHECK_NEW_VERSION_SUCCESS: mNewAppName = " + this.newAppName});
                }
                break;
            }
            case 20: {
                LogUtil.debug("AppUpdateActivity", new String[]{"STATE_DOWNLOAD_APP_START: mAppUpdateStatus = " + this.appUpdateStatus});
                // Entering 3 here also covers downloads started from the auto-check path in
                // onCreate, where the state was still 0.
                this.appUpdateStatus = 3;
                this.downloadText.setVisibility(0);
                this.percentText.setVisibility(0);
                // Records the download in shared device state; the failure, success and
                // install-failure cases clear it again.
                DeviceUtil.setAppDownloading(this.context, true);
                break;
            }
            case 21: {
                LogUtil.debug("AppUpdateActivity", new String[]{"STATE_DOWNLOAD_APP_PROGRESS: mAppUpdateStatus = " + this.appUpdateStatus});
                // If the start reply was missed, the first progress report still lifts an idle
                // screen into the downloading state.
                if(this.appUpdateStatus == 0) {
                    this.appUpdateStatus = 3;
                }

                this.downloadRunning = true;
                this.showDownloadProgress(result);
                break;
            }
            case 22: {
                LogUtil.info(this.context, "AppUpdateActivity", new String[]{"STATE_DOWNLOAD_APP_FAILED: mAppUpdateStatus = " + this.appUpdateStatus});

                // In state 3 this is a real failure: initViewForCancel sets 4, then each result
                // overwrites it with 2 so the button offers a new download. In state 4 it is the
                // reply to cancelDownload; only result 9 moves back to 2 with a confirmation
                // toast, and this branch leaves before the downloading flag is cleared.
                if(this.appUpdateStatus != 3) {
                    if(this.appUpdateStatus == 4) {
                        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"STATE_DOWNLOAD_APP_CANCEL: result = " + result + "mAppUpdateStatus = " + this.appUpdateStatus});
                        if(result == 9) {
                            this.appUpdateStatus = 2;
                            this.showMessageToast(this.context.getString(R.string.ota_update_button_cancel_done));
                        }
                        break;
                    }
                }
                else {
                    LogUtil.debug("AppUpdateActivity", new String[]{"STATE_DOWNLOAD_APP_FAILED: result = " + result});
                    this.initViewForCancel();
                    // Result 1 gets the check-failed text; 2 and every other code get the generic
                    // download-failed text.
                    switch(result) {
                        case 1: {
                            this.appUpdateStatus = 2;
                            this.showMessageToast(this.context.getString(R.string.update_download_check_failed));
                            break;
                        }
                        case 2: {
                            this.appUpdateStatus = 2;
                            this.showMessageToast(this.context.getString(R.string.update_download_failed));
                            break;
                        }
                        default: {
                            this.appUpdateStatus = 2;
                            this.showMessageToast(this.context.getString(R.string.update_download_failed));
                        }
                    }

                }
                DeviceUtil.setAppDownloading(this.context, false);
                break;
            }
            case 23: {
                LogUtil.debug("AppUpdateActivity", new String[]{"STATE_DOWNLOAD_APP_SUCCESS: mAppUpdateStatus = " + this.appUpdateStatus});
                DeviceUtil.setAppDownloading(this.context, false);
                // On success the button is hidden, the ring is filled to 100 and the state returns
                // to 0 before installNewVersion asks the service to install; an install error
                // comes back as state 40.
                this.downloadText.setText(R.string.ota_update_state_download_done);
                this.downloadSuccessText.setVisibility(0);
                this.actionButton.setVisibility(8);
                this.showDownloadProgress(100);
                this.appUpdateStatus = 0;
                this.installNewVersion();
                break;
            }
            case 30: {
                LogUtil.debug("AppUpdateActivity", new String[]{"STATE_FETCH_CHANGELOG_START: mAppUpdateStatus = " + this.appUpdateStatus});
                // A changelog fetch is accepted only after this screen's own check; moving 1 to 2
                // makes the 31 and 32 replies acceptable.
                if(this.appUpdateStatus == 1) {
                    this.appUpdateStatus = 2;
                }
                break;
            }
            case 31: {
                LogUtil.debug("AppUpdateActivity", new String[]{"STATE_FETCH_CHANGELOG_FAILED: mAppUpdateStatus = " + this.appUpdateStatus});
                // A failed changelog fetch goes back to idle with the default layout so the user
                // can check again.
                if(this.appUpdateStatus == 2) {
                    this.appUpdateStatus = 0;
                    this.initView();
                    this.showMessageToast(this.context.getString(R.string.update_get_changelog_failed));
                }
                break;
            }
            case 32: {
                LogUtil.debug("AppUpdateActivity", new String[]{"STATE_FETCH_CHANGELOG_SUCCESS: mAppUpdateStatus = " + this.appUpdateStatus});

                if(this.appUpdateStatus == 2) {
                    // content is the full update message, and showNewVersionInfo drops its first
                    // two lines before showing it. The button then becomes clickable as
                    // download-and-install, which onClick handles in state 2.
                    this.showNewVersionInfo(content);
                    this.checkProgressBar.setVisibility(8);
                    this.actionButton.setText(R.string.ota_update_button_download_and_install);
                    this.actionButton.setClickable(true);
                    this.actionButton.setTextColor(context.getResources().getColor(R.color.ota_update_fetch_changelog_success));
                    this.circleText.setText(R.string.ota_update_state_check_new_version);
                    this.centerLayout.getBackground().setAlpha(200);
                    this.belowImage.setVisibility(0);
                }
                break;
            }
            case 40: {
                LogUtil.debug("AppUpdateActivity", new String[]{"STATE_INSTALL_APP_FAILED: result=" + result});
                // Only result 1 resets the state and shows the install-failed toast; any other
                // result just clears the downloading flag.
                if(1 == result) {
                    this.appUpdateStatus = 0;
                    this.showMessageToast(this.context.getString(R.string.update_install_failed));
                }

                DeviceUtil.setAppDownloading(this.context, false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before anything else runs, because every helper below reads context.
        this.context = this;
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"onCreate()"});
        this.initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_auto_check_new_version_result");
        filter.addAction("action_check_new_version_state");
        // Only broadcasts sent with the internal permission are delivered; startDownload and
        // cancelDownload send theirs with the same permission.
        this.context.registerReceiver(this.updateReceiver, filter, "com.huawei.wearable.permission.internal", null);
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"registReceiver over"});
        Intent launchIntent = this.getIntent();
        boolean autoCheckSucceeded = launchIntent.getBooleanExtra("AutoCheckSucce", false);
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"AutoCheckSucce" + autoCheckSucceeded});
        // Without the auto-check flag the screen waits in state 0 for a button click.
        if(!autoCheckSucceeded) {
            return;
        }

        this.newAppName = launchIntent.getStringExtra("name");
        this.newAppSize = launchIntent.getIntExtra("size", 0);
        this.updateMessage = launchIntent.getStringExtra("message");
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"AutoCheckSuccess,start download name:" + this.newAppName + "size:" + this.newAppSize + "message:" + this.updateMessage});
        // If the auto check supplied a name, a size or a message, the screen skips checking and
        // goes straight to the download with that data, and the state stays 0 until the service
        // reports start or progress. Otherwise it falls back to a fresh check, just as a click in
        // state 0 would.
        if(this.newAppName != null || this.newAppSize != 0 || this.updateMessage != null) {
            this.initViewForDownload();
            this.showNewVersionInfo(this.updateMessage);
            this.handleNewVersionReady();
            return;
        }

        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"can not download!"});
        this.initViewForCheck();
        this.requestCheckNewVersion();
    }

    /**
     * Asks the service to install the downloaded package; it is called only from the
     * download-success case.
     */
    private void installNewVersion() {
        Intent intent = new Intent(this.context, UpdateAppService.class);
        intent.setAction("action_install_app_new_version");
        this.context.startService(intent);
    }

    /**
     * Switches the version row from the installed version to the new one and fills in the size and
     * changelog; newAppName and newAppSize must already be set, either from the check reply or
     * from the launch extras.
     */
    private void showNewVersionInfo(String message) {
        this.nowVersionText.setText(R.string.ota_update_new_version);
        this.nowVersion.setTextColor(context.getResources().getColor(R.color.ota_update_new_version));
        this.nowVersion.setText(this.newAppName);
        this.versionSize.setText(String.valueOf(BOneUtil.getFileSizeStr(this.context, this.newAppSize)));
        this.newFeatureTitle.setVisibility(0);
        String changelog = this.parseChangelog(message);
        this.newFeatureDetail.setText(changelog);
    }

    // Drops the first two lines of the update message and keeps the rest line by line.
    private String parseChangelog(String message) {
        String changelog = "";
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"===www===appUpdateStrMsg =" + message});
        if(message == null || "".equals(message)) {
            return changelog;
        }

        String[] lines = message.split("\n");
        int index;
        // For the message "a\nb\nc\nd" the loop starts at index 2 and returns "c\nd\n"; a message
        // of two or fewer lines yields an empty string.
        for(index = 2; index < lines.length; ++index) {
            changelog = changelog + lines[index];
            changelog = changelog + "\n";
        }

        return changelog;
    }

    /**
     * Gates the download: too little free space in the app files directory shows a toast and
     * stops. Otherwise Wi-Fi or a non-roaming mobile network starts the download at once, and a
     * roaming network asks first through a dialog whose listeners receive this activity.
     */
    private void handleNewVersionReady()   {
        LogUtil.debug("AppUpdateActivity", new String[]{"handleAppNewVersionOK: mAppUpdateStatus = " + this.appUpdateStatus + ",mNewAppVersionSize = " + this.newAppSize});
        boolean memoryEnough = this.checkMemory(((long) this.newAppSize));
        LogUtil.debug("AppUpdateActivity", new String[]{"handleAppNewVersionOK: checkMemory = " + memoryEnough});
        if(!memoryEnough) {
            this.showMessageToast(this.context.getString(R.string.update_low_memory));
        }
        else {
            boolean wifiConnected = BOneUtil.isWifiConnected(this.context);
            LogUtil.debug("AppUpdateActivity", new String[]{"handleAppNewVersionOK: wifiConnected = " + wifiConnected});
            if(!wifiConnected) {
                if(BOneUtil.isRoamingNetwork(this.context)) {
                    this.showRoamingDialog();
                }
                else {
                    this.startDownload();
                }

            }
            else {
                this.startDownload();
            }

        }
    }

    private boolean checkMemory(long requiredSize) {
        File filesDir = this.context.getFilesDir();
        LogUtil.debug("AppUpdateActivity", new String[]{"checkMemory() filePath=" + filesDir.getAbsolutePath()});
        return BOneUtil.isMemoryEnough(filesDir, requiredSize);
    }

    private void showRoamingDialog() {
        String title = this.context.getString(R.string.service_area_notice_title);
        String message = this.context.getString(R.string.ota_update_is_roaming);

        new CustomDialogBuilder(this.context).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(R.string.apphelp_pwindows_continue_button, new RoamingContinueListener(this)).
                setNegativeButton(R.string.contact_cancel, new RoamingCancelListener(this)).create().show();
    }

    /**
     * Not private, so it can be called from outside this class.
     */
    final void startDownload() {
        LogUtil.debug("AppUpdateActivity", new String[]{"doDownloadAppFile: mAppUpdateStatus = " + this.appUpdateStatus});

        // A running service is reached through the permission-guarded broadcast; otherwise the
        // service is started with the same action string as its intent action.
        if (BOneUtil.isServiceRunning(this.context, UpdateAppService.class.getName())) {

            Intent downloadBroadcast = new Intent("action_download_app_new_version");
            this.context.sendBroadcast(downloadBroadcast, "com.huawei.wearable.permission.internal");
            LogUtil.debug("AppUpdateActivity", new String[] { "updateAppService  ACTION_APP_DOWNLOAD_NEW_VERSION" });


        } else {
            LogUtil.debug("AppUpdateActivity", new String[] { "updateAppService is not running " });
            Intent serviceIntent = new Intent(this.context, UpdateAppService.class);
            serviceIntent.setAction("action_download_app_new_version");
            this.context.startService(serviceIntent);
        }

    }

    private void showDownloadProgress(int progress) {
        LogUtil.debug("AppUpdateActivity", new String[]{"showAppDownloadProgress: mAppUpdateStatus = " + this.appUpdateStatus + ", progress = " + progress});

            this.downloadCircle.setArcColor("#FFFFFFFF");
            // Progress is a percent scaled by 3.6 onto 0–360 for the ring, so 50 becomes 180 and
            // 100 becomes 360; the text beside it shows the raw percent.
            this.downloadCircle.setProgress(((int) (((double) progress) * 3.6)));
            TextView percentView = this.percentText;
            StringBuilder builder = new StringBuilder();
            String percent = builder.append(progress).append("").toString();
            percentView.setText(percent);
            RoundProgressImageView circle = this.downloadCircle;
            int centerX = this.downloadCircle.getWidth() / 2;
            int centerY = this.downloadCircle.getHeight() / 2;
            circle.setCenter(centerX, centerY);



    }

    /**
     * The service's reply arrives as state 22; because onClick calls initViewForCancel right after
     * this, the state is 4 by then and the reply is read as a cancel rather than a failure.
     */
    final void cancelDownload() {
        LogUtil.debug("AppUpdateActivity", new String[]{"cancelDownloadAppFile: mAppUpdateStatus = " + this.appUpdateStatus});
        Intent intent = new Intent("action_app_download_cancel");
        this.context.sendBroadcast(intent, "com.huawei.wearable.permission.internal");
    }

    /**
     * Looks up every view and sets the idle layout: the installed version shows, the logo is
     * visible, the button is clickable, and the new-feature title, success text, progress bar,
     * ring and lower image are hidden. It also runs after check failures to reset the screen, so
     * the lookups repeat each time.
     */
    private void initView() {
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"Enter initView!"});
        this.circleText = this.findViewById(R.id.app_circle_text);
        this.nowVersionText = this.findViewById(R.id.app_text_now_version);
        this.nowVersion = this.findViewById(R.id.app_now_version);
        String versionName = BOneUtil.getAppVersionName(this.context);
        this.nowVersion.setText(versionName);
        this.versionSize = this.findViewById(R.id.app_version_size);
        this.newFeatureTitle = this.findViewById(R.id.text_update_new_feature);
        this.newFeatureTitle.setVisibility(8);
        this.newFeatureDetail = this.findViewById(R.id.update_new_feature_detail);
        this.percentText = this.findViewById(R.id.percent);
        this.perSignText = this.findViewById(R.id.per_sign);
        this.downloadText = this.findViewById(R.id.download);
        this.downloadSuccessText = this.findViewById(R.id.app_download_success);
        this.downloadSuccessText.setVisibility(8);
        this.logoView = this.findViewById(R.id.app_logo);
        this.logoView.setVisibility(0);
        this.circleText.setText("");
        this.belowImage = this.findViewById(R.id.imageview_below);
        this.titleLayout = this.findViewById(R.id.main_title_layout);
        this.centerLayout = this.findViewById(R.id.center_layout);
        this.centerLayout.getBackground().setAlpha(200);
        this.actionButton = this.findViewById(R.id.app_button);
        this.actionButton.setOnClickListener(this);
        this.actionButton.setClickable(true);
        this.actionButton.setTextColor(context.getResources().getColor(R.color.ota_public_app_black));
        this.checkProgressBar = this.findViewById(R.id.checkProgressBar);
        this.checkProgressBar.setIndeterminate(false);
        this.checkProgressBar.setVisibility(8);
        this.downloadCircle = this.findViewById(R.id.statistics_circle);
        this.downloadCircle.setVisibility(8);
        RoundProgressImageView circle = this.downloadCircle;
        int centerX = this.downloadCircle.getWidth() / 2;
            int centerY = this.downloadCircle.getHeight() / 2;
        circle.setCenter(centerX, centerY);
        this.belowImage.setVisibility(8);
    }

    /**
     * The button is disabled so that no second click can arrive while the state is 1, and the
     * background is dimmed behind the shown progress bar.
     */
    private void initViewForCheck() {
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"Enter initViewForCheck! "});
        this.checkProgressBar.setVisibility(0);
        this.checkProgressBar.setProgress(0);
        this.centerLayout.getBackground().setAlpha(10);
        this.actionButton.setClickable(false);
        this.actionButton.setTextColor(this.context.getResources().getColor(R.color.ota_update_click_enable));
        this.logoView.setVisibility(8);
        this.circleText.setText(R.string.ota_update_state_checking);
        this.downloadSuccessText.setVisibility(8);
    }

    /**
     * Shown when the check reports no newer version; the button is enabled again for another check
     * in state 0.
     */
    private void initViewForNoVersion() {
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"Enter initViewForNoVersion! "});
        this.checkProgressBar.setVisibility(8);
        this.checkProgressBar.setProgress(0);
        this.centerLayout.getBackground().setAlpha(200);
        this.actionButton.setClickable(true);
        this.actionButton.setTextColor(this.context.getResources().getColor(R.color.ota_public_app_black));
        this.logoView.setVisibility(8);
        this.circleText.setText(R.string.ota_update_state_no_new_version);
        this.downloadCircle = this.findViewById(R.id.statistics_circle);
        this.downloadCircle.setVisibility(8);
        RoundProgressImageView circle = this.downloadCircle;
        int centerX = this.downloadCircle.getWidth() / 2;
        int centerY = this.downloadCircle.getHeight() / 2;
        circle.setCenter(centerX, centerY);
    }

    /**
     * Resets the ring to 0 before showing it and switches the button text to cancel; the state
     * itself changes only when the service's replies arrive.
     */
    private void initViewForDownload() {
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"Enter initViewForDownload!"});
        this.showDownloadProgress(0);
        this.downloadCircle.setVisibility(0);
        this.centerLayout.getBackground().setAlpha(10);
        this.actionButton.setText(R.string.ota_update_button_cancel_done);
        this.circleText.setVisibility(8);
        this.percentText.setVisibility(0);
        this.perSignText.setText("%");
        this.perSignText.setVisibility(0);
        this.downloadText.setText(R.string.ota_update_state_downloading);
        this.downloadText.setVisibility(0);
        this.belowImage.setVisibility(0);
        this.logoView.setVisibility(8);
    }

    /**
     * Restores the ready-to-download layout and sets the state to 4; the failure case overwrites
     * that with 2 afterwards so the button can download again.
     */
    private void initViewForCancel() {
        LogUtil.info(this.context, "AppUpdateActivity", new String[]{"Enter initViewForCancel!"});
        this.downloadCircle.setVisibility(8);
        this.actionButton.setText(R.string.ota_update_button_download_and_install);
        this.circleText.setText(R.string.ota_update_state_check_new_version);
        this.circleText.setVisibility(0);
        this.downloadText.setVisibility(8);
        this.percentText.setVisibility(8);
        this.perSignText.setVisibility(8);
        this.centerLayout.getBackground().setAlpha(200);
        this.appUpdateStatus = 4;
    }

    /**
     * A toast is shown only while toastShowing is false; the flag is set and dismissToastTask is
     * scheduled 3000 ms later, so messages that arrive while the flag is set are dropped rather
     * than queued.
     */
    private void showMessageToast(String message) {
        if(!this.toastShowing) {
            this.toastShowing = true;
            this.handler.postDelayed(this.dismissToastTask, 3000);
            BOneUtil.showToast(this.context, message, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key (code 4) during a download opens the exit dialog instead of leaving, and
        // this branch returns false without calling super; any other state or key gets the default
        // handling.
        if(keyCode == 4) {
            if(this.appUpdateStatus == 3) {
              LogUtil.info(this.context, "AppUpdateActivity", new String[]{"cannot exit!  " + this.appUpdateStatus});
                this.showExitDialog();
            }
            else {
                handled = super.onKeyDown(keyCode, event);
            }

            return handled;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this).setTitle(R.string.ota_update_app_update).setMessage(R.string.ota_update_app_updating_exit).setNegativeButton(android.R.string.cancel, new ExitCancelListener(this)).setPositiveButton(android.R.string.ok, new ExitConfirmListener(this));
        // Creating or showing the dialog can throw; the error is logged and the screen stays open.
        try {
            this.exitDialog = builder.create();
            this.exitDialog.show();
            return;
        }
        catch(Exception e) {
            LogUtil.error(this.context, "AppUpdateActivity", new String[]{"showExitDialog() Exception=" + e.getMessage()});
        }
    }

}
