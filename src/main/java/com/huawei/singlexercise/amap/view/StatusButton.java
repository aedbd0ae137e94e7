/*
 * A Button whose label, text color and enabled state follow an integer status code.
 * setButtonStatus stores the code, then updateBackgroundImage maps it to a string resource; the
 * three stop and share codes also set color and enabled state. The two-argument constructor, the
 * one used for XML inflation, reads a font name from the CustomTextView styleable and passes it
 * with the context to c.a, setting the result as the typeface.
 */
package com.huawei.singlexercise.amap.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.huawei.common.e.c;
import com.huawei.singlexercise.R;

public class StatusButton extends Button {

    public StatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the first attribute of the CustomTextView styleable; getString returns null
        // when the layout omits it, and recycle must follow the reads to hand the array back.
        TypedArray typeArr = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        mTTFName = typeArr.getString(0);
        typeArr.recycle();
        Typeface typeface = c.a(context, mTTFName);
        setTypeface(typeface);
    }

    public StatusButton(Context context) {
        super(context);
    }

    /**
     * Although declared below the constructors, this initializer runs before any constructor body,
     * so it does not overwrite the value read there.
     */
    String mTTFName = null;
    
    /**
     * Codes sit in two ranges, 0x21 to 0x24 and 0x31 to 0x33; any other value hits default and
     * only triggers a redraw.
     */
    public static final int STATUS_START = 0x21;
    
    public static final int STATUS_PAUSE = 0x22;
    
    public static final int STATUS_CONTINUE = 0x23;
    
    public static final int STATUS_FINISH = 0x24;

    public static final int STATUS_STOP_DISABLE = 0x31;
    
    public static final int STATUS_SHARE = 0x32;

    public static final int STATUS_STOP = 0x33;
    
    /**
     * Starts at 0, which matches no case, so the label from the layout stays until setButtonStatus
     * is called.
     */
    private int mButtonStatus;

    private void updateBackgroundImage() {
        Resources res = getContext().getResources();
        // Only STOP_DISABLE and STOP touch the enabled flag; other cases keep the previous one, so
        // moving from STOP_DISABLE (0x31) to SHARE (0x32) leaves the button disabled.
        switch (mButtonStatus) {
            case STATUS_START:
                this.setText(res.getString(R.string.sport_control_button_status_start));
                break;
            case STATUS_PAUSE:
                this.setText(res.getString(R.string.sport_control_button_status_pause));
                break;
            case STATUS_CONTINUE:
                this.setText(res.getString(R.string.sport_control_button_status_continue));
                break;
            case STATUS_FINISH:
                this.setText(res.getString(R.string.sport_control_button_status_finish));
                break;
            case STATUS_STOP_DISABLE:
                // 禁用颜色
                ColorStateList colorStateList1 = null;
                try {
                    // If parsing the color XML throws, the trace is printed and the old text color
                    // stays, but the text and disabled state below still apply.
                    colorStateList1 = ColorStateList.createFromXml(res, getResources().getXml(R.drawable.sport_gps_button_text_alarm_color));
                    setTextColor(colorStateList1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.setText(res.getString(R.string.sport_control_button_status_stop));
                this.setEnabled(false);
                break;
            case STATUS_SHARE:
                // 默认颜色
                ColorStateList colorStateList = null;
                try {
                    // Same fallback as above: a parse failure keeps the current color and the
                    // share text is still set.
                    colorStateList = ColorStateList.createFromXml(res, getResources().getXml(R.drawable.common_ui_btn_text_default_emui3_0));
                    setTextColor(colorStateList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.setText(res.getString(R.string.sport_control_button_status_share));
                break;
            case STATUS_STOP:
                // 结束
                this.setTextColor(res.getColor(R.drawable.sport_gps_button_text_alarm_color));
                this.setEnabled(true);
                this.setText(res.getString(R.string.sport_control_button_status_stop));
                break;
            default:
                break;
        }
        // Requests a redraw even when the status matched no case.
        invalidate();
    }

    public int getButtonStatus() {
        return mButtonStatus;
    }

    /**
     * No range check and no equality check: an unknown code is stored as is, and repeating a code
     * reapplies its settings.
     */
    public void setButtonStatus(int status) {
        mButtonStatus = status;
        updateBackgroundImage();
    }
}
