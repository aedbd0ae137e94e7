/*
 * Slide-to-confirm control made of a background image, a centred label and a draggable guide
 * image, stacked in that order so the guide draws on top. A touch listener on the guide records
 * the press, drags the guide so its right edge follows the finger within the background's bounds,
 * and on release calls the listener's siderRight if the finger ended far enough right. Every
 * release snaps the guide back to its pressed position. The fields mstartX, mLastX and oldX carry
 * state between the down, move and up events of one gesture.
 */
package com.huawei.healthcloud.cardui.amap.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;

public class SliderView extends FrameLayout {
    private static final String TAG = "SliderView";

    private TextView textView;

    // 记录上次的坐标
    float mstartX;

    /**
     * Holds the last ACTION_MOVE x relative to the guide itself, which the move check compares
     * against mstartX.
     */
    float mLastX;

    /**
     * The guide's laid-out x, taken when a press starts. Every release snaps the guide back to it.
     */
    int oldX = 0;

    // 接口，在结束滑动时将调用回调函数
    SliderListener mSliderListener;

    /**
     * Its width and scrollX give the right limit for dragging and the release threshold.
     */
    ImageView bgImageView;

    private ImageView guideImageView;

    // 设置回调接口
    public void setSliderListener(SliderListener sliderListener) {
        this.mSliderListener = sliderListener;
    }

    public SliderView(Context context) {
        super(context);
        init(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Children are added as background, label, then guide layout; a FrameLayout draws later
     * children over earlier ones.
     */
    private void init(Context context) {
        bgImageView = new ImageView(context);
        bgImageView.setBackgroundResource(R.drawable.hw_show_map_button);

        addView(bgImageView);
        LogUtil.debug(TAG, "bgImageView.getX() = " + bgImageView.getX());

        textView = new TextView(context);
        textView.setText(getResources().getString(R.string.hw_show_sport_slider_pause));
        textView.setTextColor(getResources().getColor(R.color.countdown_target_text_color));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        LogUtil.debug(TAG, "TextSize = " + textView.getTextSize());
        addView(textView);
        LinearLayout imageLayout = new LinearLayout(context);
        guideImageView = new ImageView(context);
        // For the languages langIsAr matches, the guide rests at the end side instead of the
        // start.
        if (langIsAr()) {
            imageLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            imageLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        guideImageView.setBackgroundResource(R.drawable.hw_show_map_bar_pause_normal);

        // The guide has not been laid out yet, so this reads its unlaid position; each ACTION_DOWN
        // replaces it with the real one.
        oldX = (int) guideImageView.getX();
        LogUtil.debug(TAG, "init oldX = " + oldX);

        guideImageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mstartX = motionEvent.getRawX();
                        oldX = (int) view.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 获得触摸的坐标
                        mLastX = motionEvent.getX();
                        // Moves only when the finger has moved, is not past the background's right
                        // edge, and is farther right than one guide width, so the guide's x never
                        // goes negative. For example, guide width 80 and rawX 300 put the guide at
                        // x 220, its right edge under the finger.
                        if (Math.abs(mLastX - mstartX) > 1e-6
                                && motionEvent.getRawX() <= (bgImageView.getScrollX()
                                + bgImageView.getWidth()) && motionEvent.getRawX() > view.getWidth()) {
                            view.setX(motionEvent.getRawX() - view.getWidth());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release counts as slid right if it is right of the press and within
                        // two guide widths of the background's right edge. For example, width 600, scrollX 0 and guide 80
                        // give rawX >= 440. setSliderListener must have been called before this,
                        // as the listener is used without a null check.
                        if (motionEvent.getRawX() > mstartX && motionEvent.getRawX() >= (bgImageView.getScrollX()
                                + bgImageView.getWidth() - view.getWidth() * 2)) {
                            // 此处回调是为了说明结束了滑动，并且产生了滑动到右侧的动作
                            mSliderListener.siderRight();
                        }
                        LogUtil.debug(TAG, "oldX1 = " + oldX);
                        // Runs whether or not the callback fired, so the guide always returns
                        // after release.
                        view.setX(oldX);
                        break;
                }
                // Consuming every event, ACTION_DOWN included, keeps the move and up events of the
                // gesture coming to this listener.
                return true;
            }
        });
        imageLayout.addView(guideImageView);
        addView(imageLayout);
    }

    /**
     * Matches the language codes iw, ar, fa and ur (Hebrew, Arabic, Persian, Urdu). iw is the code
     * Java's Locale reports for Hebrew.
     */
    private boolean langIsAr() {
        Configuration config = getResources().getConfiguration();
        String currentLanguage = config.locale.getLanguage();
        return currentLanguage.endsWith("iw") || currentLanguage.endsWith("ar")
                || currentLanguage.endsWith("fa") || currentLanguage.endsWith("ur");
    }

    /**
     * Single callback, raised only on a release judged as slid right.
     */
    public interface SliderListener {
        void siderRight();
    }
}
