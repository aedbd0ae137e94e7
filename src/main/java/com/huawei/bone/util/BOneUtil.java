/*
 * Gathers static helpers for a wearable-band companion app. They cover connectivity and storage
 * checks, parsing date strings into yyyymmdd ints and time strings into hhmm ints, toasts,
 * sleep-detail cleanup, per-device-type feature gates, locale and help-URL building, APK signature
 * checks, and thin wrappers over settings, preferences and database accessors. Several helpers
 * chain: getInteger feeds stringArrayToIntArray, which feeds both the sleep-point parser and
 * isCurrentVersionLowThan, and that comparison drives the multi-clock, do-not-disturb and
 * auto-screen gates. No shown method writes static state, so device type, country, user id and
 * cloud switch are read afresh on each call. The restart helpers depend on order: device info is
 * cleared and services are stopped before the app is relaunched and exited.
 */
package com.huawei.bone.util;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.ContactsContract.Contacts;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.af500.baseband.BleService;
import com.huawei.af500.dfu.DfuService;
import com.huawei.af500.service.BandStUpdateService;
import com.huawei.af500.service.BandUpdateService;
import com.huawei.af500.service.PhoneAlarm;
import com.huawei.bone.service.UpdateAppService;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.CloudSwitchDao;
import com.huawei.bone.db.CloudSwitchTable;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.db.LoginType;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.db.VoidDisturbDao;
import com.huawei.bone.db.VoidDisturbTable;
import com.huawei.bone.db.MemberDataTable;
import com.huawei.bone.provider.SleepDataResult;
import com.huawei.bone.service.PhoneService;
import com.huawei.bone.service.SynCloudService;
import com.huawei.bone.service.UpdateBandService;
import com.huawei.bone.service.UploadDataService;
import com.huawei.bone.sns.model.UserBasicInfo;
import com.huawei.bone.ui.login.LogoutActivity;
import com.huawei.common.app.AppManager;
import com.huawei.common.util.CryptoUtil;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.util.SettingsUtil;
import com.huawei.healthcloud.cardui.amap.service.GaoDeLocationService;
import com.huawei.healthcloud.cardui.amap.service.GoogleLocationService;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.kidwatch.common.lib.utils.ToastStyleUtil;
import com.huawei.messagecenter.util.HelpUrls;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Every member is static, and the only non-final static field, baseHelpUrl, is read but never
 * reassigned here, so calls share no changing state apart from what the settings, preference and
 * database helpers store.
 */
public class BOneUtil {
    /**
     * Log tag used by every LogUtil call in this class except the three support checks that log
     * the raw device type under the tag "selectDeviceType".
     */
    private static final String TAG = "BOneUtil";

    /**
     * Lowercase language code matched case-insensitively in isChinese. The B0 and B2 URL builders
     * also pass it as the format argument when the stored country is CN.
     */
    private static final String LANGUAGE_CHINESE = "zh";

    /**
     * Together with the next two codes, lists the only regions for which isChinese returns true.
     * Any other region with language zh, for example zh-SG, gives false.
     */
    private static final String LANGUAGE_COUNTRY_CHINESE = "cn";

    private static final String LANGUAGE_COUNTRY_HONGKONG = "hk";

    private static final String LANGUAGE_COUNTRY_TAIWAN = "tw";

    /**
     * 这是30分钟，为什么定义为sLatencyIntervalTime？
     */
    public static final int sLatencyIntervalTime30min = 30;

    private static final SimpleDateFormat mFormatDay = new SimpleDateFormat("yyyyMMdd",
            Locale.ENGLISH);

    /**
     * Result codes of getSleepQuality, ordered from best to worst. SLEEP_QUALITY_NO_DATA is
     * reserved for a total sleep time of zero or less.
     */
    public static final int SLEEP_QUALITY_GOOD = 0;

    public static final int SLEEP_QUALITY_NORMAL = 1;

    public static final int SLEEP_QUALITY_BAD = 2;

    public static final int SLEEP_QUALITY_NO_DATA = 3;

    /**
     * Uppercase country codes compared with the value from BOneDBUtil.getCountryFromDB. France,
     * Russia and India pick the alternative URL resource in getB0PropagateUrl and the alternative
     * brand key in getB0BrandName.
     */
    private static final String SERVER_COUNTRY_CHINA = "CN";

    private static final String SERVER_COUNTRY_FRANCE = "FR";

    private static final String SERVER_COUNTRY_RUSSIA = "RU";

    private static final String SERVER_COUNTRY_INDIA = "IN";

    /** The B0's help page under the help pages' address (the setting help.base.url). */
    private static String baseHelpUrl = "index.jsp?lang=%s&brand=%s";

    /**
     * Per-index key table for encryptMyxor. The key argument indexes it directly, so any index
     * outside the table throws ArrayIndexOutOfBoundsException instead of wrapping around.
     */
    private static final byte[] xorKey = {
            0, 0, 0, 0, 0, 0
    };

    /**
     * get is eu version
     * 
     * @param context
     * @return
     */
    public static boolean isEUVersion(Context context) {
        // Passes straight through to DateUtil, as do the next two checks; the region rules are not
        // decided in this class.
        return DateUtil.isEUVersion(context);
    }

    /**
     * get is support eu login
     * 
     * @param context
     * @return
     */
    public static boolean isSupportEULogin(Context context) {
        return DateUtil.isSupportEULogin(context);
    }

    /**
     * get is support login
     * 
     * @param context
     * @return
     */
    public static boolean isSupportLogin(Context context) {
        return DateUtil.isSupportLogin(context);
    }

    /**
     * isServiceRunning
     * 
     * @param context
     * @param className
     *            class name
     * @return boolean
     */
    public static boolean isServiceRunning(Context context, String className) {
        LogUtil.debug(false, TAG, "=====Enter isServiceRunning");
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 50 running services reported by ActivityManager are inspected, so a
        // service beyond that count is reported as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(50);

        if (serviceList == null || serviceList.size() <= 0) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            // Compares fully qualified class names exactly, so callers must pass a value such as
            // SomeService.class.getName(), not a simple name.
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        LogUtil.debug(false, TAG, "=====Leave isServiceRunning isRunning:" + isRunning);
        return isRunning;
    }

