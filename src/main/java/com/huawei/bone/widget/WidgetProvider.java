package com.huawei.bone.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.huawei.bone.R;

/**
 * Base of the step widgets that fill their layout from the figures alone: each names its provider
 * class and draws step, goal, distance, calorie and the distance unit type.
 */
public abstract class WidgetProvider extends AppWidgetBase {

    public abstract Class getProviderClass();

    public abstract void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
            int step, int goal, int distance, int calorie, int type);

    @Override
    public Class<?> getWidgetClass() {
        return getProviderClass();
    }

    @Override
    public void updateWidgetData(Context context, AppWidgetManager appWidgetManager, int[] appwidgetids,
            Intent intent, int steps, int goal, int goal_calorie, int distance, int calorie, int unitType) {
        updateWidget(context, appWidgetManager, appwidgetids, steps, goal, distance, calorie, unitType);
    }

    /**
     * A tap on the widget opens the app.
     */
    protected void updateViews(Context context, RemoteViews views) {
        setLaunchIntent(context, R.id.widget_layout, views);
    }
}
