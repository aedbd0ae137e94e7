/*
 * An ImageView that paints a dashed circular ring before drawing its own image, then highlights
 * the ring clockwise from 12 o'clock by progress degrees and places a small dot. Sizes come from
 * dp values converted with the screen density. The dot is positioned from a center that callers
 * supply through setCenter, not from the ring's own centre. setProgress stores the value and
 * requests a redraw.
 */
package com.huawei.kidwatch.common.ui.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.common.util.LogUtil;

public class RoundProgressImageView
        extends ImageView {
    private static int DEFAULT_DASH_DP = 7;
    private static int DEFAULT_RADIUS_DP = 158;
    protected String arcColor = "#ffffff";
    private RectF arcBounds = new RectF();
    private Paint backArcPaint = new Paint();
    private int strokeWidth;
    private Point center;
    private PathDashPathEffect dashEffect;
    private Path dashPath = new Path();
    private Paint dotPaint = new Paint();
    protected String dotColor = "#ffffff";
    private int dashSpacing;
    private final Context context;
    private int progress = 0;
    private Paint progressArcPaint = new Paint();
    private int radius;

    public RoundProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The dash shape is a 4 px wide rectangle as tall as the 18 dp stroke. It is stamped every
        // dashSpacing px and rotated along the arc, so the ring appears as radial ticks.
        this.strokeWidth = dpToPx(this.context, 18.0F);
        this.radius = dpToPx(this.context, DEFAULT_RADIUS_DP);
        this.dashSpacing = dpToPx(this.context, DEFAULT_DASH_DP);

        this.dashPath.addRect(0.0F, -(float) this.strokeWidth / 2.0F, 4.0F, this.strokeWidth / 2.0F, Path.Direction.CW);
        this.dashEffect = new PathDashPathEffect(this.dashPath, this.dashSpacing, 0.0F, PathDashPathEffect.Style.ROTATE);
        // The view has not been laid out yet, so getWidth and getHeight are 0 here and the center
        // starts at (0, 0) until setCenter is called.
        this.center = new Point(getWidth() / 2, getHeight() / 2);
    }

    public void setArcColor(String arcColor) {
        this.arcColor = arcColor;
    }

    protected void onDraw(Canvas canvas) {
        int viewWidth = getWidth() / 2;
        int viewHeight = getHeight() / 2;
        // The radius field sets the side of the bounding square, so the ring's actual radius is
        // half of it (79 dp by default).
        int rad = this.radius / 2;
        this.backArcPaint.setAntiAlias(true);
        this.backArcPaint.setStyle(Paint.Style.STROKE);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // setArcColor does not check its input, so a bad colour fails at the next draw.
        this.backArcPaint.setColor(Color.parseColor(this.arcColor));
        this.backArcPaint.setAlpha(84);
        this.backArcPaint.setStrokeWidth(this.strokeWidth);
        this.arcBounds.left = (viewWidth - rad);
        this.arcBounds.top = (viewHeight - rad);
        this.arcBounds.right = (viewWidth + rad);
        this.arcBounds.bottom = (viewHeight + rad);
        // Progress is capped at 360 degrees; negative values are not adjusted.
        int sweep = this.progress > 360 ? 360 : this.progress;
        this.backArcPaint.setPathEffect(this.dashEffect);

        // Angle 270 is 12 o'clock and 0 is 3 o'clock. The ring is drawn as the same two arcs as
        // the progress, so the dash pattern starts at the same points and the highlighted ticks
        // line up with the background ticks.
        canvas.drawArc(this.arcBounds, 270.0F, 90.0F, false, this.backArcPaint);
        canvas.drawArc(this.arcBounds, 0.0F, 270.0F, false, this.backArcPaint);
        if (sweep != 0) {
            this.progressArcPaint.setAntiAlias(true);
            this.progressArcPaint.setStyle(Paint.Style.STROKE);
            this.progressArcPaint.setAlpha(255);
            this.progressArcPaint.setStrokeWidth(this.strokeWidth);
            this.progressArcPaint.setColor(Color.parseColor(this.arcColor));
            this.progressArcPaint.setPathEffect(this.dashEffect);
            // For example, progress 200 draws 90 degrees from the top and then 110 degrees from 3
            // o'clock.
            if (sweep < 90) {
                canvas.drawArc(this.arcBounds, 270.0F, sweep, false, this.progressArcPaint);
            } else {
                canvas.drawArc(this.arcBounds, 270.0F, 90.0F, false, this.progressArcPaint);
                canvas.drawArc(this.arcBounds, 0.0F, sweep - 90, false, this.progressArcPaint);
            }
        }
        this.dotPaint.setColor(Color.parseColor(this.dotColor));
        this.dotPaint.setStyle(Paint.Style.FILL);
        Point point = computeDotPoint(sweep);
        canvas.drawCircle(point.x, point.y, 5.0F, this.dotPaint);
        // The ring is painted first, so the ImageView's own content is drawn over it.
        super.onDraw(canvas);
    }

    /**
     * The dot lies 60 dp from center, sweep degrees clockwise from straight up: x = cx + sin, y =
     * cy - cos. For sweep 90 it sits at (cx + 60 dp, cy).
     */
    private Point computeDotPoint(float sweep) {
        Point point = new Point();
        LogUtil.debug("RoundProgressImageView", new String[]{"sweep = " + sweep + " center.x=" + this.center.x + " center.y=" + this.center.y});
        LogUtil.debug("RoundProgressImageView", new String[]{"sin = " + Math.sin(sweep * 3.141592653589793 / 180.0) + " cos =" + Math.cos((10.0F + sweep) * 3.141592653589793 / 180.0)});

        int x = (int) (this.center.x + (float) Math.sin(sweep * 3.141592653589793 / 180.0) * dpToPx(this.context, 60.0F));
        int y = (int) (this.center.y - (float) Math.cos(sweep * 3.141592653589793 / 180.0) * dpToPx(this.context, 60.0F));
        point.x = x;
        point.y = y;
        LogUtil.debug("RoundProgressImageView", new String[]{"point.x = " + x + ", point.y = " + y});
        return point;
    }

    public void setCenter(int centerX, int centerY) {
        this.center = new Point(centerX, centerY);
    }

    /**
     * No range check is made here. postInvalidate lets this be called from a thread other than the
     * UI thread.
     */
    public void setProgress(int value) {
        this.progress = value;
        postInvalidate();
    }

    public static int dpToPx(Context context, float dp) {
        float dipDensity = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 7 dp at density 1.5 gives 10.5
        // + 0.5, so 11 px.
        return (int) (0.5F + dp * dipDensity);
    }
}
