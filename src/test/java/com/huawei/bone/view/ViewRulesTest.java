/*
 * Pins the arithmetic and drawing of several custom views: a saw-shaped interpolator, the
 * pull-to-refresh header height, calendar measuring and tap selection, section seek bar sizes in
 * density pixels, the start time of a waiting line's animation, and a bitmap view that draws only
 * in its lower band. Each view is built in code and measured, laid out and drawn by hand without
 * an activity. The seek bar and bitmap cases read back what was drawn, through Robolectric's
 * canvas shadow or through native graphics.
 */
package com.huawei.bone.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.huawei.bone.R;
import com.huawei.bone.view.calendar.CalendarModel;
import com.huawei.bone.view.calendar.CalendarView;
import com.huawei.kidwatch.common.ui.view.SectionSeekBar;
import com.huawei.kidwatch.common.ui.view.WaitingLineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    @Test
    public void theSawPeaksInTheMiddleOfTheRaisedTicks() {
        SawInterpolator saw = new SawInterpolator();
        // The curve rises linearly from 0 to 1 over the first half of the input and falls back
        // over the second, so a quarter of the way gives 0.5.
        assertEquals(0f, saw.getInterpolation(0f), 1e-6);
        assertEquals(0.5f, saw.getInterpolation(0.25f), 1e-6);
        assertEquals(1f, saw.getInterpolation(0.5f), 1e-6);
        assertEquals(0.5f, saw.getInterpolation(0.75f), 1e-6);
        assertEquals(0f, saw.getInterpolation(1f), 1e-6);
    }

    @Test
    public void thePullHeaderOpensAtHalfTheFingerDistance() {
        // The header opens by half the pull, so 100 px gives 50, and an upward or zero pull gives
        // no height.
        assertEquals(0, BasePullRefreshView.pullHeight(-40f));
        assertEquals(0, BasePullRefreshView.pullHeight(0f));
        assertEquals(50, BasePullRefreshView.pullHeight(100f));
    }

    @Test
    public void aCalendarWithItsModelMeasuresAndSelectsATappedPastDate() {
        CalendarView calendar = new CalendarView(RuntimeEnvironment.getApplication(), null);
        Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
        // Yesterday is both the model's date and its only listed date; measuring with specs of 0
        // still gives the screen width less 100.
        calendar.model = new CalendarModel(yesterday, Arrays.asList(yesterday));
        calendar.measure(0, 0);
        assertEquals(calendar.getResources().getDisplayMetrics().widthPixels - 100, calendar.getMeasuredWidth());
        calendar.layout(0, 0, calendar.getMeasuredWidth(), calendar.getMeasuredHeight());
        // the first cell below the weekday row (the 7 rows' second)
        float y = calendar.getMeasuredHeight() * 1.5f / 7;
        calendar.onTouch(calendar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The tap at x 10 falls in the first column, and selectedIndex is expected to become 0.
        assertEquals(0, calendar.model.selectedIndex);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aSectionSeekBarKeepsItsLabelRowInPixelsOfItsDensity() {
        // Both attributes are given in dp, and under xhdpi one dp is two pixels.
        SectionSeekBar bar = new SectionSeekBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textHeightSeekBar, "20dp").addAttribute(R.attr.textMarginTopSeekBar, "10dp")
                .build());
        // 30 dp at 2 pixels a dp
        assertEquals(60, bar.getChildAt(2).getLayoutParams().height);
    }

    @Test
    public void aSectionSeekBarMeasuredOnceDrawsItsFirstMarkHalfAThumbIn() {
        SectionSeekBar bar = new SectionSeekBar(RuntimeEnvironment.getApplication(), null);
        // An exact width of 664 px with an unspecified height lets the bar choose its own height
        // before layout.
        bar.measure(View.MeasureSpec.makeMeasureSpec(664, View.MeasureSpec.EXACTLY), 0);
        bar.layout(0, 0, 664, bar.getMeasuredHeight());
        Canvas canvas = new Canvas();
        bar.draw(canvas);
        // the slider fills the width, so the first mark sits half the 64 px thumb from the left
        assertEquals(32f, ((ShadowCanvas) Shadow.extract(canvas)).getDrawnRect(0).left, 1e-3);
    }

    @Test
    public void aWaitingLineMadeInCodeStartsItsLineAnimation() {
        WaitingLineView view = new WaitingLineView(RuntimeEnvironment.getApplication());
        view.setAnimating(true);
        // Starting the animation from code is expected to stamp the child's animation with the
        // current animation clock time.
        assertEquals(AnimationUtils.currentAnimationTimeMillis(), view.getChildAt(0).getAnimation().getStartTime());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPartImageDrawsItsBitmapInTheBottomBand() {
        // A 10 by 10 opaque red bitmap is set with the argument 4; native graphics mode lets real
        // pixels be read back after drawing.
        PartImageView view = new PartImageView(RuntimeEnvironment.getApplication(), null);
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setBitmap(red, 4);
        view.layout(0, 0, 10, 10);
        Bitmap shown = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // Row 2, near the top, stays fully transparent, while row 8, in the bottom band, is fully
        // opaque.
        assertEquals(0, Color.alpha(shown.getPixel(5, 2)));
        assertEquals(255, Color.alpha(shown.getPixel(5, 8)));
    }
}
