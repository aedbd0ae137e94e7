/*
 * A clickable vertical pair of an image above a text, both built from this view's own attributes.
 * Both children drop to alpha 0.5 on touch action 0 and while disabled, and return to the image's
 * initial alpha on action 1 or when enabled again.
 */
package com.huawei.kidwatch.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextImgButton extends LinearLayout {
    private ImageView image;
    private TextView text;
    /**
     * The image's alpha is captured at construction and restores both children, so the text takes
     * the image's value, not its own.
     */
    private float defaultAlpha = 0.0f;

    public TextImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.image = new ImageView(context, attrs);
        this.image.setPadding(0, 0, 0, 10);
        this.text = new TextView(context, attrs);
        this.text.setGravity(1);
        this.text.setPadding(0, 0, 0, 0);
        setClickable(true);
        setFocusable(true);
        setOrientation(1);
        addView(this.image);
        addView(this.text);
        this.defaultAlpha = this.image.getAlpha();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The alpha changes only while the view is enabled, and actions other than 0 and 1 leave
        // it as it is.
        switch (motionEvent.getAction()) {
            case 0:
                if (isEnabled()) {
                    this.image.setAlpha(0.5f);
                    this.text.setAlpha(0.5f);
                    break;
                }
                break;
            case 1:
                if (isEnabled()) {
                    this.image.setAlpha(this.defaultAlpha);
                    this.text.setAlpha(this.defaultAlpha);
                    break;
                }
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    private void applyEnabledAlpha(boolean z) {
        this.image.setAlpha(z ? this.defaultAlpha : 0.5f);
        this.text.setAlpha(z ? this.defaultAlpha : 0.5f);
    }

    /**
     * Enabling restores defaultAlpha and disabling dims to 0.5, the same value used while a touch
     * is held.
     */
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        applyEnabledAlpha(z);
    }
}
