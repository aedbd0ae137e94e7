/*
 * Keeps a clamped or wrapped current index over a copied array of item texts and turns vertical
 * drags into index changes: touch events add up drag distance in scrollOffset, whole items move
 * the selection during the drag, and the leftover is rounded on release. Every selection change
 * goes through setCurrentItem, which notifies change listeners; the scroll listener hears only a
 * drag's start and end.
 */
package com.huawei.common.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items that the user turns by dragging: its items, current item, whether it
 * wraps round (cyclic), and the listeners of its changes and scrolls. WheelView draws it.
 */
public abstract class AbsWheelView extends View {

  private String[] items = new String[0];
  private int currentItem = 0;
  private boolean cyclic = false;
  private final List<WheelChangeListener> changeListeners = new ArrayList<WheelChangeListener>();
  private OnScrollListener scrollListener;
  private float lastY;
  /** Drag since the touch began, in pixels; turns into items on release. */
  protected float scrollOffset = 0;

  public AbsWheelView(Context context) {
    super(context);
  }

  public AbsWheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AbsWheelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /** Height of one item in pixels. */
  protected abstract int getItemHeight();

  public void setItems(String[] items) {
    // The array is cloned in and out, so the caller cannot change the wheel's items afterwards
    // without calling setItems again.
    this.items = items == null ? new String[0] : items.clone();
    // An index that no longer fits is reset to 0 directly, with no listener call.
    if (currentItem >= this.items.length) {
      currentItem = 0;
    }
    invalidate();
  }

  public void setItems(String[] items, int current, boolean cyclic) {
    // Set before setItems and setCurrentItem so that normalize applies the new wrap mode to
    // current.
    this.cyclic = cyclic;
    setItems(items);
    setCurrentItem(current);
  }

  public String[] getItems() {
    return items.clone();
  }

  public int getItemsCount() {
    return items.length;
  }

  public String getItem(int index) {
    if (items.length == 0) {
      return null;
    }
    return items[normalize(index)];
  }

  public boolean isCyclic() {
    return cyclic;
  }

  public void setCyclic(boolean cyclic) {
    this.cyclic = cyclic;
    invalidate();
  }

  public int getCurrentItem() {
    return currentItem;
  }

  /** The text of the current item, null when the wheel has none. */
  public String getCurrentValue() {
    return getItem(currentItem);
  }

  /** Selects the item at index (wrapped on a cyclic wheel, clamped otherwise) and tells the listeners. */
  public void setCurrentItem(int index) {
    if (items.length == 0) {
      return;
    }
    int newItem = normalize(index);
    if (newItem != currentItem) {
      int old = currentItem;
      currentItem = newItem;
      // Iterates over a copy, so a listener may add or remove listeners from its callback;
      // listeners are called only when this is a WheelView.
      for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(changeListeners)) {
        if (this instanceof WheelView) {
          listener.onWheelChanged((WheelView) this, old, newItem);
        }
      }
    }
    invalidate();
  }

  private int normalize(int index) {
    int count = items.length;
    if (cyclic) {
      // Wraps both ways: with 5 items, -1 gives 4 and 7 gives 2; the extra + count handles Java's
      // negative remainder.
      return ((index % count) + count) % count;
    }
    // Clamps to the ends: with 5 items, -1 gives 0 and 7 gives 4.
    return Math.max(0, Math.min(count - 1, index));
  }

  public void addChangedListener(WheelChangeListener listener) {
    changeListeners.add(listener);
  }

  public void removeChangedListener(WheelChangeListener listener) {
    changeListeners.remove(listener);
  }

  public void setScrollListener(OnScrollListener listener) {
    this.scrollListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled() || items.length == 0) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastY = event.getY();
        scrollOffset = 0;
        if (scrollListener != null) {
          scrollListener.onScrollStart(this, currentItem, OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        scrollOffset += event.getY() - lastY;
        lastY = event.getY();
        // Dragging down gives a positive offset and moves to earlier items. Casting truncates
        // toward zero: item height 40 and offset 95 give 2 steps, leaving 15 to carry into the
        // next move.
        int steps = (int) (scrollOffset / getItemHeight());
        if (steps != 0) {
          scrollOffset -= steps * getItemHeight();
          setCurrentItem(currentItem - steps);
        }
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // The leftover rounds to the nearest item: 25 of 40 pixels moves one more, 15 stays.
        int rest = Math.round(scrollOffset / getItemHeight());
        scrollOffset = 0;
        setCurrentItem(currentItem - rest);
        if (scrollListener != null) {
          scrollListener.onScrollEnd(this, currentItem, OnScrollListener.SCROLL_STATE_IDLE);
        }
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }
}
