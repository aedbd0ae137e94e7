/*
 * Fills the 2x1 widget layout with today's steps and calories and a ring image showing step
 * progress toward the goal. AppWidgetBase calls updateWidgetData with the broadcast values, where
 * -1 means no value: the step and calorie text then keep the layout's default, and the ring treats
 * missing steps as 0 and a missing goal as 10000. The same RemoteViews is pushed to every instance
 * id.
 */
package com.huawei.bone.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RemoteViews;

import com.huawei.bone.R;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;

public class Widget2x1New extends AppWidgetBase {

    private static final String TAG = "Widget2x1New";

    @Override
    public void updateWidgetData(Context context, AppWidgetManager appWidgetManager, int[] appwidgetids, Intent intent,
            int steps, int goal, int goal_calorie, int distance, int calorie, int unitType)
    {
        LogUtil.info(true, TAG, TAG, "onUpdateMY", "");
        LogUtil.info(true, TAG, TAG, "onUpdateMY", "  steps = "+steps+",goal = "+goal+",goal_calorie = "+goal_calorie+",calorie = "+calorie);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_2x1_new);
        if (-1 != steps)
        {
            remoteViews.setTextViewText(R.id.widget_steps, DateUtil.formatNumber(steps));
            // The plural step label is chosen by the step count.
            remoteViews.setTextViewText(R.id.widget_step_unit,
                    context.getResources().getQuantityString(
                            R.plurals.settings_steps_unit, steps));
        }
        if (-1 != calorie)
        {
            remoteViews.setTextViewText(R.id.widget_calorie, DateUtil.formatNumber(calorie));
        }

        // A tap on the root layout opens the app.
        setLaunchIntent(context, R.id.LinearLayout, remoteViews);

        remoteViews.setImageViewBitmap(R.id.widget_ring,
                createRingBitmap(context, steps, goal));

        // Update App Widgets
        appWidgetManager.updateAppWidget(appwidgetids, remoteViews);
    }

    @Override
    public Class<?> getWidgetClass() {
        return Widget2x1New.class;
    }

    /**
     * Draws on a square bitmap one pixel larger than the ring dimension, with the canvas turned
     * -90 degrees so the arc starts at the top and runs clockwise. The sweep is in whole degrees:
     * 7500 of 10000 steps gives 270, steps beyond the goal give more than 360 and draw a full
     * ring, and a goal of 0 gives no arc.
     */
    private Bitmap createRingBitmap(Context context, int currentSteps, int goalSteps)
    {
        if (currentSteps == -1) {
            currentSteps = 0;
        }
        if (goalSteps == -1) {
            goalSteps = 10000;
        }
        int sweepAngle = 0;
        if (0 != goalSteps) {
            sweepAngle = 360 * currentSteps / goalSteps;
        }
        int ringDiameter = context.getResources().getDimensionPixelSize(R.dimen.widget_ring_width);
        int ringRadius = context.getResources().getDimensionPixelSize(R.dimen.widget_ring_width);
        int progressColor = context.getResources().getColor(R.color.widget_steps_text_color);
        int bgColor = context.getResources().getColor(R.color.widget_circle_bg_color);
        Bitmap ringBitmap = Bitmap.createBitmap(ringDiameter + 1, ringRadius + 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ringBitmap);
        canvas.rotate(-90, ringDiameter / 2.0f, ringRadius / 2.0f);
        // The stroke is five times the one-dp dimension.
        int strokeWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.monthsleepdiagram_uint1dp) * 5;
        // The rect is inset by half the stroke so the stroke stays inside the bitmap.
        RectF ringRect = new RectF(strokeWidth / 2, strokeWidth / 2,
                ringDiameter - strokeWidth / 2, ringRadius - strokeWidth / 2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(bgColor);
        // The full background ring is drawn first, then the progress arc on top of it.
        canvas.drawCircle(ringDiameter / 2, ringRadius / 2,
                (ringDiameter - strokeWidth) / 2, paint);
        paint.setColor(progressColor);
        canvas.drawArc(ringRect, 0.0f, sweepAngle, false, paint);
        // With some steps, filled dots of stroke width sit on both ends of the arc as round caps:
        // one at angle 0 (the top), then the canvas turns by the sweep for the far end and turns
        // back.
        if (currentSteps > 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(ringDiameter - strokeWidth / 2, ringDiameter / 2,
                    strokeWidth / 2, paint);
            canvas.rotate(sweepAngle, ringDiameter / 2, ringRadius / 2);
            canvas.drawCircle(ringDiameter - strokeWidth / 2, ringDiameter / 2,
                    strokeWidth / 2, paint);
            canvas.rotate(-sweepAngle, ringDiameter / 2, ringRadius / 2);

        }
        return ringBitmap;
    }

}