    /**
     * Get app current version
     * 
     * @param context
     *            current context
     * @return version
     */
    public static int getAppVersion(Context context) {
        // 1 is returned as the fallback when getPackageInfo throws NameNotFoundException for this
        // package.
        int versionCode = 1;
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            LogUtil.error(true, TAG, "getAppVersion() Exception=" + e.getMessage());
        }
        LogUtil.debug(TAG, "getAppVersion() return=" + versionCode);
        return versionCode;
    }

    /**
     * Get app current version name
     * 
     * @param context
     *            current context
     * @return version
     */
    public static String getAppVersionName(Context context) {
        // "1.0" is the fallback name when the package lookup throws. Otherwise the manifest
        // versionName is returned as is.
        String versionName = "1.0";
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            LogUtil.error(true, TAG, "getAppVersionName() Exception=" + e.getMessage());
        }
        LogUtil.debug(TAG, "getAppVersionName() return=" + versionName);
        return versionName;
    }

    /**
     * Whether the network is available
     * 
     * @param context
     *            Current Activity
     * @return true if the network is available, otherwise false
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Requires an established connection. isNetworkAvailable below only asks isAvailable,
        // which can be true before any connection exists.
        return info != null && info.isConnected();
    }

    /**
     * isNetworkAvailable
     * 
     * @param context
     *            Current Activity
     * @return true if the network is available, otherwise false
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * Whether to connect to a WIFI network
     * 
     * @param context
     *            Current Activity
     * @return true, connected in a Wifi network; otherwise, else
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Looks only at the active network, so a joined Wi-Fi network that is not the active one
        // yields false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * isRoamingNetwork
     * 
     * @param context
     *            Current Activity
     * @return true, Roaming network; otherwise, else
     */
    public static boolean isRoamingNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Roaming is read from the active network only; with no active network the answer is
        // false.
        return info != null && info.isRoaming();
    }

    /**
     * Whether the space in the memory
     * 
     * @param memoryDir
     *            Memory card or mobile
     * @param size
     *            Storage file size
     * @return true, space in the memory; otherwise, else
     */
    public static boolean isMemoryEnough(File memoryDir, long size) {
        StatFs stat = new StatFs(memoryDir.getAbsolutePath());
        // Free bytes are available blocks times block size, computed in double so the product
        // cannot overflow int. Only 90% of that counts as usable.
        double sdFree = stat.getAvailableBlocks() * (double) stat.getBlockSize();
        sdFree *= 0.9;

        // Strict comparison after truncating to long. With 1000 blocks of 4096 bytes, usable space
        // is 3,686,400 bytes, so a size of 3,686,400 gives false and 3,686,399 gives true.
        if ((long) sdFree <= size) {
            return false;
        }
        return true;
    }

    /**
     * get the date format
     * 
     * @param context
     *            context
     * @return date value
     */
    public static String getDateFormat(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
    }

    /**
     * To get the current system time
     * 
     * @return system time
     */
    public static String getShortDate() {
        Calendar calendar = Calendar.getInstance();
        // Uses the same pattern that getSyncDateFromTimeString parses, so the output round-trips
        // through that method at minute precision. Locale.ENGLISH keeps the digits ASCII whatever
        // the user locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        String time = format.format(calendar.getTime());

        LogUtil.debug(TAG, "getShortDate():" + time);
        return time;
    }

    /**
     * getSyncDateFromTimeString
     * 
     * @param s
     *            String
     * @return Date
     */
    public static Date getSyncDateFromTimeString(String s) {
        // Stays null when the text does not match "yyyy/MM/dd HH:mm", so callers must check for
        // null before using the result.
        Date date = null;

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getDefault());
            date = format.parse(s);
        } catch (ParseException e) {
            LogUtil.debug(true, TAG, "parse date wrong:" + s);
        }
        return date;
    }

    /**
     * To get the current system date
     * 
     * @return System time
     */
    public static String getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        // Month-first order, for example "03/01/2015", unlike the year-first pattern of
        // getShortDate.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(calendar.getTime());
    }

    /**
     * The current page pops-up prompt
     * 
     * @param context
     *            Current Activity
     * @param redId
     *            Need to prompt the content identifying
     * @param duration
     *            How long pop-up effective
     */
    public static void showToast(Context context, int redId, int duration) {
        // The resource is resolved here only because context is known to be non-null. The string
        // overload repeats the null check for direct callers.
        if (null != context) {
            showToast(context, context.getString(redId), duration);
        } else {
            LogUtil.error(TAG, "showToast() error, context is null");
        }
    }

    /**
     * The current page pops-up prompt
     * 
     * @param context
     *            Current Activity
     * @param str
     *            Need to prompt the content
     */
    public static void showToast(Context context, String str) {
        showToast(context, str, Toast.LENGTH_SHORT);
    }

    /**
     * The current page pops-up prompt
     * 
     * @param context
     *            Current Activity
     * @param str
     *            Need to prompt the content
     * @param duration
     *            How long pop-up effective
     */
    public static void showToast(Context context, String str, int duration) {
        if (context == null) {
            LogUtil.error(TAG, "showToast() error, context=null");
            return;
        }
        // On this branch the duration argument is ignored and LENGTH_SHORT is always used. Only
        // the custom-layout branch honours duration.
        if (ToastStyleUtil.useSystemToast()) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        } else {
            Toast toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because the Toast owns the view. The layout must contain
            // tv_toast_message, or the next line's lookup returns null.
            View view = inflater.inflate(R.layout.bone_toast, null);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_toast_message);
            tvMessage.setText(str);
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * isBluetoothOn
     */
    public static boolean isBluetoothOn() {
        // 之是获取默认的蓝牙适配器
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter is treated the same as one with Bluetooth switched
        // off.
        if (bluetoothAdapter == null) {
            LogUtil.error(TAG, "Device don't surpport bluetooth....");
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Xor encryption
     * 
     * @param str
     *            value to encrypt
     * @param key
     *            index into the key
     * @return encrypted byte
     */
    public static byte encryptMyxor(int str, int key) {
        // XORs the low bits of str with the key byte at index key and keeps the lowest 8 bits.
        // Applying it twice with the same index gives back the original byte.
        return (byte) (((xorKey[key] ^ str)) & 0xff);
    }

    /**
     * getFloat
     * 
     * @param input
     *            Input value
     * @param def
     *            Default value
     * @return Float
     */
    public static Float getFloat(String input, Float def) {
        Float ret = def;

        // Null, empty and whitespace-only input skip parsing and yield def. Otherwise the trimmed
        // text is parsed, so " 2.5 " gives 2.5.
        if (input != null && input.trim().length() != 0) {
            String str = input.trim();
            try {
                // Any parse failure, for example "abc", is logged and def is kept, so callers
                // cannot tell a bad string from one that holds the default value.
                ret = Float.valueOf(str);
            } catch (Exception ex) {
                LogUtil.error(true, TAG, "getFloat()->Float.valueOf(" + str + ") Exception="
                        + ex.getMessage());
            }
        }
        return ret;
    }

    /**
     * getFloat
     * 
     * @param input
     *            Input value
     * @return Float
     */
    public static Float getFloat(String input) {
        // Defaults to 0, so an unparseable string reads as 0.
        return getFloat(input, Float.valueOf(0));
    }

    /**
     * 将指定的String转换为int, 如果指定的String是null或指定的String的长度为0 或转换是发生异常, 则返回指定的默认值
     * 
     * @param input
     *            指定的String
     * @param def
     *            指定的默认值
     * @return int
     */
    public static int getInteger(String input, int def) {
        int ret = def;

        // Null or blank input returns def without logging anything.
        if (input == null || input.trim().length() == 0) {
            return ret;
        }

        String str = input.trim();
        try {
            // Integer parsing is tried first; a decimal such as "12.7" fails here and goes to the
            // float fallback.
            ret = Integer.parseInt(str);
        } catch (Exception ex) {
            LogUtil.error(true, TAG, "getInteger()->Integer.valueOf(" + str + ") Exception="
                    + ex.getMessage());

            try {
                // The float fallback truncates toward zero, so "12.7" gives 12 and "-3.9" gives
                // -3. An out-of-range value such as "3000000000" saturates to Integer.MAX_VALUE.
                // Only when both parses fail does def remain.
                ret = Float.valueOf(str).intValue();
            } catch (Exception e) {
                LogUtil.error(true, TAG, "getInteger()->Float.valueOf(" + str + ") Exception="
                        + e.getMessage());
            }
        }

        return ret;
    }

    /**
     * 将指定的String转换为int, 如果指定的String是null或指定的String的长度为0 或转换是发生异常, 则返回指定的默认值
     * 
     * @param input
     *            指定的String
     * @return int
     */
    public static int getInteger(String input) {
        // Defaults to 0; stringArrayToIntArray uses the two-argument form with -1 instead.
        return getInteger(input, 0);
    }

    /**
     * getDouble
     * 
     * @param input
     *            Input value
     * @return Double
     */
    public static Double getDouble(String input) {
        return getDouble(input, Double.valueOf(0));
    }

    /**
     * getDouble
     * 
     * @param input
     *            Input value
     * @param def
     *            Default value
     * @return Double
     */
    public static Double getDouble(String input, Double def) {
        Double ret = def;

        if (input != null && input.trim().length() != 0) {
            String str = input.trim();
            try {
                // Unlike getInteger there is no second attempt; any failure leaves def.
                ret = Double.valueOf(str);
            } catch (Exception ex) {
                LogUtil.error(true, TAG, "getDouble()->Double.valueOf(" + str + ") Exception="
                        + ex.getMessage());
            }
        }
        return ret;
    }

    /**
     * checkHeight
     * 
     * @param value
     *            Input value
     * @return HeightType
     */
    public static HeightType checkHeight(int value) {
        HeightType result = HeightType.OK;

        // Both bounds are exclusive limits, so 90 and 240 are still OK, 89 is LOWSHORT and 241 is
        // TOOLONG.
        if (value < 90) {
            result = HeightType.LOWSHORT;
        } else if (value > 240) {
            result = HeightType.TOOLONG;
        }

        return result;
    }

    /**
     * checkWeight
     * 
     * @param value
     *            Input value
     * @return WeightType
     */
    public static WeightType checkWeight(int value) {
        WeightType result = WeightType.OK;

        // 30 and 400 are still OK; values below 30 are LOWTHIN and values above 400 are TOOFAT.
        if (value < 30) {
            result = WeightType.LOWTHIN;
        } else if (value > 400) {
            result = WeightType.TOOFAT;
        }

        return result;
    }

    /**
     * 设定了起始时间为1970年1月1日，本方法将指定的String转换为其相应的Date且作为yyyymmdd的表达方式 如果指定的String是null或
     * 指定的String的长度为0, 则返回1970年1月1日 如果指定的String长度小于10, 则直接转为int, 否则通过遍历指定的
     * String提取出字符'0'，'1'，'2'，'3'，'4'，'5'，'6'， '7' ，'8'，'9'的并转换为其相应的int值来得到相应的date (yyyymmdd)。 如果不能组成date
     * (yyyymmdd)，则返回1900年1月1日
     * 
     * @param dateText
     *            指定的String
     * @return int
     */
    public static int getDate(String dateText) {
        // Result returned for null or empty input. Note that 1900-01-01, not this value, is the
        // result for text that cannot be split into three parts.
        int ret = 19700101;

        LogUtil.debug(TAG, "getDate()->input value " + dateText);

        if (!TextUtils.isEmpty(dateText)) {
            // Text shorter than 10 characters is first tried as a ready-made yyyymmdd number, so
            // "20150301" returns 20150301 directly. If that parse fails, as for "2015/3/1", the
            // code falls through to the splitting loop below.
            if (dateText.length() < 10) {
                try {
                    return Integer.parseInt(dateText);
                } catch (Exception ex) {
                    LogUtil.error(true, TAG, "getDate() Exception " + ex.getMessage()
                            + " input value is " + dateText);
                }
            }

            // Every non-digit character closes a cell: the first closes the year and the second
            // the month. Tracing "2015-03-01": the first '-' sets 20150000, the second adds 300,
            // and the remaining "01" adds 1, giving 20150301.
            char[] chars = dateText.toCharArray();
            int cells = 0;
            String cellText = "";

            for (char c : chars) {
                if (c < '0' || c > '9') {
                    switch (cells) {
                        // year
                        case 0:
                            // A cell with no digits, such as two separators in a row, makes
                            // Integer.parseInt throw NumberFormatException. This parse is outside
                            // any try, so the exception leaves getDate.
                            ret = Integer.parseInt(cellText) * 10000;
                            break;

                        // month
                        case 1:
                            ret += Integer.parseInt(cellText) * 100;
                            break;

                        default:
                            break;
                    }

                    cellText = "";
                    cells++;
                } else {
                    cellText += c;
                }
            }

            // Exactly two separators are needed. "2015-03-01 10:00" has four, so it falls to
            // 19000101 even though it starts with a valid date.
            if (cells == 2) {
                ret += Integer.parseInt(cellText);
            } else {
                ret = 19000101;
            }
        }

        return ret;
    }

    /**
     * 返回指定的date (yyyymmdd)对应的year (yyyy)
     * 
     * @param date
     *            指定的date (yyyymmdd)
     * @return int
     */
    public static int getYear(int date) {
        // For 20150301, integer division by 10000 gives 2015.
        return date / 10000;
    }

    /**
     * 返回指定的date (yyyymmdd)对应的month (mm)
     * 
     * @param date
     *            指定的date (yyyymmdd)
     * @return int
     */
    public static int getMonth(int date) {
        // For 20150301 the last four digits are 0301, and dividing by 100 gives the month 3.
        return (date % 10000) / 100;
    }

    /**
     * 返回指定的date (yyyymmdd)对应的日 (dd)
     * 
     * @param date
     *            指定的date (yyyymmdd)
     * @return int
     */
    public static int getDay(int date) {
        // For 20150301 the last two digits give the day, 1.
        return (date % 10000) % 100;
    }

    /**
     * 本方法将指定的String转换为其相应的Time且作为hhmm的表达方式 如果指定的String是null或
     * 指定的String的长度为0 或转换是发生异常, 则返回00:00 否则从指定的String中提取出时间 (hhmm) 并转换为int
     * 
     * @param timeText
     *            指定的String, 如10:05
     * @return int
     */
    public static int getTime(String timeText) {
        int ret = 0;

        LogUtil.debug(TAG, "getTime()->input value " + timeText);

        // Any parse error leaves ret at 0, which reads as 00:00 and cannot be told apart from a
        // real midnight.
        try {
            if (!TextUtils.isEmpty(timeText)) {
                if (timeText.contains(":")) {
                    String[] text = timeText.split(":");
                    // "10:05" gives 10*100+5 = 1005. "10:" splits into one element, so text[1]
                    // throws and the caught exception leaves 0.
                    ret = Integer.parseInt(text[0]) * 100 + Integer.parseInt(text[1]);
                } else {
                    // Text without a colon is taken as an hhmm number already, so "1005" gives
                    // 1005 and "10" gives 10, meaning 00:10.
                    ret = Integer.parseInt(timeText);
                }
            }
        } catch (Exception ex) {
            LogUtil.debug(true, TAG, "getTime() Exception " + ex.getMessage() + " input value is "
                    + timeText);
        }

        return ret;
    }

    /**
     * 将时间格式化为hh:mm的格式
     * 
     * @param hours
     *            int
     * @param minutes
     *            int
     * @return String
     */
    public static String getFormateTime(int hours, int minutes) {
        // Excess minutes carry into hours, but hours are never wrapped at 24. So (1, 75) gives
        // "02:15" and (23, 90) gives "24:30".
        hours += minutes / 60;
        minutes = minutes % 60;
        String result = String.valueOf(hours);
        String min = String.valueOf(minutes);
        result = hours < 10 ? ("0" + result) : result;
        min = minutes < 10 ? ("0" + min) : min;
        return result + ":" + min;
    }

    /**
     * 返回指定的time (hhmm)对应的小时 (hh)
     * 
     * @param time
     *            指定的time (hhmm)
     * @return int
     */
    public static int getHour(int time) {
        // For 1005, integer division by 100 gives hour 10.
        return time / 100;
    }

    /**
     * 返回指定的time (hhmm)对应的分钟 (mm)
     * 
     * @param time
     *            指定的time (hhmm)
     * @return int
     */
    public static int getMinute(int time) {
        // For 1005 the remainder by 100 gives minute 5.
        return time % 100;
    }

    /**
     * getFormatDate
     * 
     * @param year
     *            year
     * @param month
     *            month
     * @param day
     *            day
     * @param formatStr
     *            format string
     * @return String
     */
    public static String getFormatDate(int year, int month, int day, String formatStr) {
        SimpleDateFormat format;
        // An empty pattern selects the locale's short date style, and the cast assumes DateFormat
        // returns a SimpleDateFormat. A non-empty pattern is applied with Locale.ENGLISH so digits
        // and month names do not follow the user locale.
        if (TextUtils.isEmpty(formatStr)) {
            format = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        } else {
            format = new SimpleDateFormat(formatStr, Locale.ENGLISH);
        }
        format.setTimeZone(TimeZone.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // Calendar months are zero-based, hence month - 1. The calendar is lenient by default, so
        // (2015, 2, 30) rolls over to 2 March. The time-of-day fields keep the current clock time.
        calendar.set(year, month - 1, day);

        return format.format(calendar.getTime());
    }

    /**
     * getFormatDate
     * 
     * @param date
     *            date
     * @param formatStr
     *            format string
     * @return String
     */
    public static String getFormatDate(int date, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // Splits the yyyymmdd int with the helpers above, so 20150301 with "yyyy/MM/dd" formats as
        // "2015/03/01".
        calendar.set(BOneUtil.getYear(date),
                BOneUtil.getMonth(date) - 1,
                BOneUtil.getDay(date));

        return format.format(calendar.getTime());
    }

    /**
     * 获取用户AccessToken
     * 
     * @param context
     *            上下文
     * @return AccessToken
     */
    public static String getAccessToken(Context context) {
        // Stays empty when context is null, when the current user has no config row, or when
        // decryption fails.
        String accessToken = "";

        if (context == null) {
            LogUtil.error(TAG, "getAccessToken() context is null");
        } else {
            String userId = BOneDBUtil.getUserIDFromDB(context);
            UserConfigTable userConfig = BOneDBUtil.getUserConfigTable(context, userId);

            if (userConfig != null) {
                // The token is kept encrypted in the user config table and decrypted on every
                // call. An empty or undecryptable stored value yields "".
                accessToken = BOneUtil.decrypt(context, userConfig.accessToken);
            }
        }

        return accessToken;
    }

    /**
     * getDefaultUserID
     * 
     * @return 缺省账号
     */
    public static String getDefaultUserID() {
        return "default_userid";
    }

    /**
     * 获取登录类型的字符串
     * 
     * @param context
     *            上下文
     * @param loginType
     *            登录类型
     * @return 登录类型的字符串
     */
    public static String getLoginTypeString(Context context, int loginType) {
        String loginTypeString = "";

        // loginType is compared against enum ordinals, so the stored int only maps correctly while
        // the LoginType declaration order stays the same. An unknown value returns "".
        if (LoginType.Huawei.ordinal() == loginType) {
            loginTypeString = context.getString(R.string.login_type_huawei);
        } else if (LoginType.SinaWeibo.ordinal() == loginType) {
            loginTypeString = context.getString(R.string.login_type_sinaweibo);
        } else if (LoginType.TencentWeibo.ordinal() == loginType) {
            loginTypeString = context.getString(R.string.login_type_tencentweibo);
        } else if (LoginType.QQ.ordinal() == loginType) {
            loginTypeString = context.getString(R.string.login_type_qq);
        } else if (LoginType.Baidu.ordinal() == loginType) {
            loginTypeString = context.getString(R.string.login_type_baidu);
        } else if (LoginType.Weixin.ordinal() == loginType) {
            loginTypeString = context.getString(R.string.login_type_weixin);
        } else if (LoginType.Facebook.ordinal() == loginType) {
            loginTypeString = context.getString(R.string.login_type_facebook);
        } else if (LoginType.Twitter.ordinal() == loginType) {
            loginTypeString = context.getString(R.string.login_type_twitter);
        } else if (LoginType.Line.ordinal() == loginType) {
            loginTypeString = context.getString(R.string.login_type_line);
        }

        return loginTypeString;
    }

    /**
     * encrypt
     * 
     * @param context
     *            context
     * @param s
     *            String which need to encrypt
     * @return encrypted string
     */
    public static String encrypt(Context context, String s) {
        String ret = "";

        try {
            // Null or empty input skips the cipher and returns "". An exception from CryptoUtil is
            // logged and also gives "", so callers cannot tell failure from empty input.
            if (!TextUtils.isEmpty(s)) {
                ret = CryptoUtil.encrypt(context, s);
            }
        } catch (Exception ex) {
            LogUtil.error(true, TAG, "encrypt() Exception=" + ex.getMessage());
        }

        return ret;
    }

    /**
     * decrypt
     * 
     * @param context
     *            context
     * @param s
     *            String which need to decrypt
     * @return decrypted string
     */
    public static String decrypt(Context context, String s) {
        String ret = "";

        try {
            // Same contract as encrypt: empty input and any decryption failure both give "".
            if (!TextUtils.isEmpty(s)) {
                ret = CryptoUtil.decrypt(context, s);
            }
        } catch (Exception ex) {
            LogUtil.error(true, TAG, "decrypt() Exception=" + ex.getMessage());
        }

        return ret;
    }

    /* sleep 睡眠质量算法判定 */
    /**
     * getSleepQuality
     * 
     * @param deepSleepTime
     *            deepSleepTime
     * @param totalSleepTime
     *            totalSleepTime
     * @return SLEEP_QUALITY_GOOD/SLEEP_QUALITY_NORMAL/SLEEP_QUALITY_BAD/SLEEP_QUALITY_NO_DATA
     */
    public static int getSleepQuality(int deepSleepTime, int totalSleepTime) {
        int status = SLEEP_QUALITY_GOOD;
        LogUtil.debug(TAG, "getSleepQuality: deepSleepTime = " + deepSleepTime);
        LogUtil.debug(TAG, "getSleepQuality: totalTimes = " + totalSleepTime);
        // Total sleep decides whether there is data at all. Deep sleep alone then picks the grade:
        // 180 or more is good, 61 to 179 normal, 60 or less bad. For example deep 120 with total
        // 400 is NORMAL, and deep 200 with total 0 is NO_DATA.
        if (totalSleepTime > 0) {
            if (deepSleepTime >= 180) {
                status = SLEEP_QUALITY_GOOD;
            } else if (deepSleepTime > 60) {
                status = SLEEP_QUALITY_NORMAL;
            } else {
                status = SLEEP_QUALITY_BAD;
            }
        } else {
            status = SLEEP_QUALITY_NO_DATA;
        }

        return status;
    }

    /**
     * 距离/身高单位
     */
    public static final int UNIT_TYPE_EN = 0;

    /**
     * Chinese-style units, the value getUnitType returns in every case except both stored unit
     * types being 1.
     */
    public static final int UNIT_TYPE_ZH = 1;

    /**
     * Default unit selection, equal to UNIT_TYPE_ZH.
     */
    public static final int UNIT_TYPE_DEFAULT = UNIT_TYPE_ZH;

    /**
     * 得到 单位类型，公英制或者中国
     * 
     * @param context
     *            context
     * @return UNIT_TYPE_EN/UNIT_TYPE_ZH
     */
    public static int getUnitType(Context context) {
        int type = 1;
        String userId = BOneDBUtil.getUserIDFromDB(context);
        UserInfoTable userData = BOneDBUtil.getUserInfoTable(context, userId);
        // Reads the current user's row without a null check, so a user info record must exist.
        // Both unit fields at 0 select UNIT_TYPE_ZH.
        if ((0 == userData.heightUnitType) && (0 == userData.weightUnitType)) {
            type = UNIT_TYPE_ZH;
        } else if ((1 == userData.heightUnitType) && (1 == userData.weightUnitType)) {
            type = UNIT_TYPE_EN;
        } else {
            type = UNIT_TYPE_ZH;
        }
        LogUtil.debug(TAG, "getUnitType: value = " + type);
        return type;
    }

    /**
     * getDevicesInfo
     * 
     * @param context
     *            context
     * @return devices information
     */
    public static String getDevicesInfo(Context context) {
        StringBuffer info = new StringBuffer();

        // Each entry starts with a newline and the text ends with one, so the result can be
        // appended directly after other report text.
        info.append("\nMODLE: " + Build.MODEL);

        info.append("\nSDK VERSION: " + Build.VERSION.SDK);
        info.append("\nMODLE VERSION: " + Build.VERSION.RELEASE);
        info.append("\nAPP VERSION: " + getAppVersionName(context));
        info.append("\nBand VERSION: " + DeviceUtil.getDeviceVersion(context));
        info.append("\n");

        return info.toString();
    }

    /**
     * 获取IMEI
     * 
     * @param context
     *            上下文
     * @return 返回IMEI
     */
    public static String getIMEI(Context context) {
        String imei = "";

        if (context == null) {
            return imei;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the phone-state permission on the calling app; only a null context is handled
        // here.
        imei = telephonyManager.getDeviceId();

        return imei;
    }

    /**
     * 判断当前Local是不是阿拉伯们语言
     * 
     * @param context
     *            上下文
     * @return 是阿拉伯们语言，返回true，否则返回false
     */
    public static boolean isArabic(Context context) {
        boolean isArabicValue = false;
        if (context != null) {
            // Compares only the language of the resources' configured locale, so any Arabic region
            // matches.
            String language = context.getResources().getConfiguration().locale.getLanguage();

            if ("ar".equalsIgnoreCase(language)) {
                // this is locale ar
                isArabicValue = true;
            }
        }
        return isArabicValue;
    }

    /**
     * isEnglish
     * 
     * @param context
     *            上下文
     * @return 判断当前Local是不是英语
     */
    public static boolean isEnglish(Context context) {
        boolean isEnglish = false;
        if (context != null) {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            // Locale.ENGLISH.getLanguage() is "en", so en-US, en-GB and every other English region
            // all match.
            if (Locale.ENGLISH.getLanguage().equalsIgnoreCase(language)) {
                // this is locale en
                isEnglish = true;
            }
        }
        return isEnglish;
    }

    /**
     * 判断当前Local是否是中文的，包括特殊国家
     * 
     * @param context
     *            上下文
     * @return 是中文：true，否则：false
     */
    public static boolean isChinese(Context context) {
        boolean isChinese = false;
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            String country = configuration.locale.getCountry();
            String language = configuration.locale.getLanguage();
            LogUtil.debug(TAG, "isChinese(): country = " + country + ", language = " + language);

            // Requires both the zh language and one of the three listed regions, compared
            // case-insensitively. zh-CN, zh-HK and zh-TW pass.
            if (LANGUAGE_CHINESE.equalsIgnoreCase(language)
                    && (LANGUAGE_COUNTRY_CHINESE.equalsIgnoreCase(country)
                            || LANGUAGE_COUNTRY_HONGKONG.equalsIgnoreCase(country)
                            || LANGUAGE_COUNTRY_TAIWAN.equalsIgnoreCase(country))) {
                // this is locale zh
                isChinese = true;
                LogUtil.debug(TAG, "isChinese()=true");
            } else {
                LogUtil.debug(TAG, "isChinese()=false");
            }
        }
        return isChinese;
    }

    /*
     * 睡眠数据重新归类：两段睡眠之间长度大于3且小于30个点的间隔转换为睡眠点(60)
     */
    public static synchronized SleepDataResult resetSleepDetailData(SleepData sleepData) {
        // Being static synchronized, this method locks on the BOneUtil class. It therefore never
        // runs alongside the other static synchronized methods here, such as
        // getSelectDeviceTypeName.
        SleepDataResult result = null;
        if ((null == sleepData) || TextUtils.isEmpty(sleepData.sleepDetail)) {
            return null;
        }
        // The detail is a comma-separated list of points. Each point becomes -1 if unparseable and
        // is then cleaned in place, so values of -1 or above 50 count as awake (0).
        result = new SleepDataResult();
        // 取出全部点
        int[] data = BOneUtil.stringArrayToIntArray(sleepData.sleepDetail.split(","));
        // 处理点
        data = BOneUtil.getSleepDetailCleanIntArr(data);
        // Defensive check; after the split there is at least one element.
        if ((data == null) || (data.length == 0)) {
            return null;
        }
        // 睡眠分段，处理分类点
        int cursor = 0;
        int typeCount = 0;
        int countPak = 0;
        int start = 0;
        // Each pass finds one run of positive points and the start of the next run, and may fill
        // the gap between them. An all-zero detail breaks out at once and returns the cleaned data
        // with both counts at 0.
        for (cursor = 0; cursor < data.length; cursor++) {
            // 获取开始点
            start = getSleepStart(data, cursor);
            if (start == -1) {
                // 没找到表示后面无睡眠点
                break;
            }
            // 获取结束点
            int end = getSleepEnd(data, start);
            // 找下一个开始点
            cursor = getSleepStart(data, end + 1);
            // No later run means the trailing gap after the last run is never filled.
            if (cursor == -1) {
                // 没找到表示后面无睡眠点
                break;
            }
            // 判断中间是否可以转换成睡眠点
            int sleepTranslateLimit = 30;
            // The gap length is cursor - end - 1, and only gaps of 4 to 29 points are filled. For
            // "5,5,0,0,0,0,0,7" the first run ends at 1 and the next starts at 7, so the gap is 5
            // and indexes 2 to 6 become 60.
            if (((cursor - end - 1) > 3) && ((cursor - end - 1) < sleepTranslateLimit)) {
                // 进行转换
                countPak++;
                for (int i = (end + 1); i < cursor; i++) {
                    // 60 lies above the cleaning limit of 50, so filled points stay
                    // distinguishable from measured ones. Being positive, they also read as sleep
                    // if the array is scanned again.
                    data[i] = 60;
                    typeCount++;
                }
            }
            // Stops when the next run starts at the last index, since no gap can follow it.
            if (cursor >= (data.length - 1)) {
                break;
            }
            // 下一轮从下一个开始点开始查找
            cursor--;
        }
        // convertedCount is the number of points set to 60 and segmentCount the number of gaps
        // filled; for the example above these are 5 and 1.
        result.convertedCount = typeCount;
        result.segmentCount = countPak;
        result.detailData = data;
        return result;
    }

    /**
     * Mutates the passed array and returns the same reference. Values 1 to 50 and 0 are kept,
     * while -1 and anything above 50 become 0.
     */
    private static int[] getSleepDetailCleanIntArr(int[] data) {
        for (int i = 0; i < data.length; i++) {
            if ((data[i] == -1) || (data[i] > 50)) {
                data[i] = 0;
            }
        }
        return data;
    }

    /**
     * getSleepStart
     * 
     * @param data
     *            data
     * @param startIndex
     *            startIndex
     * @return getSleepStart
     */
    public static int getSleepStart(int[] data, int startIndex) {
        // Returns the first index at or after startIndex whose value is positive. It returns -1
        // when there is none, including when startIndex is at or past the end, which
        // resetSleepDetailData relies on for end + 1.
        if (data != null) {
            int cursor = startIndex;
            while (cursor < data.length) {
                if (data[cursor] > 0) {
                    return cursor;
                }
                cursor++;
            }
            return -1;
        }
        return -1;
    }

    /**
     * getSleepEnd
     * 
     * @param data
     *            data
     * @param startIndex
     *            startIndex
     * @return getSleepEnd
     */
    public static int getSleepEnd(int[] data, int startIndex) {
        if (data != null) {
            int endIndex = data.length - 1;
            int cursor = startIndex;
            while (cursor < data.length) {
                // Both 0 and -1 end a run. A run that reaches the end of the array gives the last
                // index, and a null array gives 0.
                if ((data[cursor] == 0) || (data[cursor] == -1)) {
                    return cursor - 1;
                }
                cursor++;
            }
            return endIndex;
        }
        return 0;
    }

    /**
     * stringArrayToIntArray
     * 
     * @param data
     *            String[] data
     * @return int[]
     */
    public static int[] stringArrayToIntArray(String[] data) {
        // The output has the same length as the input. Each element goes through getInteger with
        // default -1, so " 3 " gives 3, "2.9" gives 2 and "x" gives -1.
        int[] intData = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            intData[i] = getInteger(data[i], -1);
        }
        return intData;
    }

    /**
     * 初始化设备信息 以后连接上带后进行重新校验
     * 
     * @param context
     *            上下文
     */
    public static void resetDeviceInfo(Context context) {
        // Clears the stored device name, address, verified flag, config and privacy info. After
        // this no previously paired device is remembered, and the next connection must be verified
        // again.
        DeviceUtil.setDeviceName(context, "");
        // 将已连接过的设备的Address 置为 null， 每次连接都先校验连接的设备是否有效，才进行连接
        DeviceUtil.setDeviceAddress(context, "");
        DeviceUtil.setDeviceVerified(context, false);
        // 初始化配置及隐私信息
        DeviceUtil.setDeviceConfig(context, "");
        DeviceUtil.setPrivacyInfo(context, "");
    }

    /**
     * reboot
     * 
     * @param context
     *            上下文
     */
    public static void reboot(Context context) {
        // Device info is cleared and all services are stopped before the relaunch, so the new task
        // does not start with the old device or with services still running.
        resetDeviceInfo(context);
        stopServiceAll(context);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        LogUtil.debug(TAG, "reboot: i = " + launchIntent);
        // CLEAR_TASK together with NEW_TASK starts the launcher activity in a fresh task and
        // removes the existing activities.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launchIntent);
        LogUtil.debug(context, TAG, "exit App!!! ");
        // Unlike rebootForAF500, the process is left alive and only the app's activities are
        // closed through AppManager.
        AppManager.getInstance().exitApp();
    }

    /**
     * rebootForAF500
     * 
     * @param context
     *            上下文
     */
    public static void rebootForAF500(Context context) {
        resetDeviceInfo(context);
        stopServiceAll(context);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        LogUtil.debug(TAG, "reboot: i = " + launchIntent);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launchIntent);
        LogUtil.debug(context, TAG, "exit App!!! ");
        // Ends the whole process right after queuing the launch intent; the return below is never
        // reached.
        System.exit(0);
        return;
    }

    /**
     * stopServiceAll
     * 
     * @param context
     *            上下文
     */
    public static void stopServiceAll(Context context) {
        // Every service the restart helpers stop. A new background service must be added here, or
        // it keeps running across reboot and rebootForAF500.
        Class<?>[] serviceList = {
                BandStUpdateService.class,
                BandUpdateService.class,
                DfuService.class,
                BleService.class,
                PhoneAlarm.class,
                GaoDeLocationService.class,
                GoogleLocationService.class,
                UpdateAppService.class,
                UpdateBandService.class,
                UploadDataService.class,
                PhoneService.class,
                SynCloudService.class
        };

        for (Class<?> serviceName : serviceList) {
            // stopService on a service that is not running simply returns false, so this list can
            // be stopped blindly.
            context.stopService(new Intent(context, serviceName));
        }
    }

    /**
     * 设备是否支持B0
     * 
     * @param context
     *            上下文
     * @return false：不支持；true：支持
     */
    public static final boolean isB0Support(Context context) {
        boolean verifyOSBTTrueSupport = false;
        // Android 4.4.4 或 API Version 19 以上才支持B0
        String deviceSysVersion = android.os.Build.VERSION.RELEASE;
        int deviceSysInterface = Build.VERSION.SDK_INT;
        if (context != null) {
            LogUtil.debug(context, TAG, "isB0Support(): release = " + deviceSysVersion
                    + ", sdkInt = " + deviceSysInterface);
        }

        // The OS passes if the release string is exactly "4.4.4" or the API level is above 19. API
        // 19 with any other release, such as 4.4.2, fails, and releases below 4.4 fail too.
        if (deviceSysVersion.contentEquals("4.4.4") || (deviceSysInterface > 19)) {
            verifyOSBTTrueSupport = true;
            // 是否手机硬件支持蓝牙4
            PackageManager packageManager = null;
            boolean deviceBTLEsupport = false;
            if (context != null) {
                packageManager = context.getPackageManager();
                deviceBTLEsupport = packageManager
                        .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            }
            // A null context cannot query features, so the result falls back to false even when
            // the OS version passed.
            if (context == null || !deviceBTLEsupport) {
                verifyOSBTTrueSupport = false;
            }
        }
        return verifyOSBTTrueSupport;
    }

    /**
     * isBLESupport
     * 
     * @param context
     *            上下文
     * @return isBLESupport
     */
    public static final boolean isBLESupport(Context context) {
        boolean verifyOSBTTrueSupport = false;
        // Unlike isB0Support, any API level from 18 on passes the OS step, followed by the same
        // BLE hardware check.
        if (Build.VERSION.SDK_INT < 18) {
            LogUtil.debug(context, TAG, "isB0Support(): leave with Build.VERSION.SDK_INT = "
                    + Build.VERSION.SDK_INT);
        } else {
            verifyOSBTTrueSupport = true;
            // 是否手机硬件支持蓝牙4
            PackageManager packageManager = null;
            boolean deviceBTLEsupport = false;
            if (context != null) {
                LogUtil.debug(context, TAG, "context is not null");
                packageManager = context.getPackageManager();
                deviceBTLEsupport = packageManager
                        .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            }

            if ((context == null) || !deviceBTLEsupport) {
                LogUtil.debug(context, TAG, "isB0Support(): leave with context = " + context
                        + ", hasBleFeature = " + deviceBTLEsupport);
                verifyOSBTTrueSupport = false;
            }
        }
        return verifyOSBTTrueSupport;
    }

    /**
     * getCloudType
     * 
     * @param cxt
     *            cxt
     * @return getCloudType
     */
    public static int getCloudType(Context cxt) {
        // Constant 0 whatever the context.
        return 0;
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isRelease() {
        return true;
    }

    /**
     * getFileSizeStr
     * 
     * @param context
     *            context
     * @param fileSizeByte
     *            fileSizeByte
     * @return 根据系统的语言显示对应的单位
     */
    public static String getFileSizeStr(Context context, long fileSizeByte) {
        // A null context or a negative size returns "" instead of a formatted string. Otherwise
        // Formatter picks units and decimal separators for the current locale.
        if (context == null || fileSizeByte < 0) {
            return "";
        }

        return Formatter.formatFileSize(context, fileSizeByte);
    }

    /**
     * 是否是非敏感地区
     * 
     * @param cxt
     *            上下文
     * @return true:非敏感地区
     */
    public static boolean isNotSensitivePrivacyCountryies(Context cxt) {
        // Region privacy rules are decided by DateUtil; this is a plain pass-through.
        return DateUtil.isNotSensitivePrivacyCountries(cxt);
    }

    /**
     * isChineseSimplified
     * 
     * @param cxt
     *            cxt
     * @return isChineseSimplified
     */
    public static boolean isChineseSimplified(Context cxt) {
        return DateUtil.isChineseSimplified(cxt);
    }

    /**
     * isChineseSimplifiedAndInChina
     * 
     * @param cxt
     *            cxt
     * @return isChineseSimplifiedAndInChina
     */
    public static boolean isChineseSimplifiedAndInChina(Context cxt) {
        return DateUtil.isChineseSimplifiedAndInChina(cxt);
    }

    /**
     * getCloudSwitchValue
     * 
     * @param context
     *            context
     * @return getCloudSwitchValue
     */
    public static int getCloudSwitchValue(Context context) {
        // Three-level lookup: the settings string first, then the preference, then the database
        // row.
        String cloudSwitchValue = SettingsUtil.getString(context.getContentResolver(),
                "bx_cloud_switch_value");
        int switchValue = 0;
        // Only an exactly empty setting counts as unset. A non-empty value is parsed below, and
        // non-numeric text there throws NumberFormatException.
        if ("".equals(cloudSwitchValue)) {
            switchValue = PreferenceUtil.getInt(context,
                    "bx_cloud_switch_value", -1);
            LogUtil.debug(true, TAG, "sharedcloudType:" + switchValue);
            // -1 from the preference means it was never stored, so the database is consulted. If
            // that also gives -1 the method returns -1 without caching anything.
            if (-1 == switchValue) {
                switchValue = getCloudSwitch(context);
                if (-1 == switchValue) {
                    LogUtil.debug(true, TAG, "getCloudSwitchValue--->error");
                    return switchValue;
                }
            }

            // Caches the value from either lower level into settings, so later calls take the
            // first branch without touching preferences or the database.
            SettingsUtil.putString(context.getContentResolver(),
                    "bx_cloud_switch_value",
                    String.valueOf(switchValue));
        } else {
            switchValue = Integer.parseInt(cloudSwitchValue);
        }
        LogUtil.debug(true, TAG, "getCloudSwitchValue switchValue:" + switchValue);
        return switchValue;
    }

    /**
     * 获取cloudSwitch的开关值
     * 
     * @param context
     *            上下文
     * @return cloudSwitch的开关值
     */
    private static int getCloudSwitch(Context context) {
        // -1 signals no value, both for a null context and when the table holds no cloud switch
        // row.
        int switchValue = -1;

        if (context == null) {
            LogUtil.error(TAG, "getCloudSwitch() context is null, return false");
            return -1;
        }

        CloudSwitchDao cloudSwitchDao = new CloudSwitchDao(context);
        CloudSwitchTable switchData = cloudSwitchDao.queryCloudSwitch();

        if (switchData != null) {
            switchValue = switchData.switchValue;
        }

        LogUtil.debug(context, TAG, "getCloudSwitch() = " + switchValue);
        return switchValue;
    }

    /**
     * 当登录信息被清除的时候调用
     * 
     * @param context
     *            上下文
     */
    public static void haveResetLoginData(Context context) {
        // When BOneDBUtil.verify reports that the stored login data is no longer valid, the
        // current user is logged out.
        if (!BOneDBUtil.verify(context)) {
            LogoutActivity.logoutCurrentUser(context);
        }
    }

    /**
     * 将UserInfoTable转换为UserBasicInfo
     * 
     * @param userInfoTable
     *            UserInfoTable
     * @return UserBasicInfo
     */
    public static UserBasicInfo converUserInfoTableToUserBasicInfo(UserInfoTable userInfoTable) {
        if (userInfoTable == null) {
            LogUtil.debug(TAG, "converUserInfoTableToUserBasicInfo() userInfoTable is null");
            return null;
        }

        UserBasicInfo userBasicInfo = new UserBasicInfo();

        userBasicInfo.id = userInfoTable.userId;
        userBasicInfo.gender = userInfoTable.gender;
        // The int birthday is turned into its decimal string, for example 19900101 becomes
        // "19900101". All other fields are copied without conversion.
        userBasicInfo.birthday = String.valueOf(userInfoTable.birthday);
        userBasicInfo.height = userInfoTable.height;
        userBasicInfo.height_ft = userInfoTable.heightFt;
        userBasicInfo.height_unit_type = userInfoTable.heightUnitType;
        userBasicInfo.hobby = userInfoTable.hobby;
        userBasicInfo.img_data = userInfoTable.imgData;
        userBasicInfo.img_name = userInfoTable.imgName;
        userBasicInfo.nick = userInfoTable.nick;
        userBasicInfo.user_head_icon_url = userInfoTable.headIconUrl;
        userBasicInfo.weight = userInfoTable.weight;
        userBasicInfo.weight_lb = userInfoTable.weightLb;
        userBasicInfo.weight_unit_type = userInfoTable.weightUnitType;

        return userBasicInfo;
    }

    /**
     * 检查认证类软件是否安装
     * 
     * @param context
     *            上下文
     * @param packageName
     *            包名
     * @return boolean 是否存在
     */
    public static boolean isAvailable(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Linear scan over every installed package with an exact, case-sensitive name match.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                LogUtil.debug(TAG, "isAvailable = " + packName);
                if (packName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getSelectDeviceTypeName
     * 
     * @param context
     *            contect
     * @return getSelectDeviceTypeName
     */
    public static synchronized String getSelectDeviceTypeName(Context context) {
        // Synchronized on the class only for the call into DateUtil; the naming rules are decided
        // there.
        return DateUtil.getSelectDeviceTypeName(context);
    }

    /**
     * 获取设备别名，用户NPS上传数据使用
     * 
     * @param context
     *            contect
     * @return 品牌别名
     */
    public static synchronized String getSelectDeviceTypeNameForNps(Context context) {
        String nameStr = context.getString(R.string.scan_device);
        int selectType = DeviceUtil.getSelectDeviceType(context);

        LogUtil.debug(TAG, "getSelectDeviceTypeName = " + selectType);
        // Codes 0 to 4 and 6 map to fixed model labels, while 99 and 100 map to localized strings.
        // Any other code, including -1 for no selection, gets the scan_device string.
        switch (selectType) {
            case 0:
                nameStr = "B1";
                break;
            case 1:
                nameStr = "B2";
                break;

            case 2:
                nameStr = "N1";
                break;
            case 3:
                nameStr = "W1";
                break;
            case 4:
                nameStr = "B0";
                break;
            case 100:
                nameStr = context.getResources().getString(R.string.startup_stepped_by_phone);
                break;
            case 99:
                nameStr = context.getResources().getString(R.string.color_band_name);
                break;
            case 6:
                nameStr = "Gemini";
                break;
            default:
                nameStr = context.getString(R.string.scan_device);
                break;
        }
        return nameStr;
    }

    /**
     * getB0PropagateName
     * 
     * @param context
     *            contect
     * @return getB0PropagateName
     */
    public static synchronized String getB0PropagateName(Context context) {
        return DateUtil.getB0PropagateName(context);
    }

    /**
     * 根据国家编码获取对应的B0宣传网址
     * 
     * @param context
     *            contect
     * @return B0的宣传网址
     */
    public static synchronized String getB0PropagateUrl(Context context) {
        // Uses the country stored in the database, not the phone locale. For example "RU" takes
        // the second resource and fills it with "ru", while "CN" fills the first with "zh".
        String country = BOneDBUtil.getCountryFromDB(context);
        if (SERVER_COUNTRY_CHINA.equals(country)) {
            return String.format(context.getResources().getString(R.string.app_help_B0_huawei_url),
                    LANGUAGE_CHINESE);// 中文
        } else if (SERVER_COUNTRY_FRANCE.equals(country)
                || SERVER_COUNTRY_RUSSIA.equals(country) || SERVER_COUNTRY_INDIA.equals(country)) {
            return String.format(context.getResources().getString(R.string.app_help_B0_honor_url),
                    country.toLowerCase());
        } else {
            return String.format(context.getResources().getString(R.string.app_help_B0_huawei_url),
                    country.toLowerCase());
        }

    }

    /**
     * getB0PropagateUrlForLocale
     * 
     * @param context
     *            context
     * @return Propagate Url
     */
    public static synchronized String getB0PropagateUrlForLocale(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        String language = conf.locale.getLanguage();
        String country = conf.locale.getCountry();
        String mlanguage = language + "-" + country;

        // The language tag is "language-country", for example "fr-FR". The brand slot takes
        // getB0BrandName, so the resulting URL depends on both the phone locale and the selected
        // device type.
        String url = String.format(HelpUrls.getBaseUrl(context) + baseHelpUrl, mlanguage, getB0BrandName(context));
        LogUtil.debug(
                context,
                TAG,
                "getB0PropagateUrlForLocale : language = " + language + ", country = " + country + ","
                        + "url = " + url);
        return url;
    }

    /**
     * getB0BrandName
     * 
     * @param context
     *            contect
     * @return getB0BrandName
     */
    public static synchronized String getB0BrandName(Context context) {
        String value = null;
        // B0
        Integer selectType = DeviceUtil.getSelectDeviceType(context);
        // Type 4 chooses between the two brand keys by stored country, type 6 always yields "b3",
        // and any other type returns null.
        if (4 == selectType) {
            String key = BOneDBUtil.getCountryFromDB(context);
            if (SERVER_COUNTRY_CHINA.equals(key)) {
                value = "b0";// 中国
            } else if (SERVER_COUNTRY_RUSSIA.equals(key) || SERVER_COUNTRY_FRANCE.equals(key)
                    || SERVER_COUNTRY_INDIA.equals(key)) {
                value = "b0-honor";
            } else {
                value = "b0";
            }
        } else if ((6 == selectType)) {
            value = "b3";
        }
        return value;
    }

    /**
     * 根据国家编码获取对应的B2宣传网址
     * 
     * @param context
     *            contect
     * @return B2的宣传网址
     */
    public static synchronized String getB2PropagateUrl(Context context) {
        String country = BOneDBUtil.getCountryFromDB(context);
        // Same country rule as getB0PropagateUrl but with a single resource: CN gives "zh" and
        // every other code is lowercased.
        if (SERVER_COUNTRY_CHINA.equals(country)) {
            return String.format(context.getResources().getString(R.string.app_help_B2_url),
                    LANGUAGE_CHINESE);// 中文
        } else {
            return String.format(context.getResources().getString(R.string.app_help_B2_url),
                    country.toLowerCase());
        }

    }

    /**
     * 获取当前Activity的状态栏的高度
     * 
     * @param context
     *            当前Activity
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            // The status bar dimension id is read by reflection from the platform's internal
            // resource class. Any reflection failure is logged and leaves the height at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            // Turns the resource id into pixels for the current display density.
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (ClassNotFoundException e) {
            LogUtil.error(true, TAG, "ClassNotFoundException e = " + e.getMessage());
        } catch (NoSuchFieldException e) {
            LogUtil.error(true, TAG, "NoSuchFieldException e = " + e.getMessage());
        } catch (InstantiationException e) {
            LogUtil.error(true, TAG, "InstantiationException e = " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.error(true, TAG, "IllegalAccessException e = " + e.getMessage());
        }
        return statusBarHeight;
    }

    /**
     * 清除所有继承了BaseActivity的Activity
     * 
     * @param context
     *            上下文
     */
    public static void cleanAllBaseAct(Context context) {
        Intent intent = new Intent();
        // Sent through LocalBroadcastManager, so only receivers in this process that registered
        // for this action with the same manager are reached.
        intent.setAction("com.huawei.bone.util.CLEAN_ACTIVITY");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * isSupportSmartClock
     * 
     * @param context
     *            context
     * @return isSupportSmartClock
     */
    public static boolean isSupportSmartClock(Context context) {
        boolean isSupport = true;
        int selectDeviceType = DeviceUtil.getSelectDeviceType(context);

        // Every device type except 2 supports the smart clock, including -1 when no device is
        // selected.
        if (2 == selectDeviceType) {
            isSupport = false; // N1不支持智能闹钟
        }

        return isSupport;
    }

    /**
     * getInstallAWName
     * 
     * @param context
     *            context
     * @return 已安装的Android Wear应用包名，未安装返回空字符串
     */
    public static String getInstallAWName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getPackageManager();
        // Lists launcher activities in the order the package manager returns them and returns the
        // first of the two accepted package names found.
        List<ResolveInfo> info = packageManager.queryIntentActivities(intent, 0);
        for (int i = 0; i < info.size(); i++) {
            ActivityInfo activityInfo = info.get(i).activityInfo;
            LogUtil.debug(context, TAG, "checkAndroidWear: packageName = "
                    + activityInfo.packageName);
            // For each activity the ".cn" package name is checked before the other, but an earlier
            // activity matching either name still wins.
            if (TextUtils.equals(activityInfo.packageName, "com.google.android.wearable.app.cn")) {
                return "com.google.android.wearable.app.cn";
            }

            if (TextUtils.equals(activityInfo.packageName, "com.google.android.wearable.app")) {
                return "com.google.android.wearable.app";
            }
        }

        return "";
    }

    /**
     * checkAndroidWear
     * 
     * @param context
     *            context
     * @return checkAndroidWear
     */
    public static boolean checkAndroidWear(Context context) {
        boolean isAndroidWearInstall = false;
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> info = packageManager.queryIntentActivities(intent, 0);
        for (int i = 0; i < info.size(); i++) {
            ActivityInfo activityInfo = info.get(i).activityInfo;
            // 包名
            String packageName = activityInfo.packageName;
            packageName = packageName.toLowerCase();
            LogUtil.debug(context, TAG, "checkAndroidWear: packageName = " + packageName);
            // Substring match on the lowercased name, so both wearable package variants and any
            // package containing that text count as installed.
            if (packageName.contains("com.google.android.wearable.app")) {
                isAndroidWearInstall = true;
                break;
            }
        }

        return isAndroidWearInstall;
    }

    /**
     * isSupportMultiClock
     * 
     * @param context
     *            context
     * @return isSupportMultiClock
     */
    public static boolean isSupportMultiClock(Context context) {
        boolean isSupport = true;
        int selectDeviceType = DeviceUtil.getSelectDeviceType(context);
        LogUtil.debug("selectDeviceType", "" + selectDeviceType);
        // Types 0, 99 and 100 need band firmware at or above 11.09.03.00.00. isSupport here
        // briefly holds "is lower", so true means unsupported.
        if ((0 == selectDeviceType)
                || (99 == selectDeviceType)
                || (100 == selectDeviceType)) {
            isSupport = isCurrentVersionLowThan("11.09.03.00.00", context);
            if (isSupport) {
                return false;
            } else {
                LogUtil.debug(TAG, "isSupportMultClock()=true");
                return true;
            }
        } else {
            // Types 4, 1 and 6 always support multiple alarms, without a firmware check; every
            // other type does not.
            if ((4 == selectDeviceType)
                    || (1 == selectDeviceType)
                    || (6 == selectDeviceType)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * isCurrentVersionLowThan
     * 
     * @param version
     *            String
     * @param context
     *            context
     * @return if currentVersion < version , return true
     */
    public static boolean isCurrentVersionLowThan(String version, Context context) {
        // Defaults to "lower" when the base or the stored device version is null. This makes the
        // callers' feature gates report unsupported.
        boolean ret = true;
        String strDeviceVersion = DeviceUtil.getDeviceVersion(context);
        if ((null == version) || (null == strDeviceVersion)) {
            LogUtil.error(TAG, "isCurrentVersionLowThan() base version or get device version is null");
            return true;
        }

        LogUtil.debug(TAG, "isCurrentVersionLowThan() strDeviceVersion = " + strDeviceVersion);
        LogUtil.debug(TAG, "isCurrentVersionLowThan() version = " + version);

        // Parts are split on literal dots and parsed with default -1. "09" reads as 9, and a
        // non-numeric part reads as -1, which compares lower than any real number.
        String[] strDeviceVersionSplit = strDeviceVersion.split("\\.");
        String[] versionSplit = version.split("\\.");

        int[] currentVersionArr = stringArrayToIntArray(strDeviceVersionSplit);
        int[] baseVersionArr = stringArrayToIntArray(versionSplit);

        int iCompareLenght = 5;
        // Find shortest version
        if (baseVersionArr.length < currentVersionArr.length) {
            iCompareLenght = baseVersionArr.length;
        } else {
            iCompareLenght = currentVersionArr.length;
        }

        LogUtil.debug(TAG, "isCurrentVersionLowThan() iCompareLenght = " + iCompareLenght);

        // The first differing part decides. For "11.09.02.99.00" against "11.09.03.00.00" the
        // third part 2 < 3 gives true, and equal versions give false.
        for (int i = 0; i < iCompareLenght; i++) {
            if (currentVersionArr[i] > baseVersionArr[i]) {
                ret = false;
                break;
            } else if (currentVersionArr[i] < baseVersionArr[i]) {
                ret = true;
                break;
            } else if (i == (iCompareLenght - 1)) {
                ret = currentVersionArr.length < baseVersionArr.length;
                break;
            }
        }

        LogUtil.debug(TAG, "isCurrentVersionLowThan() isCurrentVersionLowThan = " + ret);
        return ret;
    }

    /**
     * 检测当前机型是否支持微信运动数据导入
     * 
     */
    public static boolean isSupportedWechatInsert(Context context) {
        boolean isSupport = false;
        // Device types 0 to 4 and 6 support this data import; 5, 99, 100 and no selection do not.
        switch (DeviceUtil.getSelectDeviceType(context)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6: {
                isSupport = true;
                break;
            }
            default:
                break;
        }
        return isSupport;
    }

    /**
     * isSupportedAlipayInsert
     * 
     * @return 是否支持支付宝数据导入
     */
    public static boolean isSupportedAlipayInsert() {
        // Constant false whatever the device type.
        return false;
    }

    /**
     * isSupportedQQHealth
     * 
     * @return 是否支持QQ健康
     */
    public static boolean isSupportedQQHealth() {
        // Constant true whatever the device type.
        return true;
    }

    /**
     * isSupportedHealthKitInsert
     * 
     * @return 是否支持HealthKit数据导入
     */
    public static boolean isSupportedHealthKitInsert() {
        // Constant false whatever the device type.
        return false;
    }

    /**
     * verifyApkSignature(下载的安装包和已安装包签名校验)
     * 
     * @param context
     *            context
     * @param apkPath
     *            下载的Apk安装包路径
     * @return true:符合签名校验
     */
    public static boolean verifyApkSignature(Context context, String apkPath) {
        String packagename = context.getPackageName();

        JarFile jarFile = null;
        try {
            // The public keys of this app's own installed signatures are the reference. Without
            // them the downloaded package is rejected at once.
            PublicKey[] installedAppPubKeys = getInstalledAppPublicKey(context, packagename);
            if ((installedAppPubKeys == null) || (installedAppPubKeys.length == 0)) {
                LogUtil.error(TAG,
                        "verifySignature installedAppPubKeys == null||installedAppPubKeys.length==0");
                return false;
            }
            jarFile = new JarFile(apkPath);
            // Only classes.dex is checked. A package without that entry yields no certificates and
            // fails verification.
            JarEntry je = jarFile.getJarEntry("classes.dex");
            Certificate[] certs = null;
            if (je != null) {
                // The entry must be read to its end before its certificates exist, which
                // loadCertificates does.
                certs = loadCertificates(jarFile, je);
            }
            if (certs != null && certs.length > 0) {
                for (int i = 0; i < certs.length; i++) {
                    PublicKey apkAppPubKey = certs[i].getPublicKey();
                    for (int j = 0; j < installedAppPubKeys.length; j++) {
                        // A single matching public key between any certificate of the package and
                        // any installed signature is enough to accept it.
                        if (apkAppPubKey.equals(installedAppPubKeys[j])) {

                            return true;
                        }
                    }
                }
            }
        } catch (IOException ioe) {
            // An unreadable file or jar is logged and falls through to false; the finally block
            // closes the jar on every path.
            LogUtil.error(true, TAG, "verifySignature IOException:", ioe.getMessage());
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    LogUtil.error(true, TAG, "verifySignature Exception:", e.getMessage());
                }
            }
        }
        return false;
    }

    private static PublicKey[] getInstalledAppPublicKey(Context context, String appPackageName) {
        PublicKey[] ret = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(appPackageName, PackageManager.GET_SIGNATURES);
            // Requests GET_SIGNATURES. Keys are only extracted when versionName is present,
            // otherwise null is returned just as for an unknown package.
            if (pi != null && pi.versionName != null) {
                ret = getPublicKey(pi);
            }
        } catch (NameNotFoundException ignored) {
        }
        return ret;
    }

    private static PublicKey[] getPublicKey(PackageInfo pi) {
        PublicKey[] ret = null;
        try {
            if (pi.signatures != null && pi.signatures.length != 0) {
                // One key per installed signature, in the order PackageInfo lists them.
                ret = new PublicKey[pi.signatures.length];
                for (int i = 0; i < ret.length; i++) {
                    byte[] rawCert = pi.signatures[i].toByteArray();
                    InputStream certStream = new ByteArrayInputStream(rawCert);
                    CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                    X509Certificate x509Cert = (X509Certificate) certFactory
                            .generateCertificate(certStream);
                    PublicKey key = x509Cert.getPublicKey();
                    ret[i] = key;
                }
            }
        } catch (CertificateException e) {
            // If a certificate cannot be parsed, the array is still returned. The entries from the
            // failing one onward stay null and never match in verifyApkSignature.
            LogUtil.error(true, TAG, "CertificateException+", e.getMessage());
        }
        return ret;
    }

    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je) {
        InputStream is = null;
        Certificate[] certs = null;
        try {
            byte[] readBuffer = new byte[2048];
            is = jarFile.getInputStream(je);
            // The content is discarded. Reading the entry to the end is what makes the jar verify
            // it and attach its certificates.
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {

            }
            if (je != null) {
                // Returns the certificates that signed this entry, or null if it was unsigned or
                // the read above failed.
                certs = je.getCertificates();
            }
        } catch (IOException e) {
            LogUtil.error(true, TAG, "loadCertificates Exception:", e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    LogUtil.error(true, TAG, "loadCertificates Exception:", ioe.getMessage());
                }
            }
        }
        return certs;
    }

    /**
     * isSupportViodDisturb
     * 
     * @param context
     *            context
     * @param selectDeviceType
     *            selectDeviceType
     * @return true:支持
     */
    public static boolean isSupportViodDisturb(Context context, int selectDeviceType) {
        boolean isSupport = false;

        LogUtil.debug("selectDeviceType", "" + selectDeviceType);

        // Type 1 needs firmware at or above 21.10.07.11.01. The version compared is the stored
        // band version from DeviceUtil, not anything derived from selectDeviceType.
        if (1 == selectDeviceType) {
            isSupport = isCurrentVersionLowThan("21.10.07.11.01",
                    context);
            if (isSupport) {
                return false;
            } else {
                LogUtil.debug(TAG, "isSupportViodDisturb()=true");
                return true;
            }
        } else if (4 == selectDeviceType) {
            isSupport = isCurrentVersionLowThan("01.00.23",
                    context);
            if (isSupport) {
                return false;
            } else {
                LogUtil.debug(TAG, "isSupportViodDisturb()=true");
                return true;
            }
        } else if (6 == selectDeviceType) {
            // Type 6 is supported without a version check; every type other than 1, 4 and 6 is
            // unsupported.
            LogUtil.debug(TAG, "isSupportViodDisturb()=true");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查是否在勿扰时段
     * 
     * @param context
     *            上下文
     * @return true：在勿扰时间内；false：不在勿扰时间
     */
    public static boolean isNowOnViodDisturb(Context context) {
        boolean isNow = false;
        VoidDisturbDao mVoidDisturbDao = new VoidDisturbDao(context);
        // Only the record selected by 0 is consulted; without it the method answers false.
        VoidDisturbTable data = mVoidDisturbDao.queryVoidDisturb(0);

        if (data != null) {
            LogUtil.debug(TAG,
                    "isNowOnViodDisturb  enable=" + data.enable + " intervalEnable="
                            + data.intervalEnable);
            // Disabled means never quiet. Enabled without an interval means quiet all day.
            if (data.enable) {
                if (data.intervalEnable) {
                    // Equal start and end times describe an empty window, so the result stays
                    // false.
                    if (!(BOneUtil.HHMMTimeToInt(data.startTime) == BOneUtil
                            .HHMMTimeToInt(data.endTime))) {
                        int start = BOneUtil.HHMMTimeToInt(data.startTime);
                        int end = BOneUtil.HHMMTimeToInt(data.endTime);
                        Time now = new Time();
                        now.setToNow();

                        // Current local time as an hhmm int, for example 23:30 becomes 2330, so it
                        // compares directly with the HHMMTimeToInt values.
                        int current = now.hour * 100 + now.minute;
                        LogUtil.debug(TAG, "isNowOnViodDisturb"
                                + "  start=" + start +
                                " end=" + end +
                                " now=" + current);
                        // A same-day window includes both ends, so with 0900 to 1700, times of
                        // 0900 and 1700 are both quiet.
                        if (start < end) {
                            if (current >= start && current <= end) {
                                isNow = true;
                            }
                        } else {
                            // An overnight window such as 2200 to 0700 is quiet unless the time
                            // lies strictly between end and start. 2330 and 0700 are quiet, while
                            // 1200 is not.
                            if (current < start && current > end) {
                            } else {
                                isNow = true;
                            }
                        }
                    }
                } else {
                    isNow = true;
                }
            }
        }
        return isNow;
    }

    /**
     * HHMMTimeToInt
     * 
     * @param dataStr
     *            dataStr
     * @return HHMMTimeToInt
     */
    public static int HHMMTimeToInt(String dataStr) {
        // Joins the digit groups, so "07:05" becomes "0705" and parses to 705. The minutes must be
        // two digits: "7:5" gives 75, not 705.
        String[] strs = dataStr.split(":");
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < strs.length; i++) {
            buf.append(strs[i]);
        }
        LogUtil.debug(TAG, "HHMMTimeToInt  buf.toString()=" + buf.toString());
        // Any non-digit text left after removing colons makes parseInt throw NumberFormatException
        // out of this method.
        return Integer.parseInt(buf.toString());
    }

    /**
     * 检测当前机型是否支持待机灭屏功能
     * 
     * @param context
     *            上下文
     * @param selectDeviceType
     *            设备类型
     * @return 是否支持
     */
    public static boolean isSupportAutoScreen(Context context, int selectDeviceType) {
        boolean isSupport = false;

        LogUtil.debug("selectDeviceType", "" + selectDeviceType);

        // Same thresholds and type rules as isSupportViodDisturb, so a change to one check usually
        // needs the same change here.
        if (1 == selectDeviceType) {
            isSupport = isCurrentVersionLowThan("21.10.07.11.01",
                    context);
            if (isSupport) {
                return false;
            } else {
                LogUtil.debug(TAG, "isSupportViodDisturb()=true");
                return true;
            }
        } else if (4 == selectDeviceType) {
            isSupport = isCurrentVersionLowThan("01.00.23",
                    context);
            if (isSupport) {
                return false;
            } else {
                LogUtil.debug(TAG, "isSupportViodDisturb()=true");
                return true;
            }
        } else if (6 == selectDeviceType) {
            LogUtil.debug(TAG, "isSupportViodDisturb()=true");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取设备SN
     * 
     * @param context
     *            context
     * @return 设备序列号
     */
    public static String getDeviceSN(Context context) {
        String sn = "";

        // Falls back to "" when there is no member data row.
        MemberDataTable temp = BOneDBUtil.getMemberDatasTable(context);

        if (temp == null) {
            LogUtil.error(TAG, "getDeviceSN() get null memberDatasTable!");
        } else {
            sn = temp.deviceSn;
        }

        return sn;
    }

    /**
     * 是否正在通话中
     * 
     * @param context
     *            上下文
     * @return true：正在通话中；false：没有通话
     */
    public static boolean isCalling(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        LogUtil.error(context, TAG, "manager.getCallState()" + manager.getCallState());
        // Idle means no call; off-hook and ringing both count as calling, and any other state
        // gives false.
        if (manager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            return false;
        } else if (manager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
            return true;
        } else if (manager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
            return true;
        }
        return false;
    }

    /**
     * 时间格式是否有改变
     * 
     * @param context
     *            上下文
     * @param timeFormat
     *            时间格式
     * @return true：时间格式已经改变；false：时间格式没有改变
     */
    public static boolean isTimeFormatChanged(Context context, String timeFormat) {
        String temp = BOneDBUtil.getDeviceTimeFormat(context);
        // No stored format counts as changed, so the first comparison always reports a change.
        // Otherwise the match is exact and case-sensitive.
        if (TextUtils.isEmpty(temp)) {
            return true;
        } else {
            if (!temp.equals(timeFormat)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 语言是否有改变
     * 
     * @param context
     *            上下文
     * @return true：语言已经改变；false：语言没有改变
     */
    public static boolean isPhoneLanguageChanged(Context context) {
        String temp = BOneDBUtil.getDeviceLanguageType(context);
        // Java's "en_US" style becomes "en-US" before comparing. An empty stored value is always
        // reported as changed.
        String LanguageType = Locale.getDefault().toString().replace('_', '-');
        if (TextUtils.isEmpty(temp)) {
            return true;
        } else {
            if (!temp.equals(LanguageType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取对应联系人的头像 loadBmpFromContactID
     * 
     * @param ctx
     *            ctx
     * @param id
     *            联系人ID
     * @return Bitmap
     */
    public static Bitmap loadBmpFromContactID(Context ctx, String id) {
        // The id must be a decimal contact id; anything else makes Long.parseLong throw
        // NumberFormatException before any lookup.
        LogUtil.debug(TAG, "=====test=====loadBmpFromContactID");
        // 通过联系人ID构建出该联系人相对应的Uri
        Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.parseLong(id));
        // 没有该联系人头像
        if (contactUri == null) {
            LogUtil.error(TAG, "=====test=====loadBmpFromContactID get null uri!");
            return null;
        } else {
            LogUtil.debug(TAG, "=====test=====loadBmpFromContactID contactPhoto uri = "
                    + contactUri);
        }

        InputStream openContactPhotoInputStream = null;
        try {
            // Failures to open the photo are logged and treated like a contact without a photo,
            // which returns null below.
            openContactPhotoInputStream = Contacts.openContactPhotoInputStream(
                    ctx.getContentResolver(), contactUri);
        } catch (Exception e) {
            LogUtil.error(ctx, TAG, "open contact fail error=" + e.getMessage());
        }

        if (openContactPhotoInputStream == null) {
            LogUtil.error(TAG, "=====test=====loadBmpFromContactID get null inputstream!");
            return null;
        }

        // Decodes the whole stream into a full Bitmap, or null if the data is not an image.
        return BitmapFactory.decodeStream(openContactPhotoInputStream);
    }

    /**
     * fixInputMethodManagerLeak
     * 
     * @param destContext
     *            activity context when exit input method manager
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // The three InputMethodManager fields that can keep a view, and through it its Activity,
        // reachable after the Activity is finished.
        String[] arr = new String[] {
                "mCurRootView", "mServedView", "mNextServedView"
        };
        for (String param : arr) {
            try {
                // Each field is handled on its own. A field missing on a given platform version
                // throws inside the try and the loop moves on to the next one.
                Field f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                Object obj_get = f.get(imm);
                if ((null != obj_get) && obj_get instanceof View) {
                    View view_get = (View) obj_get;
                    // Only views whose context is this very object are cleared; a view from
                    // another Activity stays attached to the input method manager.
                    if (view_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to
                                          // gc节点
                    }
                }
            } catch (Throwable async) {
                async.printStackTrace();
            }
        }
    }

    /**
     * 获取当前用户ID
     * 
     * @param context
     *            上下文
     * @return 用户ID
     */
    public static String getUserID(Context context) {
        return BOneDBUtil.getUserIDFromDB(context);
    }

    /**
     * 是否已选择设备
     * 
     * @param context
     *            上下文
     * @return true：已选择设备
     */
    public static boolean getSelectDevice(Context context) {
        // True whenever DeviceTypeUtil reports any code other than NONE, including 100 for phone
        // step counting.
        return DeviceTypeUtil.getDeviceCode(context) != DeviceTypeUtil.NONE;
    }

    /**
     * 获取选择的设备类型, -1 when none is chosen (see DeviceTypeUtil)
     * 
     * @param context
     *            上下文
     * @return 设备类型
     */
    public static int getSelectDeviceType(Context context) {
        // Reads the code through DeviceTypeUtil, while the support checks above read it through
        // DeviceUtil.getSelectDeviceType.
        return DeviceTypeUtil.getDeviceCode(context);
    }

    /**
     * 是否使用手机计步
     * 
     * @param context
     *            上下文
     * @return true：手机计步
     */
    public static boolean isPhoneStepCounterEnabled(Context context) {
        // 100 is the same code that getSelectDeviceTypeNameForNps labels with the phone
        // step-counting string.
        return DeviceTypeUtil.getDeviceCode(context) == 100;
    }

    /**
     * 获取设备IMEI（MAC地址）
     * 
     * @param context
     *            上下文
     * @return IMEI
     */
    public static String getDeviceIMEI(Context context) {
        return DeviceUtil.getImei(context);
    }

    public static String getDeviceVersion(Context context) {
        return DeviceUtil.getDeviceVersion(context);
    }

    public static void setDeviceVersion(Context context, String version) {
        DeviceUtil.setDeviceVersion(context, version);
    }

    public static void setCheckBandNewVersion(Context context, String version) {
        BOneDBUtil.setCheckBandNewVersion(context, version);
    }

    /**
     * 云端（联网）模式是否打开：用户已登录
     * 
     * @param context
     *            上下文
     * @return true：已登录
     */
    public static boolean getWebSwitch(Context context) {
        return BOneDBUtil.getLoginState(context);
    }

    /**
     * 是否老用户：已保存过个人信息
     * 
     * @param context
     *            上下文
     * @return true：老用户
     */
    public static boolean getIsOldUser(Context context) {
        // A stored user info row for the current user is what marks an old user; no particular
        // field is checked.
        return new com.huawei.bone.db.UserInfoDb(context).query(getUserID(context)) != null;
    }

    /**
     * 是否已设置运动目标
     * 
     * @param context
     *            上下文
     * @return true：已设置
     */
    public static boolean getIsHaveSetGoal(Context context) {
        // Any stored target row for the current user counts as a goal, whatever its values.
        return new com.huawei.bone.db.SportTargetDb(context).query(getUserID(context)) != null;
    }

    public static boolean getAntiLostSwtich(Context context) {
        return DeviceUtil.getAntiLostSwitch(context);
    }

    public static void setAntiLostSwtich(Context context, boolean isOn) {
        DeviceUtil.setAntiLostSwitch(context, isOn);
    }

    /**
     * 获取上次自动检测应用更新的时间
     * 
     * @param context
     *            上下文
     * @return "yyyyMMdd", or "" when never
     */
    public static String getAppAutoCheckTime(Context context) {
        // The value is read from the settings store that setAppAutoCheckTime writes to under the
        // same key.
        return SettingsUtil.getString(context.getContentResolver(), "app_auto_check_time");
    }

    public static void setAppAutoCheckTime(Context context, String time) {
        SettingsUtil.putString(context.getContentResolver(), "app_auto_check_time", time);
    }

    /**
     * 获取上次更新到的应用版本号, "" when none
     * 
     * @param context
     *            上下文
     * @return 版本号
     */
    public static String getLasUpdatedVersionCode(Context context) {
        return SettingsUtil.getString(context.getContentResolver(), "last_updated_version_code");
    }

    public static boolean getNewVersionTip(Context context) {
        // Boolean.parseBoolean returns true only for "true", ignoring case. A missing or other
        // stored value reads as false, and setNewVersionTip writes "true" or "false".
        return Boolean.parseBoolean(SettingsUtil.getString(context.getContentResolver(),
                "new_version_tip"));
    }

    public static void setNewVersionTip(Context context, boolean needTip) {
        SettingsUtil.putString(context.getContentResolver(), "new_version_tip",
                String.valueOf(needTip));
    }

    /**
     * 获取应用更新包的存放路径: where the self update keeps the downloaded package
     * 
     * @param context
     *            上下文
     * @return 文件路径
     */
    public static String getStrAppStorePath(Context context) {
        // Builds the path from the app's private files directory. Neither the selfupdate directory
        // nor the file is created here.
        return new java.io.File(new java.io.File(context.getFilesDir(), "selfupdate"), "update.apk")
                .getAbsolutePath();
    }

    /**
     * 步数单位（单复数）
     * 
     * @param context
     *            上下文
     * @param steps
     *            步数
     * @return 单位
     */
    public static String getStepsForMultiLanguages(Context context, int steps) {
        // The step count only selects the plural form, and the returned string is the unit alone.
        // The count itself is not formatted into the result.
        return context.getResources().getQuantityString(R.plurals.bone_steps_unit, steps);
    }
}
