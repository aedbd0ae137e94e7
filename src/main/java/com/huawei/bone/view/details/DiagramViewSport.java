/*
 * Draws a day step chart as a white polyline with a black outline, plus a badge showing the
 * maximum step count at its highest point and hour labels along the bottom. setValue turns the
 * samples into the coordinate pairs that drawLines expects and records the point matching the
 * maximum. onDraw then places the badge, labels and line from those stored values. Horizontal
 * spacing, vertical scale and badge limits come from dimension resources read in the constructor.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;

public class DiagramViewSport extends View {

	private static final String TAG = "DiagramViewSport";
	/**
	 * Values up to 3000 rise at most height pixels; when the maximum is larger, the scale shrinks
	 * so the maximum reaches height.
	 */
	private static final float MAX_VALUE_Y = 3000.0f;
	private Context context;
	private int height = 0;
	private int width = 0;
	private int leftMargin = 0;
	private int lineWidth = 5;
	private int maxValueY1 = 0;
	private int maxValueY2 = 0;
	private int maxValueTextY = 0;
	private int leftBoundary = 0;
	private int rightBoundary = 0;
	/**
	 * Segment endpoints for Canvas.drawLines, four floats per segment: 92 floats hold 23 segments
	 * joining 24 samples.
	 */
	private float[] points = new float[92];
	private int maxValue = 0;
	/**
	 * Position of the sample that equals the maximum, used to place the badge; it keeps its
	 * previous value if no sample matches.
	 */
	private float maxX = 0.0f;
	private float maxY = 0.0f;

	public DiagramViewSport(Context context) {
		this(context, null);
	}

	public DiagramViewSport(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		height = this.context.getResources().getDimensionPixelSize(
				R.dimen.day_sport_diagram_height);
		width = this.context.getResources().getDimensionPixelSize(
				R.dimen.day_sport_diagram_width);
		lineWidth = this.context.getResources().getDimensionPixelSize(
				R.dimen.day_sport_draw_line_width);
		leftMargin = this.context.getResources().getDimensionPixelSize(
				R.dimen.day_sport_diagram_left_margin);
		leftBoundary = this.context.getResources().getDimensionPixelSize(
				R.dimen.details_diagram_left_boundary);
		rightBoundary = this.context.getResources().getDimensionPixelSize(
				R.dimen.details_diagram_right_boundary);
		maxValueY1 = this.context.getResources().getDimensionPixelSize(
				R.dimen.details_day_maxValue_drawBitmap_rect_y1);
		maxValueY2 = this.context.getResources().getDimensionPixelSize(
				R.dimen.details_day_maxValue_drawBitmap_rect_y2);
		maxValueTextY = this.context.getResources().getDimensionPixelSize(
				R.dimen.details_day_maxValue_drawText_rect_y1);
	}

	/**
	 * Labels only the x coordinates at indices 0, 18, 42, 66 and 90, which belong to samples 0, 5,
	 * 11, 17 and 23; the first label is left-aligned, the last right-aligned and the rest centred.
	 */
	private void drawHourLabels(Canvas canvas) {
		Paint paint = new Paint();
		paint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.details_day_sleep_time_textSize));
		String timeString = getResources().getString(
				R.string.details_day_time_one);
		for (int i = 0; i < points.length; ++i) {
			// measures the label chosen in an earlier iteration
			int textWidth = (int) paint.measureText(timeString, 0,
					timeString.length());
			int startPosition = 0;
			if (i == 0) {
				timeString = getResources()
						.getString(R.string.details_day_time_one);
				startPosition = 0;
			} else if (18 == i) {
				timeString = getResources().getString(
						R.string.details_day_time_six);
				startPosition = (int) points[i] - textWidth / 2;
			} else if (42 == i) {
				timeString = getResources().getString(
						R.string.details_day_time_twelve);
				startPosition = (int) points[i] - textWidth / 2;
			} else if (66 == i) {
				timeString = getResources().getString(
						R.string.details_day_time_eighteen);
				startPosition = (int) points[i] - textWidth / 2;
			} else if (90 == i) {
				timeString = getResources().getString(
						R.string.details_day_time_twenty_four);
				startPosition = canvas.getWidth() - textWidth;
			}
			if (i == 0 || 18 == i || 42 == i || 66 == i || 90 == i) {
				paint.setColor(Color.WHITE);
				canvas.drawText(timeString, startPosition, canvas.getHeight() - 2, paint);
			}
		}
	}

	/**
	 * pos indexes the y value just written, so pos - 1 is its x; a match needs value[i] to equal
	 * the truncated maximum exactly.
	 */
	private void updateMaxPoint(float[] value, int i, int maxStep, int pos) {

		if (value[i] == maxStep) {
			maxX = points[pos - 1];
			maxY = points[pos];
		}

	}

	/**
	 * Each inner sample is written twice so it ends one segment and starts the next: 24 samples
	 * fill 2 + 22 × 4 + 2 = 92 floats. The baseline is height + 50 px from the top, and y rises
	 * from it; with maxSteps 6000 the ratio is 0.5, so 6000 steps rise height pixels.
	 */
	public final void setValue(float[] value, float maxSteps) {
		Log.d(TAG, "setValue() maxSteps = " + maxSteps);
		maxValue = (int) maxSteps;
		float maxValueRatio = 1;
		if (maxSteps > MAX_VALUE_Y) {
			maxValueRatio = MAX_VALUE_Y / maxSteps;
			Log.d(TAG, "setValue() maxValueRatio = " + maxValueRatio);
		}
		int pos = 0;
		int length = value.length;
		int initXAxis = height + 50;
		float ratioY = maxValueRatio * height / MAX_VALUE_Y;
		// pos always points at the last written coordinate
		for (int i = 0; i < length; ++i) {
			if (i == 0) {
				points[pos] = leftMargin + width * i;
				points[++pos] = initXAxis - value[i] * ratioY;
				updateMaxPoint(value, i, maxValue, pos);
			} else if (length - 1 == i) {
				points[++pos] = leftMargin + width * i;
				points[++pos] = initXAxis - value[i] * ratioY;
				updateMaxPoint(value, i, maxValue, pos);
			} else {
				points[++pos] = leftMargin + width * i;
				points[++pos] = initXAxis - value[i] * ratioY;
				points[++pos] = leftMargin + width * i;
				points[++pos] = initXAxis - value[i] * ratioY;
				updateMaxPoint(value, i, maxValue, pos);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap maxValueBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.detail_max_value);
		Paint paint = new Paint();
		paint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.details_day_max_value_text_size));
		String unit = BOneUtil.getStepsForMultiLanguages(context, maxValue);
		String maxValueString = String.valueOf(new StringBuilder(
				String.valueOf(maxValue)).append(unit));
		int maxValueStringLength = maxValueString.length();
		int textWidth = (int) paint.measureText(maxValueString, 0,
				maxValueStringLength);
		// The badge is the text width plus 5 px on each side, centred on maxX; if it crosses a
		// boundary it is shifted back inside while keeping its width.
		int left = (int) (maxX - textWidth / 2) - 5;
		int right = (int) (maxX + textWidth / 2) + 5;
		float textX = maxX - textWidth / 2;
		if (left < leftBoundary) {
			right += leftBoundary - left;
			textX = leftBoundary + 5;
			left = leftBoundary;
		}
		if (right > rightBoundary) {
			left -= right - rightBoundary;
			textX = left + 5;
			right = rightBoundary;
		}
		Rect rect = new Rect(left, (int) (maxY - maxValueY1),
				right, (int) (maxY - maxValueY2));
		canvas.drawBitmap(maxValueBitmap, null, rect, paint);
		paint.setColor(Color.WHITE);
		canvas.drawText(maxValueString, textX, maxY - maxValueTextY, paint);
		drawHourLabels(canvas);
		Paint paintLine = new Paint();
		paintLine.setStyle(Paint.Style.STROKE);
		paintLine.setAntiAlias(true);
		paintLine.setColor(Color.BLACK);
		// The wider black stroke drawn first shows as an outline around the white line drawn over
		// it.
		paintLine.setStrokeWidth(lineWidth + 2);
		canvas.drawLines(points, paintLine);
		paintLine.setColor(Color.WHITE);
		paintLine.setStrokeWidth(lineWidth);
		canvas.drawLines(points, paintLine);
	}
}
