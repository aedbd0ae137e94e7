package com.huawei.bone.provider;

/**
 * Helpers for the sleep detail strings: one value per 200 s slot of the day, 432 in all,
 * comma separated.
 */
public final class ProviderUtil {

    /** Slots of 200 s in a day. */
    public static final int SLOTS_OF_DAY = 432;

    private ProviderUtil() {
    }

    /**
     * Gives exactly SLOTS_OF_DAY comma separated whole numbers: missing slots are 0, slots past
     * the day are dropped, and a value that is no number or is below 0 becomes 0.
     */
    public static String normalizeDetail(String detail) {
        String[] parts = (detail == null || detail.trim().length() == 0) ? new String[0]
                : detail.split(",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < SLOTS_OF_DAY; i++) {
            int v = 0;
            if (i < parts.length) {
                try {
                    v = Math.max(0, Integer.parseInt(parts[i].trim()));
                } catch (NumberFormatException e) {
                    v = 0;
                }
            }
            if (i > 0) {
                sb.append(',');
            }
            sb.append(v);
        }
        return sb.toString();
    }

    /** The values of a normalized detail string. */
    static int[] toSlots(String detail) {
        String[] parts = normalizeDetail(detail).split(",");
        int[] slots = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            slots[i] = Integer.parseInt(parts[i]);
        }
        return slots;
    }
}
