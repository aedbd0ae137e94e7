/*
 * Feeds the widgets from an IntentService, so each start request is handled in turn on the
 * service's worker thread. A plain request reads today's sport data for the stored user, from the
 * phone's own table when the device type is 100 and from the wearable's table otherwise, adds the
 * user's goals, and broadcasts the widget update action under an internal permission. A request
 * flagged ACTION_DAY_CHANGED is checked against the last handled day; if the day is new, message 1
 * goes to a DayChangeHandler on a separate HandlerThread and the next day change is scheduled.
 * onDayChanged builds the same broadcast with the day-change flag set.
 */
package com.huawei.bone.widget;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.MobileSportDatasDao;
import com.huawei.bone.db.SportData;
import com.huawei.bone.db.TargetSportTargetDao;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;

public class AppWidgetService extends IntentService {
    private static final String TAG = "AppWidgetService";

    /**
     * Start of the last day processed; 0 until the first day change. As an instance field it lasts
     * only while this service instance lives, and an IntentService stops itself once its queue is
     * empty.
     */
    private long lastDayChangedMillis = 0L;

    /**
     * Separate from the IntentService's own worker, so day-change messages run outside
     * onHandleIntent.
     */
    private HandlerThread workerThread = null;
    private Handler handler;

    public AppWidgetService()
    {
        super("AppWidgetService");
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        LogUtil.info(true, TAG, "AppWidgetService", "onBind()");
        return super.onBind(intent);
    }

