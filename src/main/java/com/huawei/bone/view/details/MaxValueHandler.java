/*
 * Routes a posted largest-value message to the week or month page that made this handler. The
 * constructor used leaves exactly one of the two page fields set, and handleMessage branches on
 * which one is non-null. The column in arg1 picks the matching sport and sleep chart pair from
 * that page's fields, and the page's updataMaxValue places the label.
 */
package com.huawei.bone.view.details;

import android.os.Handler;
import android.os.Message;

/**
 * Places a chart's largest-value label once the chart is laid out: message 1 carries the column
 * (arg1), the value (arg2) and whether it is the sport chart (obj).
 */
class MaxValueHandler extends Handler {

    private final DetailsWeekView weekView;

    private final DetailsMonthView monthView;

    MaxValueHandler(DetailsWeekView weekView) {
        this.weekView = weekView;
        this.monthView = null;
    }

    MaxValueHandler(DetailsMonthView monthView) {
        this.weekView = null;
        this.monthView = monthView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        // An obj that is missing or not a Boolean counts as the sleep chart.
        boolean isSport = msg.obj instanceof Boolean && (Boolean) msg.obj;
        int column = msg.arg1;
        if (weekView != null) {
            // Ordered Monday to Sunday, so column 2 picks the Wednesday sport and sleep charts.
            WeekSportDataDiagramView[] sport = {weekView.mondaySportView, weekView.tuesdaySportView,
                weekView.wednesdaySportView, weekView.thursdaySportView, weekView.fridaySportView,
                weekView.saturdaySportView, weekView.sundaySportView};
            WeekSleepDataDiagramView[] sleep = {weekView.mondaySleepView, weekView.tuesdaySleepView,
                weekView.wednesdaySleepView, weekView.thursdaySleepView, weekView.fridaySleepView,
                weekView.saturdaySleepView, weekView.sundaySleepView};
            // A column outside 0..6 is dropped rather than indexing past the array.
            if (column >= 0 && column < 7) {
                weekView.updataMaxValue(sport[column], sleep[column], msg.arg2, isSport);
            }
        } else {
            MonthSportDataDiagramView[] sport = {monthView.sportFirstWeekView, monthView.sportSecondWeekView,
                monthView.sportThirdWeekView, monthView.sportFourthWeekView, monthView.sportFifthWeekView,
                monthView.sportSixthWeekView};
            MonthSleepDataDiagramView[] sleep = {monthView.sleepFirstWeekView, monthView.sleepSecondWeekView,
                monthView.sleepThirdWeekView, monthView.sleepFourthWeekView, monthView.sleepFifthWeekView,
                monthView.sleepSixthWeekView};
            // A month page has six week rows, so only columns 0..5 reach the page.
            if (column >= 0 && column < 6) {
                monthView.updataMaxValue(sport[column], sleep[column], msg.arg2, isSport);
            }
        }
    }
}
