/*
 * A strip holding a line image that slides across in a repeating translate animation. The
 * constructor builds the animation from the screen width before setupLine attaches it to the
 * image. setAnimating starts or cancels that same animation. setupLine leaves the image invisible.
 */
package com.huawei.kidwatch.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.kidwatch.R;

public class WaitingLineView extends RelativeLayout {
    private Context context;
    LayoutParams layoutParams;
    private ImageView lineImage;
    int screenWidth;
    private String tag = null;
    private TranslateAnimation animation;

    public WaitingLineView(Context context) {
        this(context, null);
    }

    /**
     * Builds the animation and the line, also for the one-argument constructor, which passes null.
     */
    public WaitingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        // The line moves from 100 px left of its position to screenWidth right of it over each 600
        // ms cycle, with the repeat count set to -1.
        this.animation = new TranslateAnimation(-100.0f, (float) this.screenWidth, 0.0f, 0.0f);
        this.animation.setDuration(600);
        this.animation.setRepeatCount(-1);
        setupLine();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Can be called more than once: the image is created only once and removed before being added
     * again, so copies do not pile up.
     */
    public void setupLine() {
        setBackgroundColor(this.context.getResources().getColor(R.color.kw_color_flash_line_bg));
        int titlebarHeight = (int) getResources().getDimension(R.dimen.title_height);
        this.layoutParams = new LayoutParams(titlebarHeight, titlebarHeight);
        if (this.lineImage == null) {
            this.lineImage = new ImageView(this.context);
        }
        this.lineImage.setTag(this.tag);
        this.lineImage.setImageResource(R.drawable.flashline);
        this.lineImage.setPadding(0, 0, 0, 0);
        this.lineImage.setLayoutParams(new LayoutParams(-2, -2));
        removeView(this.lineImage);
        // addView applies these square params, a title-bar height on each side, and they replace
        // the params set on the image just before.
        addView(this.lineImage, this.layoutParams);
        this.lineImage.setAnimation(this.animation);
        this.lineImage.setVisibility(View.INVISIBLE);
    }

    /**
     * startNow restarts the shared animation from the current time, and cancel stops it.
     */
    public void setAnimating(boolean isAniming) {
        if (isAniming) {
            this.animation.startNow();
        } else {
            this.animation.cancel();
        }
    }
}
