/*
 * Lets the user turn cloud sync on or off and shows which state it is in. onCreate binds the
 * views, and refreshView fills their texts from the state that DeviceUtil reports. A click flips
 * that state and hands the new value to CloudProvider with a CloudSyncCallback. It also shows a
 * non-cancelable progress dialog, posts a 30-second timeout task and reports the new setting
 * through MessageManager. The dialog lives in loadDataDialog and is removed only by
 * closeLoadDataDialog; refreshView and closeLoadDataDialog are package-visible rather than
 * private.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.DialogType;
import com.huawei.messagecenter.service.MessageManager;

import java.util.HashMap;
import java.util.Map;

public class SettingHuaweiCloudService extends BaseTitleActivity implements
		View.OnClickListener {
	private static final String TAG = "SettingHuaweiCloudService";

	Runnable hideDialogTask = new DismissDialogTask(this);
	private Button switchButton;
	private TextView warnTextView;
	private TextView onTextView;
	Context context;
	/**
	 * Non-null only while the waiting dialog is up, so a second click while it is showing reuses
	 * it instead of stacking another.
	 */
	private CustomDialog loadDataDialog = null;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, normally
	 * the main thread, so the delayed task runs on the UI thread.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.infoWithContext(this.context, TAG, new String[] { "onCreate()" });
		this.context  = this;

		switchButton = (Button) this
				.findViewById(R.id.settings_about_huawei_cloud_service_switch_button);
		warnTextView = (TextView) this
				.findViewById(R.id.settings_about_huawei_cloud_service_warn_textview);
		onTextView = (TextView) this
				.findViewById(R.id.settings_about_huawei_cloud_service_on_textview);
		// refreshView dereferences all three views, so it must run after they are looked up.
		switchButton.setOnClickListener(this);

		refreshView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.setting_about_huawei_cloud_service;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch(id){
		case R.id.settings_about_huawei_cloud_service_switch_button:
			LogUtil.infoWithContext(this.context, TAG,
					new String[] { "onClick(),settings_about_huawei_cloud_service_switch_button " });
			boolean isCloudServiceOn = DeviceUtil.isCloudServiceOn(this.context);
			LogUtil.infoWithContext(this.context, TAG,
					new String[] { "onClick(),isCloudServiceOn="
							+ isCloudServiceOn });

			// The target is the opposite of the stored state. For example, if the service is on
			// (true), newStatus is false and the provider receives "0".
			final boolean newStatus = !isCloudServiceOn;

			LogUtil.infoWithContext(this.context, TAG,
					new String[] { "onClick(),newStatus=" + newStatus });

			// The setting is reported right away, before the provider callback has confirmed
			// anything.
			setCloudSyncSwitch(newStatus);
			showWaitingDialog();
			// Close the waiting dialog if no result arrives within 30 seconds
			this.handler.postDelayed(this.hideDialogTask, 30000L);

			Map<String, String> extendMap = new HashMap<String, String>();
			// Concatenating with "" sends "true" or "false" here, unlike the "1"/"0" sent to the
			// provider.
			extendMap.put("cloud_service", newStatus  + "");
			MessageManager.getInstance(context).reportSettings(this.context,
					extendMap);
			break;
		default:
			LogUtil.infoWithContext(this.context, TAG,
					new String[] { "onClick(),default" });
			
		}
	}

	/**
	 * Reads the stored state on every call, so it shows what DeviceUtil reports, not a change
	 * still pending after a click. When the service is on, the button offers the turn-off action.
	 */
	final void refreshView() {
		boolean isCloudServiceOn = DeviceUtil.isCloudServiceOn(this.context);
		LogUtil.infoWithContext(this.context, TAG,
				new String[] { "freshView(),isCloudServiceOn="
						+ isCloudServiceOn });
		if (isCloudServiceOn) {
			this.switchButton
					.setText(R.string.settings_about_huawei_cloud_service_action_turn_off);
			this.warnTextView
					.setText(R.string.settings_about_huawei_cloud_service_on_warn);
			this.onTextView
					.setText(R.string.settings_about_huawei_cloud_service_on);
		} else {
			this.switchButton
					.setText(R.string.settings_about_huawei_cloud_service_action_turn_on);
			this.warnTextView
					.setText(R.string.settings_about_huawei_cloud_service_off_warn);
			this.onTextView
					.setText(R.string.settings_about_huawei_cloud_service_off);
		}
	}

	/*
	 * 改变云端同步开关
	 */
	private void setCloudSyncSwitch(boolean status) {
		// Maps the flag to the string value stored under the "cloudSync" key: true gives "1" and
		// false gives "0".
		String cloudSwitch = "0";
		if (status) {
			cloudSwitch = "1";
		}
		LogUtil.info(TAG, new String[] { "SettingHuaweiCloudService setCloudSyncSwitchToHwCloud set userValue is:  "
				+ cloudSwitch});
		
		// The provider gets the application context, while the callback gets this activity and the
		// requested status.
		CloudProvider.getInstance(SettingHuaweiCloudService.this.getApplicationContext(), TAG).setUserValue("cloudSync",
						cloudSwitch,
						new CloudSyncCallback(SettingHuaweiCloudService.this, status));
	}
	private void showWaitingDialog() {
		LogUtil.info(TAG, new String[] { "SettingHuaweiCloudService showWaitingDialog: mLoadDataDialog = "
				+ this.loadDataDialog });

		if (this.loadDataDialog != null) {
			LogUtil.info(TAG, new String[] { "SettingHuaweiCloudService showWaitingDialog: mLoadDataDialog = "
					+ this.loadDataDialog });
		} else {
			// Does not attach a new dialog to an activity that is already closing.
			if (this.isFinishing()) {
				LogUtil.info(TAG, new String[] { "SettingHuaweiCloudService showWaitingDialog: isFinishing..." });
				return;
			}

			// setCancelable(false) means Back cannot dismiss the dialog, so only
			// closeLoadDataDialog removes it.
			this.loadDataDialog = new CustomDialogBuilder(this.context)
					.setMessage(R.string.login_server).setType(DialogType.PROGRESS)
					.setCancelable(false).create();
			this.loadDataDialog.show();
		}
	}

	final void closeLoadDataDialog() {
		LogUtil.info(TAG, new String[] { "SettingHuaweiCloudService closeLoadDataDialog: mLoadDataDialog = "
				+ this.loadDataDialog });

		// Resetting to null makes a second call do nothing, for example when both the timeout and
		// a result arrive.
		if (this.loadDataDialog != null) {
			this.loadDataDialog.dismiss();
			this.loadDataDialog = null;
		}
	}
}
