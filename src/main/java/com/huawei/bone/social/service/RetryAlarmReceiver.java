/*
 * Turns a fired retry alarm into a SocialSyncService start, forwarding the alarm's SYNC_TYPE, or
 * RETRY_SYNC_ALL when it carries none.
 */
package com.huawei.bone.social.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.bone.social.util.PreferenceUtil;

/**
 * Receives the retry alarm and starts
 * the sync service
 * 
 * 
 */
public class RetryAlarmReceiver extends BroadcastReceiver {

	public static final String TAG = RetryAlarmReceiver.class.getSimpleName();

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d(TAG,"Alarm received ...");

		// -1 records that no retry alarm is pending; SocialSyncService.scheduleRetry stores the
		// trigger time under this key.
		PreferenceUtil.putPreference(context, "key_last_alarm_set_time", -1l);

		Intent synchIntent = new Intent(context.getApplicationContext(), SocialSyncService.class);
		final String syncType = intent.getStringExtra("SYNC_TYPE");
		if(null == syncType) {
			synchIntent.putExtra("SYNC_TYPE", "RETRY_SYNC_ALL");
		}else {
			synchIntent.putExtra("SYNC_TYPE", syncType);
		}

		context.startService(synchIntent);

	}

}
