package com.huawei.bone.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ViewRulesTest {

    @Test
    public void theSawPeaksInTheMiddleOfTheRaisedTicks() {
        SawInterpolator saw = new SawInterpolator();
        assertEquals(0f, saw.getInterpolation(0f), 1e-6);
        assertEquals(0.5f, saw.getInterpolation(0.25f), 1e-6);
        assertEquals(1f, saw.getInterpolation(0.5f), 1e-6);
        assertEquals(0.5f, saw.getInterpolation(0.75f), 1e-6);
        assertEquals(0f, saw.getInterpolation(1f), 1e-6);
    }

    @Test
    public void thePullHeaderOpensAtHalfTheFingerDistance() {
        assertEquals(0, BasePullRefreshView.pullHeight(-40f));
        assertEquals(0, BasePullRefreshView.pullHeight(0f));
        assertEquals(50, BasePullRefreshView.pullHeight(100f));
    }
}
