package com.huawei.healthcloud.cardui.amap.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.healthcloud.cardui.amap.service.ISportTypeChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking settings of singlexercise's MapTrackingSharedPreference, with the voice prompt
 * switch; it also tells the registered listeners when the sport type is saved.
 */
public class MapTrackingSharedPreference extends com.huawei.singlexercise.amap.utils.MapTrackingSharedPreference {
    public static final String MAP_TRACKING_VOICE_ENABLE = "map_tracking_voice_enable";
    private static final List<ISportTypeChangeListener> LISTENERS = new ArrayList<ISportTypeChangeListener>();

    private final SharedPreferences mSp;

    public MapTrackingSharedPreference(Context context) {
        super(context);
        mSp = context.getSharedPreferences(MAP_TRACKING_SP, Context.MODE_PRIVATE);
    }

    /**
     * The goal type as the tracking screens count it (-1 none, 0 time, 1 km, 2 calories), from the
     * one the goal screen saves (0 none, 1 time, 2 calories, 3 km).
     */
    public int getTargetType() {
        switch (getGoalType()) {
            case 1:
                return 0;
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return -1;
        }
    }

    /** The goal value: as getGoalValue. */
    public float getTargetValue() {
        return getGoalValue();
    }

    /** The sport type saved; a run (258), the tracking screens' selected type, while none is. */
    @Override
    public int getSportType() {
        return mSp.getInt(MAP_TRACKING_SPORT_TYPE, 258);
    }

    /** 1 while the voice prompts are on (the default), 0 when off. */
    public int getVoiceEnable() {
        return mSp.getInt(MAP_TRACKING_VOICE_ENABLE, 1);
    }

    public void saveVoiceEnable(int enable) {
        mSp.edit().putInt(MAP_TRACKING_VOICE_ENABLE, enable).commit();
    }

    public static void addSportTypeChangeListener(ISportTypeChangeListener listener) {
        synchronized (LISTENERS) {
            if (listener != null && !LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }
    }

    public static void removeSportTypeChangeListener(ISportTypeChangeListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    @Override
    public void saveSportType(int type) {
        super.saveSportType(type);
        List<ISportTypeChangeListener> copy;
        synchronized (LISTENERS) {
            copy = new ArrayList<ISportTypeChangeListener>(LISTENERS);
        }
        for (ISportTypeChangeListener listener : copy) {
            listener.onSportTypeChanged(type);
        }
    }
}
