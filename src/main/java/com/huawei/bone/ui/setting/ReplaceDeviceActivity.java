/*
 * Confirmation screen for the currently selected device. onCreate maps the type from
 * BOneUtil.getSelectDeviceType to an icon and a name, then gives the replace and cancel buttons
 * listener objects built with this activity. The lifecycle overrides only log their transitions.
 */
package com.huawei.bone.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseTitleActivity;

public class ReplaceDeviceActivity 
	extends BaseTitleActivity {
	private Button replaceButton;
	private Button cancelButton;
	private ImageButton deviceIcon;
	private TextView deviceName;

	protected static final String TAG = "ReplaceDeviceActivity";

	// Opens the device selection screen
	void handleDeviceType() {
		Log.d(TAG, "handleDeviceType()");
		startActivity(new Intent(this, SelectDeviceActivity.class));
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.replace_device_activity;
	}

	/**
	 * Overrides the base title height with a dimension resource that getDimensionPixelSize
	 * converts to whole pixels for the screen's density.
	 */
	@Override
	protected int getTitleHeight() {
		return getResources().getDimensionPixelSize(
				R.dimen.settings_head_title_backgroud_select_device_height);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate()");
		// All four views must exist in replace_device_activity, or the casts and later calls fail.
		this.deviceIcon = ((ImageButton) findViewById(R.id.settings_device_icon));
		this.deviceName = ((TextView) findViewById(R.id.settings_device_name));
		this.replaceButton = ((Button) findViewById(R.id.btn_device_replace));
		this.cancelButton = ((Button) findViewById(R.id.btn_device_cancel));
		// The application context is enough here because the value is only read.
		int deviceType = BOneUtil
				.getSelectDeviceType(getApplicationContext());
		Log.d(TAG, "initShow: getSelectDeviceType() = " + deviceType);
		// Type 1 shows the b1 replace icon with the b2 band name, 0 shows the same icon with the
		// b1 name, and 99 shows the af500 icon with the color band name. Any other value matches
		// no case, so the icon and name keep whatever the layout defines.
		switch (deviceType) {
		case 1:
			this.deviceIcon
					.setBackgroundResource(R.drawable.settings_device_b1_replace);
			this.deviceName.setText(R.string.talk_band_name_b2);
			break;
		case 0:
			this.deviceIcon
					.setBackgroundResource(R.drawable.settings_device_b1_replace);
			this.deviceName.setText(R.string.talk_band_name_b1);
			break;
		case 99:
			this.deviceIcon
					.setBackgroundResource(R.drawable.settings_device_af500_replace);
			this.deviceName.setText(R.string.color_band_name);
			break;
		}
		// Each listener is handed this activity, so it can act on it when its button is pressed.
		this.replaceButton.setOnClickListener(new ReplaceButtonListener(this));
		this.cancelButton.setOnClickListener(new CancelButtonListener(this));
	}

	/**
	 * Each remaining lifecycle override calls super first and then logs the transition under TAG.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop()");
	}
}
