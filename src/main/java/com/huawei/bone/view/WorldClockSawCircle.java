/*
 * Draws a circular dial and turns touches on it into a progress value from 0 to maxProgress, which
 * is 100. onSizeChanged centres the marker and tick geometry in the view. onDraw turns progress
 * into a clockwise angle from the top, rotates a bar drawable to it, draws a fan of outward ticks
 * around it whose lengths come from SawInterpolator, and then draws the fixed ring of inward
 * ticks. onTouchEvent maps the touch angle to progress and uses the turns counter so that a drag
 * across the top stops at 0 or maxProgress instead of wrapping. setProgress and touch updates both
 * go through updateProgress, which clamps the value, redraws and notifies the
 * OnSawCircleChangeListener.
 */
package com.huawei.bone.view;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.bone.R;
import com.huawei.common.util.LogUtil;

/**
 * 
 * 百分比SeekCircle 
 * 
 */
public class WorldClockSawCircle extends View {
    /** 刻度线长度  **/
    private int lineHeight;

    /**最长下拉长度 **/
    private int lineMaxHeight;

    /**
     * May be null; each notification checks for null before it is made or scheduled.
     */
    private OnSawCircleChangeListener seekChangeListener;

    private int barWidth;

    private int barHeight;

    /**
     * Half the background height, set in onSizeChanged. The tick ring sits at this distance from
     * the centre.
     */
    private int markerRadius;
    
    private int markerHalfWidth;

    private int markerHalfHeight;

    private Rect backgroundRect;

    private Rect markerRect;

    private Rect indicatorRect;

    private Drawable barDrawable;

    private Drawable pressedBarDrawable;

    /**
     * One paint is shared by both tick drawers: antialiased, 2 px wide, in the
     * startup_title_background colour.
     */
    private Paint paint;
    
    private int backgroundWidth;

    private int backgroundHeight;
    
    //进度
    protected int progress;
    
    private int centerX = 0;
    
    private int centerY = 0;
    
    private int radius;
    
    /**
     * Shrink factor applied around the centre in onDraw, but only while scaled is true.
     */
    private float scale = 1f;
    
    private boolean scaled = false;

    private TimeInterpolator interpolator;
    
    //度数
    private float degree;

    /**
     * 3.6 degrees is 360/100, so in the 101 passes of drawTicks, i = 100 lands on the same spot as
     * i = 0.
     */
    float degreesPerTick = 3.6f;
    
    /**最大进度**/
    protected int maxProgress;
    
    /**按压标识**/
    protected boolean pressed;

    /**拖拽刻度**/
    private boolean dragging;

    /**
     * x of the previous touch relative to the centre; updateTurns compares its sign with the new x
     * to detect a crossing of the top.
     */
    private float lastDragX;

    /**
     * Always -1, 0 or 1: the net crossings of the top during the current drag, reset on
     * ACTION_DOWN.
     */
    private int turns;

    /**
     * Moves the marker drawable inward from the tick ring toward the centre by this many pixels.
     */
    private int roundLineDistance;

    /**
     * ClockCircle的构造方法
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyle 默认风格
     */
    public WorldClockSawCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LogUtil.log("WorldClockSawCircle", "WorldClockSawCircle() start");
        interpolator = new SawInterpolator();
        degree = 0.0f;
        // Starting at -1 means the first setProgress(0) still counts as a change and notifies the
        // listener. Until then, onDraw computes a degree of -3.6.
        progress = -1;

