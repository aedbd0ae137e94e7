/*
 * Makes the progress circle draggable. A touch that starts on the ring sets progress to the
 * touched angle, measured clockwise from 12 o'clock, and moves keep updating it until release.
 * turns tracks crossings of 12 o'clock, so a drag past the top pins progress at 0 or max instead
 * of wrapping. Touch changes reach the listener with fromUser true through commitProgress;
 * setProgress and setMax report false through the overridden updateProgress. initDrawables loads
 * the marker bitmaps and turns on the top and bottom bars.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.bone.R;

public class SeekCircle extends ProgressCircle {
    private OnSeekCircleChangeListener listener;

    private boolean dragging = false;

    /**
     * x offset of the previous touch from the center; updateTurns compares it with the new x to
     * detect crossing the vertical axis.
     */
    private float lastDragX;
    /**
     * Net crossings of 12 o'clock since the drag began, kept within -1..1.
     */
    private int turns = 0;

    public void setOnSeekCircleChangeListener(OnSeekCircleChangeListener seekCircleChangeListener) {
        this.listener = seekCircleChangeListener;
    }

    public SeekCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public SeekCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dX = event.getX() - this.centerX;
        float dY = this.centerY - event.getY();
        boolean validGesture;
        // A touch counts as on the ring when its distance from the center is within arcStrokeWidth
        // plus the marker height of arcRadius. With arcRadius 139, stroke 2 and a 20 px marker,
        // distances from 117 to 161 qualify.
        boolean touchInProgressRing = Math.abs(((float) Math.sqrt((double) ((dX * dX) + (dY * dY)))) - this.arcRadius) <= this.arcStrokeWidth + ((float) getProgressMarkHeight());
        switch (event.getAction()) {
            // Only a down on the ring starts a drag; later moves and the release are accepted only
            // while a drag is in progress.
            case MotionEvent.ACTION_DOWN:
                if (!touchInProgressRing) {
                    validGesture = false;
                    break;
                }
                this.dragging = true;
                this.pressed = true;
                this.lastDragX = dX;
                this.turns = 0;
                validGesture = true;
                break;
            case MotionEvent.ACTION_UP:
                validGesture = this.dragging;
                this.dragging = false;
                this.pressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.dragging) {
                    validGesture = false;
                    break;
                }
                validGesture = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                this.dragging = false;
                this.pressed = false;
                validGesture = false;
                break;
            default:
                validGesture = false;
                break;
        }
        if (!validGesture) {
            // Events that are not part of a drag go to View's default handling.
            return super.onTouchEvent(event);
        }
        // atan2(-dX, -dY) plus pi, divided by 2pi, maps 12 o'clock to 0 and grows clockwise toward
        // 1. A touch at 3 o'clock (dX > 0, dY = 0) gives atan2(-dX, 0) = -pi/2, and (pi/2) / 2pi =
        // 0.25.
        float polarAngle = (float) ((Math.atan2((double) (-dX), (double) (-dY)) + 3.141592653589793d) / 6.283185307179586d);
        int progress = Math.round(((float) this.max) * polarAngle);
        // The down event uses the raw angle. For later events, turns -1 (one counterclockwise
        // crossing of the top) pins progress at 0, and turns 1 pins it at max.
        if (event.getAction() != 0) {
            updateTurns(dX, dY);
            float change = ((float) this.turns) + polarAngle;
            if (change < 0.0f) {
                progress = 0;
            } else if (change > 1.0f) {
                progress = this.max;
            }
        }
        // Stored after updateTurns, which needs the previous x.
        this.lastDragX = dX;
        commitProgress(progress);
        return true;
    }

    /**
     * Counts a crossing only above the center (eventY > 0). Going from x >= 0 to x < 0 is a
     * counterclockwise pass over the top; going from x <= 0 to x > 0 is a clockwise pass.
     */
    private void updateTurns(float eventX, float eventY) {
        float f = 0.0f;
        int counterClockWiseTurn = ((eventY > 0.0f ? 1 : (eventY == 0.0f ? 0 : -1)) > 0 && (this.lastDragX > 0.0f ? 1 : (this.lastDragX == 0.0f ? 0 : -1)) >= 0 && (eventX > 0.0f ? 1 : (eventX == 0.0f ? 0 : -1)) < 0) ? 1 : 0;
        if ((eventY > 0.0f ? 1 : (eventY == 0.0f ? 0 : -1)) > 0 && (this.lastDragX > 0.0f ? 1 : (this.lastDragX == 0.0f ? 0 : -1)) <= 0 && (eventX > 0.0f)) {
            f = 1.0f;
        }
        int clockWiseTurn = f > 0.0f ? 1 : 0;
        if (counterClockWiseTurn != 0) {
            this.turns = (int) (((float) this.turns) - 1.0f);
        } else if (clockWiseTurn != 0) {
            this.turns = (int) (((float) this.turns) + 1.0f);
        }
        // Because of the clamp, one crossing back undoes a pin: turns -1 followed by a clockwise
        // crossing returns to 0.
        this.turns = Math.max(-1, Math.min(1, this.turns));
    }

    @Override
    protected boolean updateProgress(int progress) {
        // Changes made through setProgress or setMax reach the listener with fromUser false.
        boolean progressChanged = super.updateProgress(progress);
        if (progressChanged && this.listener != null) {
            this.listener.onProgressChanged(this, progress, false);
        }
        return progressChanged;
    }

    private void commitProgress(int progress) {
        // Calls the base updateProgress directly, so a touch change is reported once, with
        // fromUser true, and not again through the override above.
        if (super.updateProgress(progress) && this.listener != null) {
            this.listener.onProgressChanged(this, progress, true);
        }
    }

    @Override
    protected void initDrawables() {
        // Runs from ProgressCircle's constructor. It sets both marker bitmaps, which the base
        // class's marker position code reads together.
        this.markBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.settings_goal_circle_bar);
        this.pressedMarkBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.settings_goal_circle_pressed_bar);

        this.highlightPaint = new Paint();
        this.highlightPaint.setColor(accentColor);
        this.highlightPaint.setStyle(Paint.Style.FILL);

        this.trackPaint = new Paint();
        this.trackPaint.setColor(ringColor);
        this.trackPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected boolean isHighlightEnabled() {
        return true;
    }
}
