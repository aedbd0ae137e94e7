package com.huawei.common.view.wheel;

/** Told when the user starts and stops turning a wheel. */
public interface OnScrollListener {
  int SCROLL_STATE_IDLE = 0;
  int SCROLL_STATE_TOUCH_SCROLL = 1;

  void onScrollStart(AbsWheelView picker, int currentItemPosition, int newScrollState);

  void onScrollEnd(AbsWheelView picker, int currentItemPosition, int newScrollState);
}
