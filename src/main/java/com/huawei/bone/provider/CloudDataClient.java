package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.MotionPath;
import com.huawei.healthcloud.ICloudOperationResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The sport track part of the cloud (see CloudProvider): uploaded tracks are kept on the phone
 * and handed back by download.
 */
public class CloudDataClient {

    /** The tracks uploaded so far, by user. */
    private static final Map<String, List<MotionPath>> UPLOADED = new HashMap<String, List<MotionPath>>();

    private final Context mContext;

    private final String mUserId;

    CloudDataClient(Context context, String userId) {
        mContext = context;
        mUserId = userId;
    }

    public Context getContext() {
        return mContext;
    }

    /** Stores the tracks and reports success. */
    public void uploadMotionPaths(List<MotionPath> paths, ICloudOperationResult<Boolean> callback) {
        synchronized (UPLOADED) {
            List<MotionPath> list = UPLOADED.get(mUserId);
            if (list == null) {
                list = new ArrayList<MotionPath>();
                UPLOADED.put(mUserId, list);
            }
            list.addAll(paths);
        }
        if (callback != null) {
            callback.operationResult(Boolean.TRUE, "", true);
        }
    }

    /**
     * Hands back the user's stored tracks by the day (yyyyMMdd) they started. days and endDate
     * name the range asked for; the stand-in holds only what this phone uploaded.
     */
    public void downloadMotionPaths(int days, String endDate,
            ICloudOperationResult<Map<Integer, MotionPath[]>> callback) {
        Map<Integer, List<MotionPath>> byDay = new HashMap<Integer, List<MotionPath>>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        synchronized (UPLOADED) {
            List<MotionPath> list = UPLOADED.get(mUserId);
            if (list != null) {
                for (MotionPath path : list) {
                    Integer day = Integer.valueOf(format.format(new Date(path.getStartTime())));
                    if (!byDay.containsKey(day)) {
                        byDay.put(day, new ArrayList<MotionPath>());
                    }
                    byDay.get(day).add(path);
                }
            }
        }
        Map<Integer, MotionPath[]> result = new HashMap<Integer, MotionPath[]>();
        for (Map.Entry<Integer, List<MotionPath>> e : byDay.entrySet()) {
            result.put(e.getKey(), e.getValue().toArray(new MotionPath[e.getValue().size()]));
        }
        if (callback != null) {
            callback.operationResult(result, "", true);
        }
    }
}
