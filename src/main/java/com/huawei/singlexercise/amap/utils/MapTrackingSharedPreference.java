/*
 * Persists the chosen sport type and goal, a goal type plus a float value, in the private
 * SharedPreferences file map_tracking_sp. The constructor opens the file, and each getter returns
 * 0 when its key was never saved. Every method checks for a null preference object and only logs a
 * warning in that case, so reads fall back to 0 and writes are skipped.
 */
package com.huawei.singlexercise.amap.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.common.util.LogUtil;

public class MapTrackingSharedPreference {

    private Context mContext;
    private SharedPreferences mMapTrackingSp;
    public static final String MAP_TRACKING_SP = "map_tracking_sp";
    public static final String MAP_TRACKING_SPORT_TYPE = "map_tracking_sport_type";
    public static final String MAP_TRACKING_GOAL_TYPE = "map_tracking_goal_type";
    public static final String MAP_TRACKING_GOAL_VALUE = "map_tracking_goal_value";
    public static final String TAG = MapTrackingSharedPreference.class.getSimpleName();

    public MapTrackingSharedPreference(Context context) {
        mContext = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the file.
        mMapTrackingSp = mContext.getSharedPreferences(MAP_TRACKING_SP, 0);
    }

    /**
     *
     * @return 返回目标类型
     */
    public int getGoalType() {
        // 0 is returned both when the key is absent and when the preferences are missing, so
        // callers cannot tell these cases apart.
        int type = 0;
        if (null != mMapTrackingSp) {
            type = mMapTrackingSp.getInt(MAP_TRACKING_GOAL_TYPE, 0);
        } else {
            LogUtil.warn(TAG, "getSportType", "you should init sp");
        }
        return type;
    }
    
    public float getGoalValue() {
        // The goal value is stored as a float; like the type, it defaults to 0.
        float type = 0;
        if (null != mMapTrackingSp) {
            type = mMapTrackingSp.getFloat(MAP_TRACKING_GOAL_VALUE, 0);
        } else {
            LogUtil.warn(TAG, "getSportType", "you should init sp");
        }
        return type;
    }

    /**
     *
     * @return 返回运动项目类型
     */
    public int getSportType() {
        int type = 0;
        if (null != mMapTrackingSp) {
            type = mMapTrackingSp.getInt(MAP_TRACKING_SPORT_TYPE, 0);
        } else {
            LogUtil.warn(TAG, "getSportType", "you should init sp");
        }
        return type;
    }

    public void saveGoalType(int type,float goalValue) {
        if (null != mMapTrackingSp) {
            // Type and value are saved in two separate synchronous commits, and their results are
            // ignored, so the two writes do not succeed or fail together.
            mMapTrackingSp.edit().putInt(MAP_TRACKING_GOAL_TYPE, type).commit();
            mMapTrackingSp.edit().putFloat(MAP_TRACKING_GOAL_VALUE, goalValue).commit();
        } else {
            LogUtil.warn(TAG, "saveSportType", "you should init sp");
        }
    }

    public void saveSportType(int type) {
        if (null != mMapTrackingSp) {
            // commit writes synchronously on the calling thread, and its boolean result is
            // discarded.
            mMapTrackingSp.edit().putInt(MAP_TRACKING_SPORT_TYPE, type).commit();
        } else {
            LogUtil.warn(TAG, "saveSportType", "you should init sp");
        }
    }

}
