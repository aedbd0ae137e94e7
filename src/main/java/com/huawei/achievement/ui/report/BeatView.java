/*
 * Draws a row of step icons in which the first beatNum icons use the "enable" bitmaps and the rest
 * use the "disable" bitmaps. The constructor reads the count and two resource arrays from XML
 * attributes and decodes every bitmap once. It also precomputes the row width and height, which
 * onMeasure uses to ask for space. onDraw lays the icons out left to right with a 4dp gap, and
 * setBeatNum changes the count and redraws.
 */
package com.huawei.achievement.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.achievement.AchieveAttrs;
import com.huawei.achievement.util.AchieveUtils;

public class BeatView extends View {
    
    private Context context;
    /**
     * totalWidth is the sum of the enabled icon widths plus a 4dp gap between neighbours;
     * iconHeight is the height of the last enabled icon and serves as the row height.
     */
    private int totalWidth = 0, iconHeight;
    /**
     * Number of leading icons drawn in the enabled state; it is 0 when the attribute is absent.
     */
    private int beatNum;
    /**
     * Parallel arrays indexed by step position; an entry stays null when its drawable id in the
     * resource array is 0.
     */
    private Bitmap[] enableIcons, disableIcons;

    public BeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AchieveAttrs.beat_attrs);
        beatNum = typedArray.getInt(AchieveAttrs.beat_attrs_def_beat_num, 0);
        
        int disableId = typedArray.getResourceId(AchieveAttrs.beat_attrs_array_disable_icon, 0);
        int enableId =  typedArray.getResourceId(AchieveAttrs.beat_attrs_array_enable_icon, 0);
        // The attribute values are ids of array resources, and each element of those arrays is
        // itself a drawable id.
        TypedArray disableIdArray = context.getResources().obtainTypedArray(disableId);
        TypedArray enableIdArray = context.getResources().obtainTypedArray(enableId);
        disableIcons = new Bitmap[disableIdArray.length()];
        enableIcons = new Bitmap[enableIdArray.length()];
        int disableIconId = 0, enableIconId = 0;
        // The loop runs over the disable array's length and reads the enable array at the same
        // index, so both arrays list one icon per step in the same order.
        for (int i = 0; i < disableIdArray.length(); i++) {
            disableIconId = disableIdArray.getResourceId(i, 0);
            enableIconId = enableIdArray.getResourceId(i, 0);
            if (disableIconId > 0) {
                disableIcons[i] = BitmapFactory.decodeResource(context.getResources(), disableIconId);
            }
            if (enableIconId > 0) {
                enableIcons[i] = BitmapFactory.decodeResource(context.getResources(), enableIconId);
            }
            // Each step adds its enabled width plus a 4dp gap; for three 20px icons with a gap of
            // 8px this gives 3 × 28 = 84, and the next line removes the trailing gap, leaving 76.
            totalWidth += (enableIcons[i].getWidth() + AchieveUtils.dpToPx(this.context, 4.0F));
        }
        totalWidth -= AchieveUtils.dpToPx(this.context, 4.0F);
        // onDraw offsets each icon by this height minus its own height, so taller icons than the
        // last one would start above the top edge.
        iconHeight = enableIcons[disableIdArray.length() - 1].getHeight();

        // don't forget to do this
        disableIdArray.recycle();
        enableIdArray.recycle();
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        // EXACTLY takes the parent's size, AT_MOST caps the desired width (totalWidth plus
        // horizontal padding) at the offered size, and UNSPECIFIED takes the desired width as is.
        int lWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int lWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (lWidthMode == MeasureSpec.EXACTLY) {
            width = lWidthSize;
        } else {
            int lDesiredWidth = totalWidth + getPaddingLeft() + getPaddingRight();
            if (lWidthMode == MeasureSpec.AT_MOST) {
                width = Math.min(lDesiredWidth, lWidthSize);
            } else {
                width = lDesiredWidth;
            }
        }
        
        int lHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int lHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (lHeightMode == MeasureSpec.EXACTLY) {
            height = lHeightSize;
        } else {
            // Height follows the same three cases, with iconHeight plus vertical padding as the
            // desired size.
            int lDesiredHeight = iconHeight + getPaddingTop() + getPaddingBottom();
            if (lHeightMode == MeasureSpec.AT_MOST) {
                height = Math.min(lDesiredHeight, lHeightSize);
            } else {
                height = lDesiredHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // draw the beat icons, bottom-aligned
        float lLeft = 0, lTop = 0;
        // Index below beatNum picks the enabled bitmap; for example, beatNum 2 with five steps
        // draws two enabled then three disabled icons.
        for (int i = 0; i < disableIcons.length; i++) {
            if (i < beatNum) { // enable step
                if (enableIcons[i] != null) {
                    // iconHeight minus the bitmap's height pushes shorter icons down, e.g. a 30px
                    // row and a 24px icon give a top of 6.
                    lTop = iconHeight - enableIcons[i].getHeight();
                    canvas.drawBitmap(enableIcons[i], lLeft, lTop, paint);
                    // The x offset advances only when a bitmap was drawn, so a null entry leaves
                    // no gap; drawing starts at 0,0 without adding padding.
                    lLeft += enableIcons[i].getWidth() + AchieveUtils.dpToPx(this.context, 4.0F);
                }
            } else { // disable step
                if (disableIcons[i] != null) {
                    lTop = iconHeight - disableIcons[i].getHeight();
                    canvas.drawBitmap(disableIcons[i], lLeft, lTop, paint);
                    lLeft += disableIcons[i].getWidth() + AchieveUtils.dpToPx(this.context, 4.0F);
                }
            }
        }

        super.onDraw(canvas);
    }
    
    /**
     * Only a redraw is requested, because the measured size does not depend on beatNum.
     */
    public void setBeatNum(int beatNum) {
        this.beatNum = beatNum;
        invalidate();
    }

}