        // Divides the progress in onDraw and scales the touch angle fraction.
        maxProgress  = 100;
        pressed = false;
        dragging = false;
        turns = 0;
        lineMaxHeight = getResources().getDimensionPixelSize(R.dimen.line_max_height);
        lineHeight = getResources().getDimensionPixelSize(R.dimen.line_height);
        roundLineDistance = getResources().getDimensionPixelSize(R.dimen.goal_round_line_distance);
        Drawable bgDrawable = getResources().getDrawable(R.drawable.worldclock_circle_bg);
        barDrawable = getResources().getDrawable(R.drawable.settings_goal_circle_bar);
        pressedBarDrawable = getResources().getDrawable(R.drawable.settings_goal_circle_pressed_bar);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.startup_title_background));
        paint.setStrokeWidth(2);

        // Layout follows these intrinsic sizes, so the view's natural size depends on the
        // drawable's density bucket.
        backgroundWidth = bgDrawable.getIntrinsicWidth();
        backgroundHeight = bgDrawable.getIntrinsicHeight();
        
        barWidth = barDrawable.getIntrinsicWidth();
        barHeight = barDrawable.getIntrinsicHeight();

        backgroundRect = new Rect();
        markerRect = new Rect();
        indicatorRect = new Rect();
    }
    
    /**
     * WorldClockSawCircle的构造方法
     * @param context 上下文
     */
    public WorldClockSawCircle(Context context) {
        this(context, null);
    }

    /**
     * WorldClockSawCircle的构造方法
     * @param context 上下文
     * @param attrs 属性集合
     */
    public WorldClockSawCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
        scale = 1.0f;
        // The natural size is the background plus lineMaxHeight. For example, a 300 px background,
        // 40 px lineMaxHeight and an AT_MOST spec of 255 give scale 0.75 and a 255 px width.
        if (widthMeasureMode != MeasureSpec.UNSPECIFIED && widthMeasureSize < (backgroundWidth + lineMaxHeight)) {
            scale = (float) widthMeasureSize / (backgroundWidth + lineMaxHeight);
        }
        if (heightMeasureMode != MeasureSpec.UNSPECIFIED && heightMeasureSize < (backgroundHeight + lineMaxHeight)) {
            scale = Math.min(scale, (float) heightMeasureSize / (backgroundHeight + lineMaxHeight));
        }
        int width = (int) ((backgroundWidth + lineMaxHeight) * scale);
        int height = (int) ((backgroundHeight + lineMaxHeight) * scale);
        // resolveSizeAndState lets an EXACTLY spec override the computed size.
        width = resolveSizeAndState(width, widthMeasureSpec, 0);
        height = resolveSizeAndState(height, heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
        // Before the first onSizeChanged, the center and marker sizes are still 0. onSizeChanged
        // then overwrites this rectangle with the same extent using the real sizes.
        markerRect.set(centerX - markerHalfWidth, centerY - markerRadius + roundLineDistance, centerX + markerHalfWidth,
            centerY - markerRadius + (markerHalfHeight << 1) + roundLineDistance);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int availableWidth = getRight() - getLeft();
        int availableHeight = getBottom() - getTop();
        // The centre comes from the laid-out bounds, halved with a shift, so an odd width of 301
        // gives centerX 150.
        centerX = availableWidth >> 1;
        centerY = availableHeight >> 1;
        radius = Math.min(centerX, centerY);
        LogUtil.log("WorldClockSawCircle", "onSizeChanged: w = " + w + ", h = " + h);
        LogUtil.log("WorldClockSawCircle", "onSizeChanged: availableWidth = " + availableWidth + ", availableHeight = "
            + availableHeight);
        LogUtil.log("WorldClockSawCircle", "onSizeChanged: x = " + centerX + ", y = " + centerY);

        // update the boundaries of the knob
        if (availableWidth < backgroundWidth || availableHeight < backgroundHeight) {
            // Canvas scaling is turned on only when the view is smaller than the background; a 150
            // px square with a 300 px background gives scale 0.5.
            scaled = true;
            scale = Math.min((float) availableWidth / (float) backgroundWidth, (float) availableHeight
                / (float) backgroundHeight);
        }

        backgroundRect.set(centerX - (backgroundWidth >> 1), centerY - (backgroundHeight >> 1), centerX
            + (backgroundWidth >> 1), centerY + (backgroundHeight >> 1));

        // These halves must be set before markerRect is rebuilt below. Odd sizes lose a pixel: a
        // 41 px bar gives a 40 px tall marker rectangle.
        markerRadius = backgroundHeight >> 1;
        markerHalfWidth = barWidth >> 1;
        markerHalfHeight = barHeight >> 1;
        markerRect.set(centerX - markerHalfWidth, centerY - markerRadius + roundLineDistance, centerX + markerHalfWidth,
            centerY - markerRadius + (markerHalfHeight << 1) + roundLineDistance);

        indicatorRect.set(centerX - 1, centerY - markerRadius, centerX + 1, centerY - markerRadius + lineHeight);
        // Only the first size change, from 0 by 0, schedules onProgressMax.
        if (oldw == 0 && oldh == 0 && seekChangeListener != null) {
            // After this layout pass, so that the views the listener fills are laid out again.
            post(new Runnable() {
                public void run() {
                    seekChangeListener.onProgressMax(maxProgress);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LogUtil.log("WorldClockSawCircle", "onDraw.scaled = " + scaled);
        if (scaled) {
            // save and restore bracket the scale so it does not carry into later drawing on the
            // same canvas.
            canvas.save();
            canvas.scale(scale, scale, centerX, centerY);
        }

        // Progress 25 of 100 gives 90 degrees, which Canvas.rotate applies clockwise from the top.
        degree = (float) progress * 360 / maxProgress;

        LogUtil.log("WorldClockSawCircle", "onDraw.mProgress = " + progress + ",mDegree = " + degree);
        // draw the knob at progress;
        drawMarker(canvas);

        // draw the raised ticks;
        drawRaisedTicks(canvas, degree);

        // draw the ticks;
        drawTicks(canvas);
        if (scaled) {
            canvas.restore();
        }
    }

    private void drawTicks(Canvas canvas) {
        for (int i = 0; i <= 100; i++) {
            canvas.save();
            canvas.rotate(degreesPerTick * i, centerX, centerY);
            // Each fixed tick runs from the ring at markerRadius inward toward the centre by
            // lineHeight.
            canvas.drawLine(centerX, centerY - markerRadius, centerX, centerY - markerRadius + lineHeight, paint);
            canvas.restore();
        }
    }

    private void drawRaisedTicks(Canvas canvas, float angle) {
        // span 8 draws 17 ticks, from 8 before the progress angle to 8 after, each 3.6 degrees
        // apart.
        final int span = 8;
        int offsetDeg = (int) (angle / 3);
        // remainder is the angle mod 3, from 0 to under 3. For 90 degrees, offsetDeg is 30 and
        // remainder is 0.
        float remainder = angle - (offsetDeg * 3);
        for (int i = 0; i <= span * 2; i++) {
            float scale = 0;
            // The local progress and scale shadow the fields. The input falls from 1 at i = 0 to
            // remainder/48 at i = 16; with remainder 0, i = 8 gives 0.5. Values above 1 are cut to
            // 1 before the interpolator sees them.
            float progress = ((span * 2) - i + remainder / 3) / (span * 2);
            if (progress > 1) {
                progress = 1;
            }
            scale = interpolator.getInterpolation(progress);
            float currAngle = angle + (i - span) * degreesPerTick;
            LogUtil.log("WorldClockSawCircle", "drawRaised.dt = " + scale + ",rotateDegree = " + currAngle
                + ",degree = " + angle);
            canvas.save();
            canvas.rotate(currAngle, centerX, centerY);
            // Raised ticks grow outward from the ring by the interpolated fraction of lineHeight,
            // the opposite direction to the fixed ticks.
            float lineDistance = markerRadius + scale * lineHeight;
            canvas.drawLine(centerX, centerY - lineDistance, centerX, centerY - markerRadius, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are taken relative to the centre with y flipped, so y is positive above the
        // centre.
        float x = event.getX() - centerX;
        float y = centerY - event.getY();
        LogUtil.log("WorldClockSawCircle", "onTouchEvent: event.getX() = " + event.getX() + ", x = " + centerX);
        LogUtil.log("WorldClockSawCircle", "onTouchEvent: event.getY() = " + event.getY() + ", y = " + centerY);

        float distance = (float) Math.sqrt(x * x + y * y);
        LogUtil.log("WorldClockSawCircle", "onTouchEvent: distance = " + distance);
        boolean isOnCircle = Math.abs(distance - radius) >= 0;

        boolean updateProgress = false;
        switch (event.getAction()) {
            // A press starts a drag, resets turns and is applied without the top-crossing check.
            case MotionEvent.ACTION_DOWN:
                if (isOnCircle) {
                    dragging = true;
                    pressed = true;
                    updateProgress= true;
                    lastDragX = x;
                    turns = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateProgress = true;
                }
                break;
            // Lifting after a drag applies the lift position once more before the drag ends;
            // ACTION_CANCEL ends the drag without an update.
            case MotionEvent.ACTION_UP:
                updateProgress = dragging ? true : false;
                dragging = false;
                pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                updateProgress = false;
                pressed = false;
                dragging = false;
                break;

        }
        LogUtil.log("WorldClockSawCircle", "onTouchEvent: updateProgress = " + updateProgress);
        if (updateProgress) {
            // 触摸点对应的角度比例，范围 0~1
            float angle = (float) ((Math.atan2(-x, -y) + Math.PI) / (Math.PI * 2));
            // The angle fraction grows clockwise from the top: right of the centre is 0.25, below
            // is 0.5 and left is 0.75, so a touch to the right yields 25 of 100.
            int progress = Math.round(maxProgress * angle);
            // Moves and the final lift update turns first, so the clamp below includes any
            // crossing made by this event.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                updateTurns(x, y);
                // turns is clamped to -1..1, so totalAngle leaves 0..1 only after crossing the top
                // once. Below 0 yields 0 and above 1 yields maxProgress.
                float totalAngle = turns + angle;
                // 越过顶部时停在零或最大进度
                if (totalAngle < 0) {
                    progress = 0;
                } else if (totalAngle > 1) {
                    progress = maxProgress;
                }
            }
            // Saved after updateTurns so the next event is compared against this one.
            lastDragX = x;

            LogUtil.log("WorldClockSawCircle", "onTouchEvent: progress = " + progress);

            updateTouchProgress(progress);
            // The event is consumed whenever progress is updated; all other events go to View's
            // own handling.
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Get the height of the tallest bitmap. 
     * @return the height of the tallest bitmap
     */
    protected int getProgressMarkHeight() {
        // Reports the unpressed bar's intrinsic height, not the pressed drawable's.
        if (barDrawable != null) {
            return barDrawable.getIntrinsicHeight();
        }
        return 0;
    }

    /**
     * 根据拖动越过顶部的方向更新圈数
     *
     * @param xc 相对中心的x坐标
     * @param yc 相对中心的y坐标
     */
    private void updateTurns(float xc, float yc) {
        boolean flipRight = false;
        boolean flipLeft = false;
        // A crossing above the centre from right to left moves anticlockwise past 0 and lowers
        // turns; left to right raises it. Dragging from 95 across the top to 2 sets turns to 1, so
        // the total is 1.02 and progress stays at maxProgress.
        if (yc > 0 && lastDragX >= 0 && xc < 0) {
            flipRight = true;
        }
        if (yc > 0 && lastDragX <= 0 && xc > 0) {
            flipLeft = true;
        }
        if (flipRight) {
            turns--;
        } else if (flipLeft) {
            turns++;
        }
        // Because of the clamp, extra crossings in one direction do not pile up, and a single
        // crossing back returns turns to 0, after which normal tracking resumes.
        turns = Math.max(-1, Math.min(1, turns));
    }

    private void drawMarker(Canvas canvas) {
        LogUtil.log("WorldClockSawCircle", "drawMarkerAtProgress: IS_PRESSED = " + pressed);
        canvas.save();
        // Uses the degree computed earlier in onDraw, so this must run after that step.
        canvas.rotate(degree, centerX, centerY);
        // The pressed drawable shows from ACTION_DOWN until the lift or cancel.
        if (pressed) {
            pressedBarDrawable.setBounds(markerRect);
            pressedBarDrawable.draw(canvas);
        } else {
            barDrawable.setBounds(markerRect);
            barDrawable.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * touch时候的进度
     * @param progress 当前进度
     */
    private void updateTouchProgress(int progress) {
        // updateProgress has already notified the listener with fromUser false on a change, so a
        // touch change reaches onProgressChanged twice, the second time with true.
        boolean changed = updateProgress(progress);
        LogUtil.log("WorldClockSawCircle", "updateTouchProgress: result = " + changed);
        if (changed && seekChangeListener != null) {
            seekChangeListener.onProgressChanged(this, progress, true);
        }
    }

    /**
     * set listener on circle
     * @param circleChangeListener 监听事件
     */
    public void setOnSeekCircleChangeListener(OnSawCircleChangeListener circleChangeListener) {
        this.seekChangeListener = circleChangeListener;
    }

    /**
     * 返回当前进度
     * @return 返回当前进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     * @param progress 要设置的进度
     */
    public void setProgress(int progress) {
        // The result is discarded here; the listener still hears of any change, with fromUser
        // false.
        updateProgress(progress);
    }


    /**
     * 更新旋转度数
     * @param progress 更新刷新度数
     * @return result
     */
    protected boolean updateProgress(int progress) {
        boolean isChanged = false;
        // Clamps out-of-range values: with maxProgress 100, 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(maxProgress, progress));

        // Invalidates on every call, changed or not, so a press at the current progress still
        // redraws with the pressed drawable.
        invalidate();
        if (progress != this.progress) {
            this.progress = progress;
            if (seekChangeListener != null) {
                seekChangeListener.onProgressChanged(this, progress, false);
            }
            isChanged = true;
        }
        return isChanged;
    }
}
