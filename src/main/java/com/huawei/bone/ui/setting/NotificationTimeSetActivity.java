/*
 * Sets up the same start/end hour-minute wheels as the do-not-disturb time screen, but reads the
 * initial times from NotificationTimeStore instead of intent extras. The cancel and confirm
 * actions go to listener objects that receive this activity and can reach the package-visible
 * store, the wheels and the LocalBroadcastManager obtained here.
 */
package com.huawei.bone.ui.setting;

import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.bone.R;
import com.huawei.bone.view.WheelPicker;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.wheel.WheelView;

public class NotificationTimeSetActivity extends BaseTitleActivity{
	NotificationTimeStore timeStore;
	LocalBroadcastManager broadcastManager;
    private ImageButton cancelButton;

    private ImageButton sureButton;
    WheelPicker startWheel = null;
    WheelPicker endWheel = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.notification_time_set;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The store must exist before the wheels are set up, since their initial times come from
		// it.
		timeStore=new NotificationTimeStore(this);
		broadcastManager=LocalBroadcastManager.getInstance(this);
		// Each stored time is split on ":"; "22:05" gives hour 22 and minute 5, and a value
		// without two numeric parts throws in setupWheel.
		setupWheel(findViewById(R.id.starttime), 0, timeStore.getStartTime().split(":"));
		setupWheel(findViewById(R.id.endtime), 1, timeStore.getEndTime().split(":"));
		cancelButton=(ImageButton)findViewById(R.id.time_set_cancel);
		cancelButton.setOnClickListener(new NotificationTimeSetCancelListener(this));
		sureButton=(ImageButton)findViewById(R.id.time_set_sure);
		sureButton.setOnClickListener(new NotificationTimeSetSureListener(this));
		
	}
	/**
	 * Selector 0 fills startWheel and selector 1 fills endWheel; other values leave both
	 * untouched.
	 */
	private void setupWheel(View view,int startTimeOrEndTime,String[] time){
		WheelView hourSelect=(WheelView)view.findViewById(R.id.number_picker);
		WheelView minuteSelect=(WheelView)view.findViewById(R.id.number_picker_unit);
		if(startTimeOrEndTime == 0){
			startWheel=new WheelPicker(this, hourSelect, minuteSelect);
		}else if(1 == startTimeOrEndTime){
			endWheel = new WheelPicker(this, hourSelect, minuteSelect);
		}
		
		// HOUR
		final String[] hours = new String[24];
		// Zero-padded labels whose position equals their numeric value, so a parsed number can be
		// used directly as the selected position.
		for (int index = 0; index < 24; index++) {
		    if (index < 10) {
		        hours[index] = String.valueOf("0" + index);
		    } else {
		        hours[index] = String.valueOf(index);
		    }
		}
		
		// MINUTE
		final String[] minutes = new String[60];
		for (int index = 0; index < 60; index++) {
		    if (index < 10) {
		        minutes[index] = String.valueOf("0" + index);
		    } else {
		        minutes[index] = String.valueOf(index);
		    }
		}
		
		if(startTimeOrEndTime == 0){
			// A parsed value outside 0–23 for hours or 0–59 for minutes falls outside the label
			// arrays.
			startWheel.setNumberItems(hours, Integer.parseInt(time[0]), true);
			startWheel.setUnitItems(minutes, Integer.parseInt(time[1]), true);
		}else if(1 == startTimeOrEndTime){
			endWheel.setNumberItems(hours, Integer.parseInt(time[0]), true);
			endWheel.setUnitItems(minutes, Integer.parseInt(time[1]), true);
		}
	}
	
}
