/*
 * Shows and edits the do-not-disturb settings: a master switch, a timed-mode switch, and a
 * time-range row that opens NoDisturbTimeSetActivity. Each tap changes the NoDisturbSettings
 * object, saves it and redraws the screen through updateViews. The service binding starts in
 * onCreate and is released in onDestroy. The handler, listener and connection helpers are each
 * built with this activity, so they can reach its package-private members, such as
 * dismissWaitingDialog and showSaveFailedToast. The confirm button checks the device connection
 * through deviceServiceManager, then either shows a progress dialog and posts message 2 to the
 * handler, or shows a toast.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.provider.NoDisturbSettings;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.achievement.share.CustomTextView;
import com.huawei.common.view.DialogType;
import com.huawei.datadevicedata.callback.DataListener;

public class NoDisturbSettingActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * In-memory copy of the stored do-not-disturb state; every toggle changes it and saves it
     * right away, so memory and storage stay in step.
     */
    NoDisturbSettings settings;

    private LinearLayout enableLayout;

    private LinearLayout setTimeLayout;

    private LinearLayout timeLayout;

    private Switch enableSwitch;

    private Switch setTimeSwitch;

    private CustomTextView timeSectionText;

    private ImageButton cancelButton;

    private ImageButton sureButton;

    Context context = null;

    /**
     * Read once in onCreate; it is used only to choose the text of the no-device toast.
     */
    int deviceType;

    /**
     * This class never assigns it, so until another class in the package sets it,
     * isDeviceConnected returns false and the confirm button only shows the toast.
     */
    DeviceManager deviceServiceManager = null;

    /**
     * Each helper gets this activity so its callbacks can call back into the screen, for example
     * to close the waiting dialog.
     */
    Handler handler = new NoDisturbHandler(this);

    DataListener wearableStateListener = new NoDisturbStateListener(this);

    DataListener dataListener = new NoDisturbDataListener(this);

    DataListener syncListener = new NoDisturbSyncListener(this);

    /**
     * Final, so the same object goes to both bindService in onCreate and unbindService in
     * onDestroy, as unbinding requires.
     */
    private final ServiceConnection serviceConnection = new NoDisturbServiceConnection(this);

    /**
     * Holds a dialog only while the progress dialog is showing; it is reset to null on dismiss, so
     * a second dismiss call does nothing.
     */
    private CustomDialog waitingDialog = null;


    @Override
    public void onClick(View v) {
        // The rows and buttons receive the clicks; the switches themselves are set non-clickable
        // in onCreate.
        switch (v.getId()) {
            case R.id.no_disturb_item_enable:
                // The switch shows the current state, so the new value is its inverse; for
                // example, a switch showing on means a tap stores false.
                if (enableSwitch.isChecked()) {
                    settings.setEnabled(false);
                } else {
                    settings.setEnabled(true);
                }
                // The save happens before updateViews, so the redraw reads values that are already
                // stored.
                settings.save();
                updateViews(settings);
                break;

            // This row is clickable only while the master switch is on, because updateViews turns
            // its clickability off otherwise.
            case R.id.no_disturb_item_set_time:
                if (setTimeSwitch.isChecked()) {
                    settings.setTimeEnabled(false);
                } else {
                    settings.setTimeEnabled(true);
                }
                settings.save();
                updateViews(settings);
                break;

            case R.id.no_disturb_item_time:
                Intent intent = new Intent(context, NoDisturbTimeSetActivity.class);
                LogUtil.debug("NoDisturbSettingActivity", "TIME_START :" + settings.getStartTime());
                LogUtil.debug("NoDisturbSettingActivity", "TIME_END :" + settings.getEndTime());
                // These keys, leading space included, must match the ones NoDisturbTimeSetActivity
                // reads and the ones onActivityResult reads back.
                intent.putExtra(" com.huawei.bone.nodisturb.TIME_START", settings.getStartTime());
                intent.putExtra(" com.huawei.bone.nodisturb.TIME_END", settings.getEndTime());
                // Request code 0 is not checked on return; onActivityResult branches only on
                // resultCode.
                startActivityForResult(intent, 0);
                break;

            case R.id.set_cancel:
                finish();
                break;

            case R.id.set_sure:
				// The settings were already saved with each toggle, so this step only starts the
				// device wait when a device is connected.
				if (isDeviceConnected()) {
					waitForDevice();
				}else{
					showNoDeviceConnectedToast();
				}
				break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nodisturb_setting_act_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for settings access, intents, service binding and dialog building.
        context = this;
        settings = new NoDisturbSettings(context);

        //get device type
        deviceType = DeviceUtil.getDeviceType(context);

        enableLayout = (LinearLayout) findViewById(R.id.no_disturb_item_enable);
        setTimeLayout = (LinearLayout) findViewById(R.id.no_disturb_item_set_time);
        timeLayout = (LinearLayout) findViewById(R.id.no_disturb_item_time);
        enableLayout.setOnClickListener(this);
        setTimeLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        enableSwitch = (Switch) findViewById(R.id.disturb_enable_switch);
        setTimeSwitch = (Switch) findViewById(R.id.disturb_set_time_enable_switch);
        // The switches only display state; clicks go to their parent rows, which are the views in
        // the onClick cases.
        enableSwitch.setClickable(false);
        setTimeSwitch.setClickable(false);
        timeSectionText = (CustomTextView) findViewById(R.id.disturb_time_section_format);

        cancelButton = (ImageButton) findViewById(R.id.set_cancel);
        sureButton = (ImageButton) findViewById(R.id.set_sure);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The screen is drawn from stored values before binding, so it shows correctly even if the
        // service never connects.
        updateViews(settings);
        Intent intent = new Intent("action_bind_health_phone_service");
        // Limits the action-based intent to this app's own package; BIND_AUTO_CREATE starts the
        // service if it is not running.
        intent.setPackage(context.getPackageName());
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Sets the switches, row clickability and time-row visibility from the settings; the time row
     * is visible only when both flags are true.
     */
    private void updateViews(NoDisturbSettings settings) {
        if (settings.isEnabled()) {
            enableSwitch.setChecked(true);
            setTimeLayout.setClickable(true);
            if (settings.isTimeEnabled()) {
                setTimeSwitch.setChecked(true);
                timeLayout.setVisibility(View.VISIBLE);
                // The format resource gets the start time and end time as its two arguments.
                String timeSection = String.format(getResources().getString(
                        R.string.setting_disturb_time_section_format), settings.getStartTime(), settings.getEndTime());
                timeSectionText.setText(timeSection);
            } else {
                setTimeSwitch.setChecked(false);
                timeLayout.setVisibility(View.GONE);
            }
        } else {
            // With the master switch off, the timed switch shows off but the stored time flag is
            // not touched, so turning the master back on restores the earlier timed state.
            enableSwitch.setChecked(false);
            setTimeSwitch.setChecked(false);
            setTimeLayout.setClickable(false);
            timeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 10 stores a new range; any other result, including a plain back press,
        // leaves the settings unchanged.
        switch (resultCode) {
            case 10:

                String startTime = data.getStringExtra(" com.huawei.bone.nodisturb.TIME_START");
                String endTime = data.getStringExtra(" com.huawei.bone.nodisturb.TIME_END");
                settings.setStartTime(startTime);
                settings.setEndTime(endTime);
                // The times are stored with saveTimeSection instead of save, after the in-memory
                // fields are updated for the redraw.
                settings.saveTimeSection(startTime, endTime);
                updateViews(settings);
                break;
            default:
                break;
        }

    }

	/**
	 * Returns 0 when the context or manager is null, or when both services are null; otherwise it
	 * returns the manager's state unchanged.
	 */
	public int getConnectionState() {
		LogUtil.debug("NoDisturbSettingActivity", "getConnectionState() enter");
		int iState = 0;
		if (null != context && null != deviceServiceManager) {
			if (null != deviceServiceManager.getPhoneService() || null != deviceServiceManager.getWearableService()) {
				iState = deviceServiceManager.getConnectionState();
				LogUtil.debug("NoDisturbSettingActivity", "getConnectionState() leave=" + iState);
			} else {
				LogUtil.error("NoDisturbSettingActivity", "getConnectState() error, mWearableService && mPhoneService is null");
			}
		} else {
			LogUtil.error("NoDisturbSettingActivity", "getConnectState() error, mContext is null");
		}

		return iState;
	}

	/**
	 * True only when the manager exists, at least one of its services is non-null, and the
	 * connection state equals 2.
	 */
	private boolean isDeviceConnected() {
		LogUtil.debug("NoDisturbSettingActivity", "isDeviceConnected() enter");
		boolean bRet = false;
		if (null != deviceServiceManager) {
			if (null == deviceServiceManager.getPhoneService() && null == deviceServiceManager.getWearableService()) {
				LogUtil.error("NoDisturbSettingActivity", "isDeviceConnected() mPhoneService=null and mWearableService == null");
			} else if (2 == getConnectionState()) {
				bRet = true;
				LogUtil.debug("NoDisturbSettingActivity", "isDeviceConnected()=" + bRet);
			} else {
				LogUtil.debug("NoDisturbSettingActivity", "isDeviceConnected()=" + bRet);
			}
		}
		return bRet;
	}

	private void showNoDeviceConnectedToast() {
		LogUtil.debug("NoDisturbSettingActivity", "showNoDeviceConnectedToast()");
		// Device type 3 gets its own failure text; every other type gets the generic one.
		if (3 == deviceType) {
			BOneUtil.showToast(getApplication(), R.string.connect_w1_device_fail, Toast.LENGTH_SHORT);
		} else {
			BOneUtil.showToast(getApplication(), R.string.connect_device_fail, Toast.LENGTH_SHORT);
		}
	}
    
    /**
     * The dialog is shown first; sendEmptyMessage only queues message 2, so the handler runs after
     * the dialog is already up.
     */
    private void waitForDevice() {
        showWaitingDialog();
        handler.sendEmptyMessage(2);
    }
   
    /**
     * 显示等待进度框。<br>
     */
    private void showWaitingDialog() {
        LogUtil.debug("NoDisturbSettingActivity", "showWaitingDialog()");
        // The dialog is not cancelable, so it stays until dismissWaitingDialog is called.
        if (context != null) {
            waitingDialog = new CustomDialogBuilder(context).setMessage(
                    context.getResources().getString(R.string.sns_waiting)).setType(
                    DialogType.PROGRESS).setCancelable(false).create();
            waitingDialog.show();
        }
    }

    final void dismissWaitingDialog() {
        LogUtil.debug("NoDisturbSettingActivity", "dismissWaitingDialog()");
        if (null != waitingDialog) {
            LogUtil.debug("NoDisturbSettingActivity", "dismissWaitingDialog() mWaitDialog != null");
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    /**
     * Takes its context as an argument rather than using the field, so a caller can pass any
     * context.
     */
    void showSaveFailedToast(final Context context) {
        Toast.makeText(context, context.getText(R.string.settings_userinfo_save_failed),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug("NoDisturbSettingActivity", "onDestroy()");

        // Pairs with bindService in onCreate, using the same connection object.
        context.unbindService(this.serviceConnection);
        ActivityCleaner.clean(this);
    }
}
