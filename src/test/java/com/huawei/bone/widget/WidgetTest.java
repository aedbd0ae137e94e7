package com.huawei.bone.widget;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent update(boolean dayChanged) {
        Intent intent = new Intent("com.huawei.bone.widget_AppWidgetBase_ACTION_APP_WIDGET_UPDATE");
        intent.putExtra("ACTION_DAY_CHANGED", dayChanged);
        intent.putExtra("KEY_STEPS", 1234);
        return intent;
    }

    @Test
    public void stepWidgetShowsTheStepsAndGoalItIsSent() {
        ShadowAppWidgetManager manager = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        int id = manager.createWidget(Widget2x1.class, R.layout.widget_2x1);
        Intent intent = update(false);
        intent.putExtra("KEY_GOAL", 8000);
        new Widget2x1().onReceive(context, intent);
        View view = manager.getViewFor(id);
        assertEquals("1234", ((TextView) view.findViewById(R.id.widget_steps)).getText().toString());
        assertEquals("8000", ((TextView) view.findViewById(R.id.widget_target)).getText().toString());
    }

    @Test
    public void aNormalUpdateLeavesMissingValuesAndADayChangeZeroesThem() {
        ShadowAppWidgetManager manager = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        int id = manager.createWidget(Widget2x1.class, R.layout.widget_2x1);
        new Widget2x1().onReceive(context, update(false));
        assertEquals("10000", ((TextView) manager.getViewFor(id).findViewById(R.id.widget_target)).getText().toString());
        new Widget2x1().onReceive(context, update(true));
        assertEquals("0", ((TextView) manager.getViewFor(id).findViewById(R.id.widget_target)).getText().toString());
    }
}
