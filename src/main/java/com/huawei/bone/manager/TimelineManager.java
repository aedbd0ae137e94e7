package com.huawei.bone.manager;

import android.content.Context;

import com.huawei.bone.db.TimelineRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of the user's time line (such as a new goal) recorded while the app runs, newest
 * last.
 */
public final class TimelineManager {

    private static TimelineManager instance;

    private final List<TimelineRecord> records = new ArrayList<TimelineRecord>();

    private TimelineManager() {
    }

    public static synchronized TimelineManager getInstance(Context context) {
        if (instance == null) {
            instance = new TimelineManager();
        }
        return instance;
    }

    public synchronized void addRecord(TimelineRecord record) {
        records.add(record);
    }
}
