/*
 * Parses comma-separated per-slot strings into int arrays and holds shared type constants.
 * Zero-filled blank strings are built once at class load. Sleep values arrive either as raw sync
 * readings, bucketed by getSyncSleepType, or as stored levels. Sports strings always fill a fixed
 * 1440-slot array. Small helpers sum arrays, count positive slots and pick the first non-empty MAC
 * address.
 */
package com.huawei.healthcloud.utils;

import android.text.TextUtils;

import com.huawei.healthcloud.model.HealthData;

public class CloudUtils {
    public static final boolean USE_NEW_CLOUD_API = true;
    /**
     * Each blank string holds count zeros joined by commas, so 144 gives 144 zeros with 143
     * commas. These static fields call the private helper below during class initialization.
     */
    public static final String BLANK_POINTS_1440 = getBlankPointsData(1440);
    public static final String BLANK_POINTS_144 = getBlankPointsData(144);
    public static final String BLANK_POINTS_432 = getBlankPointsData(432);
    public static final int SLEEP_TYPE_NONE = 0;
    public static final int SLEEP_TYPE_DEEP = 1;
    public static final int SLEEP_TYPE_LIGHT = 2;
    public static final int SLEEP_TYPE_AWAKE = 3;
    public static final int DEVICE_TYPE_UNKNOWN = 0;
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_AF500 = 2;
    public static final int DEVICE_TYPE_B1 = 3;
    public static final int DEVICE_TYPE_B2 = 4;
    public static final int MOVE_TYPE_STEP = 1;
    public static final int MOVE_TYPE_RUN = 2;
    public static final int MOVE_TYPE_RIDE = 3;
    public static final int MOVE_TYPE_SLEEP = 4;
    public static final int MOVE_TYPE_CLIMB = 5;

    /**
     * Appends a leading comma and a 0 per slot, then drops the first character, so count 3 builds
     * ",0,0,0" and returns "0,0,0". A count of 0 leaves the builder empty, and substring(1) then
     * throws StringIndexOutOfBoundsException.
     */
    private static String getBlankPointsData(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(',').append(0);
        }
        return sb.substring(1);
    }

    /**
     * Buckets a raw sync value: 1 to 9 give 1, 10 to 49 give 2, 50 and up give 3, and 0 or
     * negatives stay 0. For example, 25 gives 2. These results equal SLEEP_TYPE_DEEP, LIGHT and
     * AWAKE above.
     */
    public static int getSyncSleepType(int syncData) {
        int sleepType = 0;
        if (syncData > 0 && syncData < 10) {
            sleepType = 1;
        } else if (syncData >= 10 && syncData < 50) {
            sleepType = 2;
        } else if (syncData >= 50) {
            sleepType = 3;
        }
        return sleepType;
    }

    /**
     * Maps a level back to one raw value inside its getSyncSleepType bucket: 1 to 5, 2 to 25 and 3
     * to 55, while any other input gives 0. So getSyncSleepType of this result returns the input
     * for 1 to 3.
     */
    public static int converSyncSleepType2Normal(int syncData) {
        int sleepType = 0;
        switch (syncData) {
            case 1:
                sleepType = 5;
                break;
            case 2:
                sleepType = 25;
                break;
            case 3:
                sleepType = 55;
                break;
        }
        return sleepType;
    }

    /**
     * Yields one slot per comma field. Sync data goes through getSyncSleepType, while other data
     * is parsed as is with negatives clamped to 0. For example, "-1,3,60" gives 0,3,60 unbucketed
     * or 0,1,3 bucketed. A non-numeric field throws NumberFormatException, and rowData must not be
     * null.
     */
    public static int[] converSleepsDataDetail2IntArray(String rowData, boolean isSyncData) {
        String[] lines = rowData.split(",");
        int[] result = new int[lines.length];
        if (isSyncData) {
            for (int i = 0; i < result.length; i++) {
                result[i] = getSyncSleepType(Integer.parseInt(lines[i]));
            }
        } else {
            for (int i = 0; i < result.length; i++) {
                result[i] = Integer.parseInt(lines[i]);
                result[i] = result[i] < 0 ? 0 : result[i];
            }
        }
        return result;
    }

    /**
     * Always returns 1440 slots, and a null or empty string gives all zeros. Otherwise each slot
     * reads field i of the split, so fewer than 1440 fields throws ArrayIndexOutOfBoundsException,
     * and any fields beyond 1440 are ignored.
     */
    public static int[] converSportsDataDetail2IntArray(String rowData, boolean isSyncData) {
        int[] result;
        if (TextUtils.isEmpty(rowData)) {
            result = new int[1440];
        } else {
            String[] lines = rowData.split(",");
            result = new int[1440];
            if (isSyncData) {
                for (int i = 0; i < result.length; i++) {
                    // Sync values are decimal, scaled by 1000 and truncated toward zero, so
                    // "0.0125" becomes 12. Negatives are then clamped to 0.
                    result[i] = (int) (Float.parseFloat(lines[i]) * 1000);
                    result[i] = result[i] < 0 ? 0 : result[i];
                }
            } else {
                for (int i = 0; i < result.length; i++) {
                    result[i] = Integer.parseInt(lines[i]);
                    result[i] = result[i] < 0 ? 0 : result[i];
                }
            }
        }
        return result;
    }

    /**
     * Returns the first non-empty MAC address among the arguments and skips null entries. With a
     * null array, no arguments or no non-empty address, it returns the empty string.
     */
    public static String getMacAddress(HealthData... healthData) {
        String macAddress = "";
        if (null != healthData) {
            for (int i = 0; i < healthData.length; i++) {
                String temp = (null == healthData[i] ? null : healthData[i].getMacAddress());
                if (!TextUtils.isEmpty(temp)) {
                    macAddress = temp;
                    break;
                }
            }
        }
        return macAddress;
    }

    /**
     * Plain int addition, so a total past Integer.MAX_VALUE wraps around. A null array throws
     * NullPointerException.
     */
    public static int sum(int[] arr) {
        int result = 0;
        for (int i = 0; i < arr.length; i++) {
            result += arr[i];
        }
        return result;
    }

    /**
     * Counts slots holding a positive value, so {0, 5, -1, 3} gives 2.
     */
    public static int countBiggerThanZero(int[] array) {
        int result = 0;
        for (int i : array) {
            if (i > 0) {
                result++;
            }
        }
        return result;
    }

    /**
     * Unlike the sleep and sports converters, it keeps values exactly as parsed, negatives
     * included, and returns null for null input. An empty string splits into one empty field, so
     * parseInt throws NumberFormatException.
     */
    public static int[] splitAndParseInt(String steps) {
        int[] result;
        if (steps == null) {
            result = null;
        } else {
            String[] lines = steps.split(",");
            result = new int[lines.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = Integer.parseInt(lines[i]);
            }
        }
        return result;
    }
}
