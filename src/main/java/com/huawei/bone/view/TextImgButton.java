/*
 * A vertical button made of an icon above a centered label, both built from this view's own XML
 * attributes. A press dims both to half opacity, and a release restores the icon's starting alpha.
 * The event then falls through to LinearLayout, so click handling still runs.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextImgButton extends LinearLayout {
    private ImageView icon;

    private float normalAlpha = 0.0f;

    private TextView label;

    public TextImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing attrs gives the icon and the label the same XML attributes as this layout.
        this.icon = new ImageView(context, attrs);
        this.icon.setPadding(0, 0, 0, 0);
        this.label = new TextView(context, attrs);
        // 1 is Gravity.CENTER_HORIZONTAL.
        this.label.setGravity(1);
        this.label.setPadding(0, 0, 0, 0);
        setClickable(true);
        setFocusable(true);
        // 1 is LinearLayout.VERTICAL, which stacks the icon above the label.
        setOrientation(1);
        addView(this.icon);
        addView(this.label);
        // Captured once after setup and also applied to the label on release, so the label returns
        // to the icon's alpha.
        this.normalAlpha = this.icon.getAlpha();
    }

    public void setImageViewbutton(int resouce_id) {
        this.icon.setImageResource(resouce_id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP.
            case 0:
                this.icon.setAlpha(0.5f);
                this.label.setAlpha(0.5f);
                break;
            case 1:
                this.icon.setAlpha(this.normalAlpha);
                this.label.setAlpha(this.normalAlpha);
                break;
        }
        return super.onTouchEvent(event);
    }
}
