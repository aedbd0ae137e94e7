/*
 * Sends the widget update broadcast straight to a provider's onReceive, then reads the text of the
 * views the shadow app widget manager holds for the widget's id. update builds the intent with
 * 1234 steps and a day-changed flag, and the tests add goal, distance, calorie and unit extras as
 * needed. The last test runs the update service once and checks the broadcast it sent.
 */
package com.huawei.bone.widget;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.common.util.DateUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Each test creates its own widget id with createWidget before sending, so the provider has a
     * widget to update.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent update(boolean dayChanged) {
        // The service test expects this same action text on the broadcast the service sends.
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
        // With no goal extra, a normal update shows 10000 as the target; with the day-changed flag
        // it shows 0.
        assertEquals("10000", ((TextView) manager.getViewFor(id).findViewById(R.id.widget_target)).getText().toString());
        new Widget2x1().onReceive(context, update(true));
        assertEquals("0", ((TextView) manager.getViewFor(id).findViewById(R.id.widget_target)).getText().toString());
    }

    @Test
    public void fourByOneShowsTheDistanceInTheUserUnit() {
        ShadowAppWidgetManager manager = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        int id = manager.createWidget(Widget4x1.class, R.layout.widget_4x1);
        Intent intent = update(false);
        intent.putExtra("KEY_DISTANCE", 5000);
        intent.putExtra("KEY_CALORIE", 210);
        // Unit type 0 shows miles: 5000 m divided by 1609.344 m per mile, with two decimals in the
        // default locale.
        intent.putExtra("KEY_UNIT_TYPE", 0);
        new Widget4x1().onReceive(context, intent);
        View view = manager.getViewFor(id);
        assertEquals(String.format("%.2f", 5000 / 1609.344), ((TextView) view.findViewById(R.id.widget_distance)).getText().toString());
        assertEquals(context.getString(R.string.band_data_sport_distance_unit_en),
                ((TextView) view.findViewById(R.id.widget_distance_unit)).getText().toString());
        assertEquals("210", ((TextView) view.findViewById(R.id.widget_calorie)).getText().toString());
    }

    @Test
    public void newTwoByOneShowsStepsAndCalories() {
        ShadowAppWidgetManager manager = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        int id = manager.createWidget(Widget2x1New.class, R.layout.widget_2x1_new);
        Intent intent = update(false);
        intent.putExtra("KEY_CALORIE", 321);
        new Widget2x1New().onReceive(context, intent);
        View view = manager.getViewFor(id);
        // The expected texts come from DateUtil.formatNumber, the same helper the widget's numbers
        // are checked against.
        assertEquals(DateUtil.formatNumber(1234), ((TextView) view.findViewById(R.id.widget_steps)).getText().toString());
        assertEquals(DateUtil.formatNumber(321), ((TextView) view.findViewById(R.id.widget_calorie)).getText().toString());
    }

    @Test
    public void serviceBroadcastsAWidgetUpdate() {
        AppWidgetService service = Robolectric.buildService(AppWidgetService.class).create().get();
        service.onHandleIntent(new Intent(context, AppWidgetService.class));
        // The application's most recent broadcast is taken as the service's update.
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.huawei.bone.widget_AppWidgetBase_ACTION_APP_WIDGET_UPDATE", last.getAction());
        // The service's update is a normal one, not a day change.
        assertEquals(false, last.getBooleanExtra("ACTION_DAY_CHANGED", false));
        // Only create was driven by the controller, so onDestroy is called directly to end the
        // service.
        service.onDestroy();
    }
}
