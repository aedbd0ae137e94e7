/*
 * Checks two pure chart helpers: a bar's height as its value's share of a maximum, and the parsing
 * of comma-separated day values.
 */
package com.huawei.bone.view.details;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ChartRulesTest {

    @Test
    public void barsScaleToTheLargestValueAndStopAtFullHeight() {
        // 5000 of 10000 over 200 px gives 100; a value above the maximum caps at 200, and a zero
        // maximum or a negative value gives 0.
        assertEquals(100, WeekSportDataDiagramView.barHeight(5000, 10000, 200));
        assertEquals(200, WeekSportDataDiagramView.barHeight(12000, 10000, 200));
        assertEquals(0, WeekSportDataDiagramView.barHeight(5000, 0, 200));
        assertEquals(0, WeekSportDataDiagramView.barHeight(-3, 100, 200));
    }

    @Test
    public void dayValuesAreReadFromTheStoredText() {
        // Spaces around numbers are ignored and an unreadable entry counts as 0, while null or
        // blank text gives an empty list.
        assertEquals(Arrays.asList(100, 0, 250), MonthSportDataDiagramView.parseValues("100, x,250"));
        assertEquals(0, MonthSportDataDiagramView.parseValues(null).size());
        assertEquals(0, MonthSportDataDiagramView.parseValues(" ").size());
    }
}
