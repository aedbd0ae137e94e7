package com.huawei.bone.provider;

import android.content.Context;

/**
 * Turns a night's detail string (see ProviderUtil: 432 slots of 200 s; 1 to 9 light sleep,
 * 10 to 49 deep sleep, 50 and above awake, 0 no data) into the forms the screens and the cloud
 * upload use.
 */
public class SleepDataConverter {

    private static final int SLOT_SECONDS = 200;

    private final Context mContext;

    private final String mTag;

    public SleepDataConverter(Context context, String tag) {
        mContext = context;
        mTag = tag;
    }

    public Context getContext() {
        return mContext;
    }

    public String getTag() {
        return mTag;
    }

    /** One value per minute of the day, 1440 comma separated: the value of the slot it lies in. */
    public static String toMinutePoints(Context context, String detail) {
        int[] slots = ProviderUtil.toSlots(detail);
        StringBuilder sb = new StringBuilder();
        for (int minute = 0; minute < 1440; minute++) {
            if (minute > 0) {
                sb.append(',');
            }
            sb.append(slots[minute * 60 / SLOT_SECONDS]);
        }
        return sb.toString();
    }

    /**
     * One value per 20 minutes, 72 comma separated: the average of the group's six slots that
     * are not 0, or 0 when all are.
     */
    public static String toTwentyMinuteSleeps(String detail) {
        int[] slots = ProviderUtil.toSlots(detail);
        StringBuilder sb = new StringBuilder();
        for (int group = 0; group < 72; group++) {
            int sum = 0;
            int count = 0;
            for (int j = 0; j < 6; j++) {
                int v = slots[group * 6 + j];
                if (v > 0) {
                    sum += v;
                    count++;
                }
            }
            if (group > 0) {
                sb.append(',');
            }
            sb.append(count == 0 ? 0 : sum / count);
        }
        return sb.toString();
    }

    /** Minutes of {light sleep, deep sleep, awake, light plus deep}. */
    public static int[] getSleepTimes(String detail) {
        int[] slots = ProviderUtil.toSlots(detail);
        int light = 0;
        int deep = 0;
        int awake = 0;
        for (int v : slots) {
            if (v > 0 && v < 10) {
                light++;
            } else if (v >= 10 && v < 50) {
                deep++;
            } else if (v >= 50) {
                awake++;
            }
        }
        int lightMinutes = light * SLOT_SECONDS / 60;
        int deepMinutes = deep * SLOT_SECONDS / 60;
        return new int[] {lightMinutes, deepMinutes, awake * SLOT_SECONDS / 60,
            lightMinutes + deepMinutes};
    }
}
