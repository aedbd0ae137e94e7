/*
 * Shared base for home-screen widgets that show today's steps, calories and goal. An update
 * request starts AppWidgetService, which queries the data and broadcasts it back with the app
 * widget update action. onReceive unpacks that broadcast and hands the values to the subclass's
 * updateWidgetData for every instance of the class named by getWidgetClass. Date, time, time-zone
 * and the app's day-change actions instead restart the service flagged as a day change.
 */
package com.huawei.bone.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.huawei.bone.ui.SplashActivity;
import com.huawei.common.util.LogUtil;

public abstract class AppWidgetBase extends AppWidgetProvider
{
    private static final String TAG = "AppWidgetBase";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        LogUtil.info(true, TAG, "onUpdate");
        // Started without the day-change extra, so the service does a plain data refresh and
        // broadcast.
        context.startService(new Intent(context, AppWidgetService.class));

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context)
    {
        // The first instance added also starts day-change handling.
        startDayChangedService(context);
        LogUtil.info(true, TAG, "onEnabled");
    }

    @Override
    public void onDisabled(Context context)
    {
        LogUtil.info(true, TAG, "onDisabled");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        LogUtil.info(true, TAG, "onDeleted");
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The superclass first dispatches the standard widget actions to onUpdate, onEnabled and
        // the others; those actions then end in the final log branch.
        super.onReceive(context, intent);
        String action = intent.getAction();
        boolean isanotherday = false;

        // If the extras cannot be read, isanotherday stays false and the -1 defaults below apply.
        try {
            isanotherday = intent.getBooleanExtra("ACTION_DAY_CHANGED", false);
        }
        catch (Exception e)
        {
            LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
        }

        LogUtil.info(true, TAG, "onReceive action = " + action + " isanotherday = " + isanotherday);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Ids are looked up for the concrete subclass, so each widget type refreshes only its own
        // instances.
        int[] appwidgetids = appWidgetManager.getAppWidgetIds(new ComponentName(context, getWidgetClass()));
        int steps = 0;
        int goal = 0;
        int distance = 0;
        int calorie = 0;
        int goal_calorie = 0;
        int unitType = -1;

        if ("com.huawei.bone.widget_AppWidgetBase_ACTION_APP_WIDGET_UPDATE".equals(action))
        {
            // On a day-change broadcast, missing values become 0 so the widget shows a reset day.
            // Otherwise they become -1, which subclasses treat as no value and leave their text
            // unset. Unit type and goal calorie default to -1 in both cases.
            if (isanotherday)
            {
                steps = intent.getIntExtra("KEY_STEPS", 0);
                goal = intent.getIntExtra("KEY_GOAL", 0);
                distance = intent.getIntExtra("KEY_DISTANCE", 0);
                calorie = intent.getIntExtra("KEY_CALORIE", 0);
                unitType = intent.getIntExtra("KEY_UNIT_TYPE",  -1);
                goal_calorie = intent.getIntExtra("KEY_GOAL_CALORIE",  -1);

                updateWidgetData(context, appWidgetManager, appwidgetids, intent, steps, goal, goal_calorie, distance, calorie,
                    unitType);
            }
            else
            {
                steps = intent.getIntExtra("KEY_STEPS",  -1);
                goal = intent.getIntExtra("KEY_GOAL",  -1);
                distance = intent.getIntExtra("KEY_DISTANCE",  -1);
                calorie = intent.getIntExtra("KEY_CALORIE",  -1);
                unitType = intent.getIntExtra("KEY_UNIT_TYPE",  -1);
                goal_calorie = intent.getIntExtra("KEY_GOAL_CALORIE",  -1);

                updateWidgetData(context, appWidgetManager, appwidgetids, intent, steps, goal, goal_calorie, distance, calorie,
                    unitType);
            }
        }
        else
        {
            // Each of these actions means the current day may have changed.
            if ("com.huawei.bone.daychangedmsg".equals(action) || Intent.ACTION_DATE_CHANGED.equals(action)
                    || Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action))
            {
                startDayChangedService(context);
            }
            else
            {
                LogUtil.info(true, TAG, "onReceive others =" + action);
            }
        }
    }

    public abstract void updateWidgetData(Context context, AppWidgetManager appWidgetManager, int[] appwidgetids,
            Intent intent, int steps, int goal, int goal_calorie, int distance, int calorie,
            int unitType);

    /**
     * A click on the view layoutId opens SplashActivity as a launcher start. Request code and
     * flags are 0, so equal intents resolve to one shared PendingIntent.
     */
    protected void setLaunchIntent(Context context, int layoutId, RemoteViews remoteViews) {
        LogUtil.info(true, TAG, "startApp");
        Intent appIntent = new Intent();
        appIntent.setClass(context, SplashActivity.class);
        appIntent.setAction(Intent.ACTION_MAIN);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0,
                appIntent, 0);
        remoteViews.setOnClickPendingIntent(layoutId, appPendingIntent);
    }

    public abstract Class<?> getWidgetClass();

    /**
     * The extra routes the service's onHandleIntent to its day-change path instead of a plain
     * refresh.
     */
    private static void startDayChangedService(Context context)
    {
        LogUtil.info(true, TAG, "StartDayChangedAction");
        Intent dayChangedIntent = new Intent(context, AppWidgetService.class);
        dayChangedIntent.putExtra("ACTION_DAY_CHANGED", true);
        context.startService(dayChangedIntent);
    }
}
