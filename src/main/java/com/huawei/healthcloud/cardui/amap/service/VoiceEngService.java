package com.huawei.healthcloud.cardui.amap.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.healthcloud.cardui.amap.utils.MapTrackingSharedPreference;
import com.huawei.healthcloud.cardui.amap.voice.IVoiceContentConstructor;
import com.huawei.healthcloud.cardui.amap.voice.VoicePlayer;

import java.util.Locale;

/**
 * Keeps the sport voice prompts ready while a sport is tracked: started with
 * ACTION_VOICE_SOUNDPOOL_ENGE it makes the VoicePlayer, the local broadcast ACTION_PLAY_VOICE plays
 * its SPEAK_TYPE prompt (with SPEAK_PARAMETER) while the voice switch is on and the player has
 * Chinese prompts, and the local broadcast ACTION_STOP_SERVICE stops it, which frees the player.
 */
public class VoiceEngService extends Service {
    public static final String ACTION_VOICE_SOUNDPOOL_ENGE = "action_voice_soundpool_enge";
    public static final String ACTION_STOP_SERVICE = "action_stop_service";
    public static final String ACTION_PLAY_VOICE = "action_play_voice";

    private VoicePlayer mVoicePlayer;

    private final BroadcastReceiver mStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    private final BroadcastReceiver mPlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The player holds prompts only for Chinese (VoicePlayer), so it speaks only then.
            boolean chinese = Locale.CHINESE.getLanguage().equals(getResources().getConfiguration().locale.getLanguage());
            if (mVoicePlayer != null && chinese && new MapTrackingSharedPreference(VoiceEngService.this).getVoiceEnable() != 0) {
                mVoicePlayer.play(true, intent.getIntExtra("SPEAK_TYPE", IVoiceContentConstructor.Content.INVALID),
                        intent.getSerializableExtra("SPEAK_PARAMETER"));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(mStopReceiver, new IntentFilter(ACTION_STOP_SERVICE));
        LocalBroadcastManager.getInstance(this).registerReceiver(mPlayReceiver, new IntentFilter(ACTION_PLAY_VOICE));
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
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPlayReceiver);
        if (mVoicePlayer != null) {
            mVoicePlayer.destroy();
            mVoicePlayer = null;
        }
        super.onDestroy();
    }
}
