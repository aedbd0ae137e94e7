package com.huawei.common.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A screen with a coloured title background behind its content: BaseActivity lays out the content
 * layout over it, its height and its colour as the screen's methods name them (getLayoutId,
 * getTitleBarHeight, getBackgroundColorId and their other forms). A screen may also let a swipe
 * from the left edge to the right close it (isSwipeBackEnabled).
 */
public class BaseTitleActivity extends BaseActivity {

  private GestureDetector swipeBackDetector;

  @Override
  protected boolean hasTitleBar() {
    return true;
  }

  /** Whether a swipe to the right that starts at the left edge of the screen closes it. */
  protected boolean isSwipeBackEnabled() {
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (isSwipeBackEnabled()) {
      if (swipeBackDetector == null) {
        swipeBackDetector = new GestureDetector(this, new SwipeBackListener());
      }
      swipeBackDetector.onTouchEvent(event);
    }
    return super.dispatchTouchEvent(event);
  }

  /** Finishes the screen on a mostly horizontal fling to the right from the left tenth of the screen. */
  private class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
      if (down == null) {
        return false;
      }
      int width = getResources().getDisplayMetrics().widthPixels;
      float dx = up.getX() - down.getX();
      float dy = up.getY() - down.getY();
      if (down.getX() < width / 10f && dx > width / 4f && dx > 2 * Math.abs(dy)) {
        finish();
        return true;
      }
      return false;
    }
  }
}
