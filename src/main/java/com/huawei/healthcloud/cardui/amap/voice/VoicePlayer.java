/*
 * Picks a content constructor and a voice engine from the device language, then plays prompts by
 * building content for an id and handing it to the engine. getInstance keeps one shared player.
 * destroy releases both components and clears that shared instance, so the next getInstance builds
 * a fresh player and reads the locale again.
 */
package com.huawei.healthcloud.cardui.amap.voice;

import android.content.Context;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.amap.voice.soundpool.ChineseVoiceConstructor;
import com.huawei.healthcloud.cardui.amap.voice.soundpool.ISoundPoolResourceConstructor;
import com.huawei.healthcloud.cardui.amap.voice.soundpool.SoundPoolVoiceEng;

import java.util.Locale;
import java.util.Map;

public class VoicePlayer
{
    private static final String TAG = "VoicePlayer";
    private static final String LANGUAGE_CHINESE = "zh";

    private static VoicePlayer instance;

    private IVoiceContentConstructor mContentConstructor;
    private IVoiceEngine mVoiceEngine;


	public VoicePlayer(Context context) {
		initilize(context);
	}

	/**
	 * The context is used only when the instance is first created; later calls ignore it.
	 */
	public static synchronized VoicePlayer getInstance(Context context) {
		if (null == instance) {
			LogUtil.log(TAG, "getInstance() new VoicePlayer");
			instance = new VoicePlayer(context);
		}
		LogUtil.log(TAG, "getInstance() SoundPoolVoiceEng = "
				+ instance.toString());
		return instance;
	}

    public int play(boolean async, int contentId, Object parameter)
    {
    	LogUtil.log(TAG, "play() enter");
        // Both fields stay null for non-Chinese languages, so play is then silent and still
        // returns 0.
        if (null == mContentConstructor || null == mVoiceEngine)
        {
            LogUtil.log(TAG, "play() no voice engine for this language");
            return 0;
        }
        Object content = mContentConstructor.constructContent(contentId, parameter);
        mVoiceEngine.playVoice(content, async);
        return 0;
    }

    public int stop()
    {
    	LogUtil.log(TAG, "stop() enter");
        mVoiceEngine.stopVoice();
        return 0;
    }

    public void destroy()
    {
    	LogUtil.log(TAG, "destroy() enter");
        // Components are released only when both were created; initilize always creates them
        // together.
        if (null != mContentConstructor && null != mVoiceEngine)
        {
            mContentConstructor.destroy();
            mVoiceEngine.destroy();
        }
        setInstanceNull();
    }

    private void initilize(Context context)
    {
    	LogUtil.log(TAG, "initilize() enter");
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        LogUtil.log(TAG, "initilize() language = " + language);

        // Only a language code of "zh", in any case, gets voice support.
        if (LANGUAGE_CHINESE.equalsIgnoreCase(language))
        {
            mContentConstructor = new ChineseVoiceConstructor();
            // The cast holds because ChineseVoiceConstructor implements both interfaces. Its
            // index-to-resource map is what the engine is built with.
            ISoundPoolResourceConstructor soundPoolResourceConstructor = (ISoundPoolResourceConstructor)mContentConstructor;
            Map<Integer, Integer> soundResouces = soundPoolResourceConstructor.getSoundResource();

            mVoiceEngine = new SoundPoolVoiceEng(context, soundResouces);
        } else {
        	LogUtil.log(TAG, "initilize() LANGUAGE IS NOT CHINESE");
		}
    }
    
	private static synchronized void setInstanceNull() {
		instance = null;
	}
    
}
