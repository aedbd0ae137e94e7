/*
 * Checks how the progress bar caps values at 100 and splits segments, and how its animations
 * advance on the main looper's clock. In {100, 50, 20, 20} the result is 60, 20, 20: the two
 * smaller values stay, and the largest, 50, fills up to 100 - 20 - 20 = 60.
 */
package com.huawei.bone.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class CircleProgressBarTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets a fresh bar.
     */
    private final CircleProgressBar bar = new CircleProgressBar(RuntimeEnvironment.getApplication());

    @Test
    public void segmentsWithoutAnimationFillTheLargestUpToTheMaximum() {
        bar.setSegmentedProgress(new int[] {100, 50, 20, 20}, false);
        assertEquals(60, bar.segmentOne);
        assertEquals(20, bar.segmentTwo);
        assertEquals(20, bar.segmentThree);
    }

    @Test
    public void valuesAboveTheMaximumAreCapped() {
        bar.updateProgress(150, false);
        assertEquals(100, bar.progress);
        bar.setSegmentedProgress(new int[] {100, 130, 0, 0}, false);
        assertEquals(100, bar.segmentOne);
    }

    @Test
    public void theAnimatedArcTicksUpToTheProgress() {
        bar.updateProgress(3, true);
        // Nothing has ticked before the looper runs; five seconds of idle time brings the ticks to
        // 3, the requested progress.
        assertEquals(0, bar.elapsedTicks);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(3, bar.elapsedTicks);
    }

    @Test
    public void animatedSegmentsEndFilledToTheMaximum() {
        bar.setSegmentedProgress(new int[] {100, 5, 2, 1}, true);
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        // The animated path ends where the static path would: 5 grows to 100 - 2 - 1 = 97, and the
        // two smaller segments keep 2 and 1.
        assertEquals(97, bar.committedOne);
        assertEquals(2, bar.committedTwo);
        assertEquals(1, bar.committedThree);
    }
}
