/*
 * Checks BaseActivity and BaseTitleActivity in Robolectric through three small screen subclasses:
 * one supplies only a layout, one sets a title colour before the base onCreate runs, and one turns
 * on swipe-back. The first test reads the child count and the title background of the
 * base_title_content frame. The second sends hand-built touch sequences through dispatchTouchEvent
 * and checks whether the screen finishes.
 */
package com.huawei.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen comes up with the layout that it names, over a title of the colour that it gives. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

  public static class PlainScreen extends BaseActivity {
    @Override
    protected int getActivityLayout() {
      return R.layout.base_title_activity;
    }
  }

  public static class ColouredTitleScreen extends PlainScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      // setCustomTitleColor runs before super.onCreate, so the colour is already set when the base
      // class builds the screen; the test then expects the frame to hold one child with a red
      // ColorDrawable background.
      setCustomTitleColor(Color.RED);
      super.onCreate(savedInstanceState);
    }
  }

  public static class SwipeScreen extends BaseTitleActivity {
    @Override
    protected boolean isSwipeBackEnabled() {
      return true;
    }
  }

  @Test
  public void screenGetsItsLayoutAndTitleColourBeforeItsCodeRuns() {
    PlainScreen plain = Robolectric.buildActivity(PlainScreen.class).setup().get();
    // Its own layout is the content: no title frame around it.
    assertEquals(0, ((ViewGroup) plain.findViewById(R.id.base_title_content)).getChildCount());

    ColouredTitleScreen coloured = Robolectric.buildActivity(ColouredTitleScreen.class).setup().get();
    // With a colour set, base_title_content holds one child, where the plain screen's frame holds
    // none.
    assertEquals(1, ((ViewGroup) coloured.findViewById(R.id.base_title_content)).getChildCount());
    assertEquals(Color.RED,
        ((ColorDrawable) coloured.findViewById(R.id.base_title_background).getBackground()).getColor());
  }

  @Test
  public void swipeFromTheLeftEdgeClosesOnlyAScreenThatAllowsIt() {
    SwipeScreen screen = Robolectric.buildActivity(SwipeScreen.class).setup().get();
    // The gesture positions are fractions of the display width, so the checks hold on any screen
    // size.
    int width = screen.getResources().getDisplayMetrics().widthPixels;
    // This swipe starts at mid-screen, away from the left edge, so even a long drag to the right
    // must not finish the screen.
    swipe(screen, width / 2f, width * 0.9f);
    assertTrue(!screen.isFinishing());
    // This swipe starts 2 px from the left edge and drags to 80% of the width, which the
    // swipe-back screen takes as a request to close.
    swipe(screen, 2, width * 0.8f);
    assertTrue(screen.isFinishing());
  }

  /**
   * Sends a down, one move halfway across and an up, 20 ms apart, with y drifting from 100 to 104;
   * for fromX 2 and toX 800 the move lands at x 401.
   */
  private static void swipe(BaseTitleActivity screen, float fromX, float toX) {
    long t = SystemClock.uptimeMillis();
    screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
    screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 102, 0));
    screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 104, 0));
  }
}
