/*
 * Settings screen with one switch for the anti-lost reminder. The switch starts from the value
 * read through BOneUtil.getAntiLostSwtich, and each toggle passes the new state to
 * BOneUtil.setAntiLostSwtich via onCheckedChanged.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseTitleActivity;

public class AntiLostRemind extends BaseTitleActivity implements
	View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "AntiLostRemind";
	/**
	 * Set to this activity in onCreate and passed to both BOneUtil calls.
	 */
	private Context context;
	private Switch antiLostSwitch;

	@Override
	protected int getActivityLayout() {
		return R.layout.bone_act_anti_lost_remind;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Forwards the new checked state directly: checking the switch calls setAntiLostSwtich
		// with true, unchecking calls it with false.
		Log.d(TAG, "onCheckedChanged() isChecked = " + isChecked);
		if (isChecked) {
			BOneUtil.setAntiLostSwtich(context, true);
		} else {
			BOneUtil.setAntiLostSwtich(context, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate()");
		this.context = this;
		this.antiLostSwitch = ((Switch) findViewById(R.id.anti_lost_remind_switch));
		// The listener is attached before the initial setChecked below, so if that call changes
		// the switch's state, onCheckedChanged runs and writes the stored value back unchanged.
		this.antiLostSwitch.setOnCheckedChangeListener(this);
		boolean isAntiLostSwtichOn = BOneUtil.getAntiLostSwtich(context);
		if (isAntiLostSwtichOn) {
			this.antiLostSwitch.setChecked(true);
		} else {
			this.antiLostSwitch.setChecked(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
