/*
 * Fills the widget_2x1 layout with the step count and goal and pushes the same views to every
 * widget id passed in.
 */
package com.huawei.bone.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.huawei.bone.R;

/**
 * Widget2x1
 * 
 */
public class Widget2x1 extends WidgetProvider {

    @Override
    public final Class getProviderClass() {
        return Widget2x1.class;
    }

    @Override
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
            int step, int goal, int distance, int calorie , int type) {
        Log.i("Widget2x1", "onUpdateMY");
        Log.i("Widget2x1", "onUpdateMY  steps = " + step + ",goal = " + goal + ",distance = " + distance + ",calorie = " + calorie);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2x1);
        // -1 marks a missing value; the field is then left as the layout defines it, here and for
        // the goal below.
        if (step != -1) {
            views.setTextViewText(R.id.widget_steps, String.valueOf(step));
        }
        if (goal != -1) {
            views.setTextViewText(R.id.widget_target, String.valueOf(goal));
        }

        // The parent WidgetProvider's updateViews runs on these views before they reach
        // AppWidgetManager, so its shared setup is part of the same update.
        updateViews(context, views);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
