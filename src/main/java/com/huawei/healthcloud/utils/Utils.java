/*
 * Static helpers for per-minute indexing, forgiving number parsing, yyyyMMdd date arithmetic and a
 * calorie-to-food phrase. The index helpers flatten a day and a minute into one offset. The number
 * helpers swallow parse errors and fall back to 0. getDetaDay and getPreviousDate depend on
 * parseDate's strict parsing and on formatDate with the same pattern. caloriesToFood picks a
 * string resource by calorie band.
 */
package com.huawei.healthcloud.utils;

import android.content.res.Resources;

import com.huawei.bone.R;
import com.huawei.common.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    /**
     * Divisor in the top band of caloriesToFood, where 800 calories formats as 100.0.
     */
    public static final int A_GRAM_OF_FAT_MEAT = 8;
    public static final String DATE_FORMAT_8 = "yyyyMMdd";
    /**
     * These two ranges only feed the offset factor in getSleepIndex: (24 - 12) / (24 - 0) = 0.5.
     */
    static final int[] APP_SLEEP_CYCLE = new int[]{-12, 12};
    static final int[] DISPLAY_SLEEP_CYCLE = new int[]{0, 24};

    /**
     * Flattens day and minute into one index, then shifts it back by the factor times 1440, which
     * is 0.5 * 1440 = 720. Day 1, minute 30 gives 1440 + 30 - 720 = 750. Day 0 with a minute below
     * 720 gives a negative index.
     */
    public static int getSleepIndex(int m, int day) {
        float OFFSET_FACTOR = (float) (DISPLAY_SLEEP_CYCLE[1] - APP_SLEEP_CYCLE[1])
                / (DISPLAY_SLEEP_CYCLE[1] - DISPLAY_SLEEP_CYCLE[0]);
        return (day * 1440) + m
                - (int) (OFFSET_FACTOR * 1440);
    }

    /**
     * No shift here, unlike getSleepIndex, so day 2, minute 10 gives 2890.
     */
    public static int getSportIndex(int m, int day) {
        return day * 1440 + m;
    }

    /**
     * Returns 0 for null, for the literal "-1" and for any text that is not an int. Other
     * negatives such as "-5" pass through unchanged.
     */
    public static int getIntegerValue(String stringValue) {
        int intValue = 0;
        if (stringValue == null || "-1".equals(stringValue)) {
            return intValue;
        }
        try {
            intValue = Integer.parseInt(stringValue);
        } catch (NumberFormatException e) {
            intValue = 0;
        }
        return intValue;
    }

    /**
     * Parses an int, not a float. Null, zero, negatives and non-int text all give 0, so "3.5"
     * gives 0 while "7" gives 7.
     */
    public static int getFloatValue(String stringValue) {
        int intValue = 0;
        try {
            if (stringValue == null ||
                    Integer.parseInt(stringValue) <= 0) {
                return intValue;
            }
            intValue = Integer.parseInt(stringValue);
        } catch (NumberFormatException e) {
            intValue = 0;
        }
        return intValue;
    }

    /**
     * Both parts must parse as positive ints before dividing, so "3" over "2" gives 1.5, but "1.5"
     * over "2" gives 0. Any exception falls back to 0.
     */
    public static float getUnitValue(String nominator, String dominator) {
        float floatValue = 0.0F;
        try {
            if (nominator != null && Integer.parseInt(nominator) > 0
                    && dominator != null && Integer.parseInt(dominator) > 0) {
                floatValue = Float.parseFloat(nominator)
                        / Integer.parseInt(dominator);
            }
        } catch (Exception e) {
            floatValue = 0.0f;
        }
        return floatValue;
    }

    /**
     * Counts whole days from a to b, both in yyyyMMdd, so two dates two days apart give 2, or -2
     * when reversed. If either fails to parse, the error is logged and deltaTime stays 0, so the
     * result is 0.
     */
    public static int getDetaDay(String a, String b) {
        Calendar calendara = Calendar.getInstance();
        Calendar calendarb = Calendar.getInstance();
        long deltaTime = 0L;
        try {
            calendara.setTime(parseDate(a, DATE_FORMAT_8));
            calendarb.setTime(parseDate(b, DATE_FORMAT_8));
            deltaTime = calendarb.getTimeInMillis() - calendara.getTimeInMillis();
        } catch (ParseException e) {
            LogUtil.error(true, "", new String[] {"Exception e = " + e.getMessage()});

        }
        // Integer division truncates toward zero, so only full 24-hour spans count, and 47 hours
        // gives 1.
        long deltaDay = deltaTime / (1000 * 60 * 60 * 24);
        return (int) deltaDay;
    }

    /**
     * Strict parsing rejects out-of-range fields such as month 13 instead of rolling them over,
     * and unparseable text throws ParseException. A fresh formatter per call keeps callers from
     * sharing one SimpleDateFormat, which is not thread-safe.
     */
    public static Date parseDate(String date, String pattern)
            throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        dateFormat.setLenient(false);
        Date outdate = dateFormat.parse(date);
        return outdate;
    }

    /**
     * Steps back one calendar day and reformats, so month and year boundaries roll over: the first
     * of a month yields the last day of the previous month. A ParseException from bad input
     * reaches the caller.
     */
    public static String getPreviousDate(String date)
            throws ParseException {
        Calendar calendara = Calendar.getInstance();
        calendara.setTime(parseDate(date, Utils.DATE_FORMAT_8));
        calendara.add(Calendar.DAY_OF_YEAR, -1);
        String date3 = formatDate(calendara.getTime(), Utils.DATE_FORMAT_8);
        return date3;
    }

    /**
     * Uses the default locale and time zone, like parseDate, so parsing and then formatting with
     * one pattern gives back the same text.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * Like getUnitValue, but the numerator may be a decimal and is scaled by 1000 first, so "1.5"
     * over "3" gives 500.0. Only NumberFormatException is caught; it is logged and the result
     * stays 0.
     */
    public static float getUnitCaloriesValue(String nominator, String dominator) {
        float floatValue = 0.0F;
        try {
            if (nominator != null && Float.parseFloat(nominator) > 0
                    && dominator != null && Integer.parseInt(dominator) > 0) {
                floatValue = ((Float.parseFloat(nominator)) * 1000)
                        / Integer.parseInt(dominator);
            }
        } catch (NumberFormatException e) {
            LogUtil.error(true, "",
                    new String[] {"NumberFormatException e = " + e.getMessage()});
        }
        return floatValue;
    }

    /**
     * The result is the prefix resource followed by the band resource. Bands run to 5, then 5 to
     * 10, 10 to 20 and 20 to 40, then steps of 20 up to 100 and steps of 50 up to 750, each upper
     * bound inclusive, so 120 picks value_07.
     */
    public static String caloriesToFood(Resources resources, int kali) {
        String kalistr = "";
        String result = resources.getString(R.string.data_sport_energy_info_value_equal);
        // At 5 or below, zero and negatives included, the prefix is cleared, so only the band text
        // is returned.
        if (kali <= 5) {
            result = "";
            kalistr = resources.getString(R.string.data_sport_energy_info_value_00);
        } else if (kali > 5 && kali <= 10) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_01);
        } else if (kali > 10 && kali <= 20) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_02);
        } else if (kali > 20 && kali <= 40) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_03);
        } else if (kali > 40 && kali <= 60) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_04);
        } else if (kali > 60 && kali <= 80) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_05);
        } else if (kali > 80 && kali <= 100) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_06);
        } else if (kali > 100 && kali <= 150) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_07);
        } else if (kali > 150 && kali <= 200) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_08);
        } else if (kali > 200 && kali <= 250) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_09);
        } else if (kali > 250 && kali <= 300) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_10);
        } else if (kali > 300 && kali <= 350) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_11);
        } else if (kali > 350 && kali <= 400) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_12);
        } else if (kali > 400 && kali <= 450) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_13);
        } else if (kali > 450 && kali <= 500) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_14);
        } else if (kali > 500 && kali <= 550) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_15);
        } else if (kali > 550 && kali <= 600) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_16);
        } else if (kali > 600 && kali <= 650) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_17);
        } else if (kali > 650 && kali <= 700) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_18);
        } else if (kali > 700 && kali <= 750) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_19);
        } else if (kali > 750 && kali < 800) {
            kalistr = resources.getString(R.string.data_sport_energy_info_value_20);
        } else if (kali >= 800) {
            kalistr = String.format(resources.getString(R.string.data_sport_energy_info_value_21),
                    kali * 1.0F / A_GRAM_OF_FAT_MEAT);
        }
        return result + kalistr;
    }
}