    @Override
    public void onCreate()
    {
        LogUtil.info(true, TAG, "AppWidgetService", "onCreate");
        super.onCreate();
        workerThread = new HandlerThread("handlerThread");
        workerThread.start();
        // The handler is bound to the new thread's looper, so it must be created after start();
        // getLooper returns null for a thread that has not started.
        handler = new DayChangeHandler(this, workerThread.getLooper());
        // Each creation asks DayChangeUtil to schedule the next day change.
        DayChangeUtil.scheduleDayChange(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        LogUtil.info(true, TAG, "AppWidgetService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        LogUtil.info(true, TAG, "AppWidgetService", "onHandleIntent");
        boolean isAnotherDay = intent.getBooleanExtra("ACTION_DAY_CHANGED", false);
        if (isAnotherDay) {
            processDayChangeAction(intent);
        }
        else
        {
            String date = DateUtil.formatDate(DateUtil.getToday());
            String userID = BOneDBUtil.getUserIDFromDB(getApplicationContext());
            Intent targetIntent = new Intent("com.huawei.bone.widget_AppWidgetBase_ACTION_APP_WIDGET_UPDATE");

            // Device type 100 selects the phone's own step table; any other type selects the
            // wearable device's table.
            if (100 == DeviceUtil.getDeviceType(getApplicationContext()))
            {
                putMobileSportExtras(date, userID, targetIntent, getApplicationContext());
            }
            else
            {
                putDeviceSportExtras(date, userID, targetIntent, getApplicationContext());
            }
            putGoalExtras(userID, targetIntent, getApplicationContext());
            // Only receivers holding this permission get the broadcast; extras left out because no
            // row was found fall back to the receiver's defaults.
            sendBroadcast(targetIntent, "com.huawei.wearable.permission.internal");
        }
    }

    /**
     * Adds nothing when the user has no goal row, leaving KEY_GOAL and KEY_GOAL_CALORIE to the
     * receiver's defaults.
     */
    public static void putGoalExtras(String userID, Intent targetIntent, Context ctx)
    {
        TargetSportTargetDao targetSportTargetDao = new TargetSportTargetDao(ctx);
        SportTargetTable targetsportTargetTable = targetSportTargetDao.queryByUserId(userID);
        if (targetsportTargetTable != null)
        {
            LogUtil.info(true, TAG, "AppWidgetService", "setTargetsportTargetTable = " + targetsportTargetTable);
            targetIntent.putExtra("KEY_GOAL", targetsportTargetTable.goalSteps);
            targetIntent.putExtra("KEY_GOAL_CALORIE", targetsportTargetTable.goalCalorie);
        }
    }

    /**
     * When no row exists for that user and date, no extras are added, including the unit type.
     */
    public static void putDeviceSportExtras(String date, String userID, Intent targetIntent, Context ctx)
    {
        DeviceSportDatasDao sportDatasDao = new DeviceSportDatasDao(ctx);
        SportData devicesportDatasTable = sportDatasDao.query(userID, date);
        if (devicesportDatasTable != null)
        {
            LogUtil.info(true, TAG, "AppWidgetService", "setDevicesportDatasTable2 = " + devicesportDatasTable);
            targetIntent.putExtra("KEY_STEPS", devicesportDatasTable.steps);
            targetIntent.putExtra("KEY_CALORIE", devicesportDatasTable.calorie);
            targetIntent.putExtra("KEY_DISTANCE", devicesportDatasTable.distance);
            targetIntent.putExtra("KEY_UNIT_TYPE", BOneUtil.getUnitType(ctx));
        }
    }

    /**
     * Same as putDeviceSportExtras, but reads from the phone's own sport table.
     */
    public static void putMobileSportExtras(String date, String userID, Intent targetIntent, Context ctx)
    {
        MobileSportDatasDao sportDatasDao = new MobileSportDatasDao(ctx);
        SportData mobilesportDatasTable = sportDatasDao.query(userID, date);
        if (mobilesportDatasTable != null)
        {
            LogUtil.info(true, TAG, "AppWidgetService", "setMobilesportDatasTable2 = " + mobilesportDatasTable);
            targetIntent.putExtra("KEY_STEPS", mobilesportDatasTable.steps);
            targetIntent.putExtra("KEY_CALORIE", mobilesportDatasTable.calorie);
            targetIntent.putExtra("KEY_DISTANCE", mobilesportDatasTable.distance);
            targetIntent.putExtra("KEY_UNIT_TYPE", BOneUtil.getUnitType(ctx));
        }
    }

    /**
     * Sends the same data broadcast as a plain request, flagged as a day change so that receivers
     * default missing values to 0.
     */
    final void onDayChanged()
    {
        LogUtil.info(true, TAG, "AppWidgetService", "dayChanged()");
        String date = DateUtil.formatDate(DateUtil.getToday());
        String userID = BOneDBUtil.getUserIDFromDB(getApplicationContext());
        Intent intent = new Intent("com.huawei.bone.widget_AppWidgetBase_ACTION_APP_WIDGET_UPDATE");
        intent.putExtra("ACTION_DAY_CHANGED", true);

        if (100 == DeviceUtil.getDeviceType(getApplicationContext()))
        {
            putMobileSportExtras(date, userID, intent, getApplicationContext());
        }
        else
        {
            putDeviceSportExtras(date, userID, intent, getApplicationContext());
        }
        putGoalExtras(userID, intent, getApplicationContext());

        sendBroadcast(intent, "com.huawei.wearable.permission.internal");
    }

    private void processDayChangeAction(Intent intent)
    {
        if (intent != null)
        {
            LogUtil.info(true, TAG, "AppWidgetService", "processDayChangeAction");
            boolean isADayChanged = intent.getBooleanExtra("ACTION_DAY_CHANGED", false);

            // receive a day change action, time to update data
            if (isADayChanged)
            {
                // compare with the last handled day
                boolean isTheSameDay = DayChangeUtil.isSameDay(lastDayChangedMillis);
                // When this day was already handled, repeated date or time broadcasts do nothing.
                if (!isTheSameDay)
                {
                    // Removing any queued message 1 first keeps at most one pending.
                    // lastDayChangedMillis then moves to today's start, so later requests on the
                    // same day are skipped.
                    if (handler.hasMessages(1))
                    {
                        handler.removeMessages(1);
                    }
                    handler.sendEmptyMessage(1);
                    lastDayChangedMillis = DayChangeUtil.toDayStart(System.currentTimeMillis());
                    DayChangeUtil.scheduleDayChange(this);
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        LogUtil.info(true, TAG, "AppWidgetService", "onDestroy");
        // quit stops the looper; messages still queued on it are not delivered.
        workerThread.quit();
        workerThread = null;
        super.onDestroy();
    }

}
