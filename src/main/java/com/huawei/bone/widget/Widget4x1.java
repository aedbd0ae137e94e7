/*
 * Fills the wider widget_4x1 layout with steps, goal, calories and distance, converting the raw
 * distance to miles or kilometres by distanceType. The views are finished by the parent's
 * updateViews and then sent to every given widget id.
 */
package com.huawei.bone.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.huawei.bone.R;
import com.huawei.bone.util.DistanceUnitUtil;

/**
 * Widget4x1
 * 
 */
public class Widget4x1 extends WidgetProvider {

    @Override
    public final Class getProviderClass() {
        return Widget4x1.class;
    }

    @Override
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
            int step, int goal, int distance, int calorie, int distanceType) {
        Log.i("Widget4x1", "onUpdateMY");
        Log.i("Widget4x1", "onUpdateMY  steps = " + step + ",goal = " + goal + ",distance = " + distance + ",calorie = " + calorie);
        RemoteViews views = new RemoteViews(context.getPackageName(), com.huawei.bone.R.layout.widget_4x1);
        if (step != -1) {
            views.setTextViewText(R.id.widget_steps, String.valueOf(step));
        }
        if (goal != -1) {
            views.setTextViewText(R.id.widget_target, String.valueOf(goal));
        }
        // As with steps and goal, -1 means the value is missing and its text view is left
        // untouched.
        if (calorie != -1) {
            views.setTextViewText(R.id.widget_calorie, String.valueOf(calorie));
        }
        if (distance != -1) {
            double distanceInit = 0;
            String unit = "";
            // 0 selects miles with the English unit string; 1 and any other value use kilometres
            // with the default unit string.
            switch (distanceType) {
            case 0:
                distanceInit = DistanceUnitUtil.getMileDistance(distance);
                unit = context.getString(R.string.band_data_sport_distance_unit_en);
                break;
            case 1:
                distanceInit = DistanceUnitUtil.getKmDistance(distance);
                unit = context.getString(R.string.band_data_sport_distance_unit);
                break;
            default:
                distanceInit = DistanceUnitUtil.getKmDistance(distance);
                unit =context.getString(R.string.band_data_sport_distance_unit);
                break;
            }
            views.setTextViewText(R.id.widget_distance_unit, unit);
            // Always two decimals in the default locale, e.g. a converted 3.456 becomes "3.46";
            // the unit text was set just above from the same branch.
            views.setTextViewText(R.id.widget_distance,String.valueOf(String.format("%.2f", Double.valueOf(distanceInit))) );
        }
        // Same order as the 2x1 widget: shared setup from WidgetProvider first, then one
        // updateAppWidget call covering all ids.
        updateViews(context, views);
        appWidgetManager.updateAppWidget(appWidgetIds, views);

    }

}
