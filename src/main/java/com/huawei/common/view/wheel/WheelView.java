/*
 * Draws a vertical picker wheel on top of AbsWheelView. The constructor fixes the row height and
 * two paints from the screen density. onMeasure asks for five rows. onDraw paints the rows around
 * the base class's current item, shifted by its scrollOffset, with the middle row in the larger
 * selected paint.
 */
package com.huawei.common.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** Draws a wheel: five rows of items, the current one in the middle in the highlight colour. */
public class WheelView extends AbsWheelView {

  private static final int VISIBLE_ITEMS = 5;
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int itemHeight;

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WheelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    float density = context.getResources().getDisplayMetrics().density;
    // Rows are 40 dp tall; at density 2 that is 80 px, so onMeasure asks for 400 px of height.
    itemHeight = (int) (40 * density);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(16 * density);
    textPaint.setColor(context.getResources().getColor(com.huawei.bone.R.color.base_wheel_text));
    selectedPaint.setTextAlign(Paint.Align.CENTER);
    selectedPaint.setTextSize(20 * density);
    selectedPaint.setColor(context.getResources().getColor(com.huawei.bone.R.color.base_wheel_selected_text));
  }

  @Override
  protected int getItemHeight() {
    return itemHeight;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // resolveSize keeps the wanted size of 80 dp width and five rows of height unless the parent's
    // spec limits it.
    int width = resolveSize((int) (80 * getResources().getDisplayMetrics().density), widthMeasureSpec);
    int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int count = getItemsCount();
    if (count == 0) {
      return;
    }
    float centerX = getWidth() / 2f;
    // scrollOffset shifts every row together, so rows move smoothly between item positions while
    // turning.
    float centerY = getHeight() / 2f + scrollOffset;
    // half is 5 / 2 + 1 = 3, so seven rows (-3..3) are drawn: the five visible ones plus one
    // beyond each edge, so rows sliding in during a scroll already appear.
    int half = VISIBLE_ITEMS / 2 + 1;
    for (int i = -half; i <= half; i++) {
      int index = getCurrentItem() + i;
      // Without cyclic mode, rows past either end are left blank; in cyclic mode the out-of-range
      // index goes to getItem as it is.
      if (!isCyclic() && (index < 0 || index >= count)) {
        continue;
      }
      Paint paint = i == 0 ? selectedPaint : textPaint;
      // Subtracting half of descent plus ascent puts the text's vertical middle on the row centre
      // rather than its baseline.
      float y = centerY + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
      canvas.drawText(getItem(index), centerX, y, paint);
    }
  }
}
