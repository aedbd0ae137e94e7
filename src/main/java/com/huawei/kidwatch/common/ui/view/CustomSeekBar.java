/*
 * A SeekBar that shows a popup text label while it is touched and, on each draw, moves that popup
 * over the thumb. Touch action 0 shows the popup and action 1 dismisses it. onDraw then
 * repositions the popup from the text width measured with the paint, the bar's screen position and
 * the display metrics given through setDm. setSetGoal picks one of two vertical placements.
 */
package com.huawei.kidwatch.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.lib.utils.BirthdayUtil;

public class CustomSeekBar extends SeekBar {
    private int[] location;
    private Paint paint;
    private View popupView;
    private PopupWindow popupWindow;
    private DisplayMetrics dm;
    private LayoutInflater inflater;
    private TextView info_text;
    private boolean goal_Set = false;
    private int text_Width = 0;

    /**
     * Text size in dp for the measuring paint; BirthdayUtil.dipToPx converts it in the constructor
     * and again in setColorSize.
     */
    private int colorSize = 12;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.popupView = this.inflater.inflate(R.layout.seekbar_popwindow_layout, null);
        this.info_text = (TextView) this.popupView.findViewById(R.id.seekbar_pop_info);
        // The inflated popup view has not been laid out, so the width and height passed here are
        // 0. onDraw supplies measured sizes through update. The last argument makes the popup
        // focusable.
        this.popupWindow = new PopupWindow(this.popupView, this.popupView.getWidth(), this.popupView.getHeight(),
                true);
        this.location = new int[2];
        this.paint = new Paint();
        this.paint.setTextSize(BirthdayUtil.dipToPx(getContext(), this.colorSize));
    }

    public void setSeekBarText(String text) {
        this.info_text.setText(text);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:
                getLocationOnScreen(this.location);
                // The first placement is a drop-down offset by the touch x and the bar's screen y.
                // The next onDraw moves it over the thumb.
                this.popupWindow.showAsDropDown(this, (int) motionEvent.getX(), this.location[1]);
                break;
            case 1:
                this.popupWindow.dismiss();
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Both helpers measure the view again on every call, so the sizes follow the label's current
     * text.
     */
    private int measureWidth(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredWidth();
    }

    private int measureHeight(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }

    @SuppressLint({"NewApi"})
    protected void onDraw(Canvas canvas) {
        // The text width is measured first because bias leaves room for it. With progress 30, max
        // 100, width 500 and text width 60, bias = 30 * 440 / 100 = 132, using integer math.
        this.text_Width = measureText(this.paint, this.info_text.getText().toString());
        // horizontal offset of the thumb for the current progress
        int bias = getProgress() * (getWidth() - this.text_Width) / getMax();
        super.onDraw(canvas);
        if (this.popupWindow != null) {
            try {
                getLocationOnScreen(this.location);
                if (this.goal_Set) {
                    // The x value centres the popup over the text slot: bias plus the bar's screen
                    // x, minus half the popup width, plus half the text width. With goal set, y
                    // reduces to location[1] minus one popup height. Otherwise y is heightPixels
                    // minus location[1].
                    this.popupWindow.update(((bias + this.location[0]) - (measureWidth(this.popupView) / 2)) + (this.text_Width / 2), (this.dm.heightPixels - (this.dm.heightPixels - this.location[1])) - (measureHeight(this.popupView) * 1), measureWidth(this.popupView), measureHeight(this.popupView));
                } else {
                    this.popupWindow.update(((bias + this.location[0]) - (measureWidth(this.popupView) / 2)) + (this.text_Width / 2), this.dm.heightPixels - this.location[1], measureWidth(this.popupView), measureHeight(this.popupView));
                }
            } catch (Exception e) {
                LogUtil.error(true, "CustomSeekBar", new String[]{"===========error on drow"});
            }
        }
    }

    /**
     * Adds each character's width rounded up, so the result is never below the paint's own width.
     * Null or empty text gives 0. Widths 7.2 and 6.5 give 8 + 7 = 15.
     */
    public static int measureText(Paint paint, String text) {
        int text_width = 0;
        if (text == null || text.length() <= 0) {
            return 0;
        }
        int size = text.length();
        float[] widths = new float[size];
        paint.getTextWidths(text, widths);
        for (float ceil : widths) {
            text_width = ((int) Math.ceil(ceil)) + text_width;
        }
        return text_width;
    }

    public void setDm(DisplayMetrics dm) {
        this.dm = dm;
    }

    /**
     * Read only in onDraw, so a change takes effect at the next redraw.
     */
    public void setSetGoal(boolean goal_Set) {
        this.goal_Set = goal_Set;
    }

    public int getColorSize() {
        return this.colorSize;
    }

    /**
     * Updates both the stored dp value and the paint, so the next measureText call uses the new
     * size.
     */
    public void setColorSize(int size) {
        this.colorSize = size;
        this.paint.setTextSize(BirthdayUtil.dipToPx(getContext(), size));
    }
}
