package com.huawei.healthcloud.cardui.amap.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.healthcloud.cardui.amap.voice.VoicePlayer;

/**
 * Keeps the sport voice prompts ready while a sport is tracked: started with
 * ACTION_VOICE_SOUNDPOOL_ENGE it makes the VoicePlayer, and the local broadcast ACTION_STOP_SERVICE
 * stops it, which frees the player.
 */
public class VoiceEngService extends Service {
    public static final String ACTION_VOICE_SOUNDPOOL_ENGE = "action_voice_soundpool_enge";
    public static final String ACTION_STOP_SERVICE = "action_stop_service";

    private VoicePlayer mVoicePlayer;

    private final BroadcastReceiver mStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(mStopReceiver, new IntentFilter(ACTION_STOP_SERVICE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_VOICE_SOUNDPOOL_ENGE.equals(intent.getAction()) && mVoicePlayer == null) {
            mVoicePlayer = VoicePlayer.getInstance(getApplicationContext());
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mStopReceiver);
        if (mVoicePlayer != null) {
            mVoicePlayer.destroy();
            mVoicePlayer = null;
        }
        super.onDestroy();
    }
}
