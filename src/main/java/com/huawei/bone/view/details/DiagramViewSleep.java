/*
 * Draws a one-day sleep chart as 432 bars of 200 seconds each, laid out between 25 vertical hour
 * lines on an axis that runs from 20:00 to 20:00. setValueSleep copies the per-sample states, and
 * each onDraw derives bar heights and bitmaps from them: non-positive values leave a gap, values
 * below 10 use the deep-sleep bitmap, values below 50 the light-sleep bitmap, and larger values
 * the latency bitmap. The grid, bottom line and ticks are laid out only on the first draw, from
 * the size recorded in onMeasure, while bar rectangles and markers are recomputed on every draw.
 * Dashed markers and HH:mm labels bracket the longest run of sleep, and setLeftDate enables the
 * hour labels and date captions beneath the axis.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DiagramViewSleep extends View {
	/**
	 * Vertical hour lines: 24 one-hour gaps need 25 boundaries, and index 12 sits at the centre of
	 * the view.
	 */
	private static final int BAR_NUMBER_HORIZONTAL = 25;

	private static final String TAG = "DiagramViewSleep";

	private static final int HOURS_OF_FULL_DAY = 24;

	/**
	 * One bar per sample; the code counts 200 seconds per sample, so 432 × 200 s covers exactly 24
	 * hours.
	 */
	private static final int LINE_NUMBERS_OF_FULL_DAY = 432;

	/**
	 * 432 / 24 = 18 bars fill each gap between two hour lines.
	 */
	private static final int EVERY_HOUR_LINES = LINE_NUMBERS_OF_FULL_DAY
			/ HOURS_OF_FULL_DAY;

	/**
	 * Used with HORIZONTAL_LINE_BOTTOM_LINE_TWO as an 8:7 ratio between long and short tick sizes;
	 * the divisor 8 * 7 + 7 = 63 scales both to the space below the axis.
	 */
	private static final int HORIZONTAL_LINE_BOTTOM_LINE_ONE = 8;

	private static final int HORIZONTAL_LINE_BOTTOM_LINE_TWO = 7;

	private Bitmap deepSleepBitmap = null;

	private Bitmap lightSleepBitmap = null;

	private Bitmap sleepLatencyBitmap = null;

	private Bitmap virtualLineBitmap = null;

	private Bitmap verticalLineBitmap = null;

	private Bitmap horizontalLineBitmap = null;

	private Bitmap leftBarBitmap = null;

	private Bitmap middleBarBitmap = null;

	private Bitmap rightBarBitmap = null;

	private Paint paint = null;

	private String leftDate;

	private String rightDate;

	/**
	 * Private copy of the samples; while it is null, no bars, markers or sleep times are produced.
	 */
	private int[] sleepState;

	private int viewWidth;

	private int viewHeight;

	/**
	 * Filled by onDraw and reused on later draws; indices match sleepState.
	 */
	private Rect[] sleepBarRects = new Rect[LINE_NUMBERS_OF_FULL_DAY];

	/**
	 * Index 0 is the dashed marker before the longest sleep run and index 1 the one after it; both
	 * are zero-sized when no run exists.
	 */
	private Rect[] sleepMarkRects = new Rect[2];

	/**
	 * Index 0 is the left edge of the axis and index 24 the right edge.
	 */
	private Rect[] hourRects = new Rect[BAR_NUMBER_HORIZONTAL];

	private Rect bottomLineRect = new Rect();

	private Rect[] tickRects = new Rect[5];

	private DateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * Read once; labelTwenty also sizes the text for every label row.
	 */
	private String labelTwenty;
	private String labelTwo;
	private String labelEight;
	private String labelFourteen;

	/**
	 * The grid is laid out only on the first onDraw, so a size change after that keeps the old
	 * rectangles.
	 */
	private boolean firstDraw = true;

	public DiagramViewSleep(Context context) {
		this(context, null);
	}

	public DiagramViewSleep(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		// Load necessary bitmaps
		deepSleepBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.day_bar_chart_deep_sleep);
		lightSleepBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.day_bar_chart_light_sleep);
		sleepLatencyBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.day_bar_chart_sleep_latency);

		verticalLineBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sleep_line_vertical);
		virtualLineBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sleep_line_virtual);
		horizontalLineBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sleep_line_horizontal);

		leftBarBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sleep_l);
		middleBarBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sleep_m);
		rightBarBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sleep_r);

		labelTwenty = getResources().getString(R.string.details_day_time_twenty);
		labelTwo = getResources().getString(R.string.details_day_time_two);
		labelEight = getResources().getString(R.string.details_day_time_eight);
		labelFourteen = getResources().getString(R.string.details_day_time_fourteen);
	}

	/**
	 * Returns the index of the first positive sample at or after start, or -1 if there is none or
	 * sleepState is null.
	 */
	private int findSleepStart(int start) {
		int sleepStartPosition = -1;
		if (null != sleepState) {
			for (int i = start; i < sleepState.length; ++i) {
				if (sleepState[i] > 0) {
					sleepStartPosition = i;
					break;
				}
			}
		} else {
			Log.d(TAG, "getSleepStartPosition(int) null ==sleepState");
		}
		return sleepStartPosition;
	}

	/**
	 * Reuses the given Rect so onDraw does not allocate; note that the argument order is top,
	 * bottom, left, right, not Rect's left, top, right, bottom.
	 */
	private static Rect obtainRect(Rect existedRect, int top, int bottom,
			int left, int right) {
		if (null == existedRect) {
			existedRect = new Rect(left, top, right, bottom);
		} else {
			existedRect.set(left, top, right, bottom);
		}
		return existedRect;
	}

	/**
	 * Turns an offset from the start of the axis into HH:mm by adding it to a fixed 20:00 base
	 * time; e.g. 1,800,000 ms gives 20:30, and a full 24 hours wraps back to 20:00.
	 */
	private String formatTime(long timeInMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2014, 6, 11, 20, 0, 0);
		calendar.setTimeInMillis(calendar.getTimeInMillis() + timeInMillis);
		Date date = calendar.getTime();
		return timeFormat.format(date);
	}

	/**
	 * Only feeds the debug log; every value is followed by a comma, so [3, 0] becomes "3,0,".
	 */
	private static StringBuilder toCsv(int[] i) {
		StringBuilder builder = new StringBuilder();
		for (int j = 0; j < i.length; ++j) {
			builder.append(i[j]).append(',');
		}
		return builder;
	}

	private void drawMarkers(Canvas canvas) {
		if (null != sleepMarkRects) {
			for (int i = 0; i < sleepMarkRects.length; ++i) {
				Rect markRect = sleepMarkRects[i];
				drawBitmapInRect(canvas, virtualLineBitmap, markRect);
			}
		}
	}

	/**
	 * Stretches the whole bitmap into rect; passing a null bitmap is how a non-positive sample
	 * skips its bar.
	 */
	private void drawBitmapInRect(Canvas canvas, Bitmap bitmap, Rect rect) {
		if (null != rect && null != bitmap) {
			canvas.drawBitmap(bitmap, null, rect, paint);
		}
	}

	/**
	 * Scans from end and returns the last positive sample of a run, which closes once two
	 * non-positive samples follow it, so a single zero inside a run is bridged. Example:
	 * 0,5,0,7,0,0,9 scanned from index 0 returns 3. Returns -1 if no positive sample follows end.
	 */
	private int findSleepEnd(int end) {
		int zeroCount = 0;
		int sleepEndPosition = -1;
		if (null != sleepState) {
			for (int i = end; i < sleepState.length; ++i) {
				if (sleepState[i] <= 0) {
					if (sleepEndPosition != -1) {
						zeroCount++;
					}
					if (zeroCount >= 2) {
						break;
					}
				} else {
					sleepEndPosition = i;
					zeroCount = 0;
				}
			}
		} else {
			Log.d(TAG, "getSleepEndPosition(int) null ==sleepState");
		}
		return sleepEndPosition;
	}

	/**
	 * Finds the run with the largest end - start span and returns its last index; on a tie the
	 * earlier run is kept. Returns -1 if there is no positive sample.
	 */
	private int getSleepEndPosition() {
		int max = -1;
		int position = -1;
		int end;
		int start = findSleepStart(0);
		Log.d(TAG, "getSleepEndPosition() sleepStartPosition = " + start);
		if (-1 != start) {
			end = findSleepEnd(start);
		} else {
			return position;
		}
		while (end != -1) {
			int distance = end - start;
			if (max < distance) {
				max = distance;
				position = end;
			}
			// Both scans restart after the previous run's end; once no positive sample remains,
			// both return -1 and the loop ends.
			start = findSleepStart(end + 1);
			end = findSleepEnd(end + 1);
		}
		return position;
	}

	private String getSleepEndTime() {
		// Uses the end of the last sleep sample, hence the +1: position 431 gives 432 × 200 s = 24
		// h, which formats as 20:00.
		long time = (getSleepEndPosition() + 1) * 200 * 1000l;
		return formatTime(time);
	}

	/**
	 * Runs the same scan as getSleepEndPosition but returns the first index of the longest run, so
	 * both markers bracket the same run.
	 */
	private int getSleepStartPosition() {
		int max = -1;
		int position = -1;
		int start = findSleepStart(0);
		int end;
		Log.d(TAG, "getSleepStartPosition() sleepStartPosition = " + start);
		if (-1 != start) {
			end = findSleepEnd(start);
		} else {
			return position;
		}
		while (end != -1) {
			int distance = end - start;
			if (max < distance) {
				max = distance;
				position = start;
			}
			start = findSleepStart(end + 1);
			end = findSleepEnd(end + 1);
		}
		return position;
	}

	private String getSleepStartTime() {
		// Each sample is 200 seconds; position 9 gives 1,800,000 ms, which formats as 20:30.
		long time = getSleepStartPosition() * 200 * 1000l;
		return formatTime(time);
	}

	/**
	 * Copies element by element, so later changes to the caller's array do not change what is
	 * drawn.
	 */
	private void setSleepState(int[] sleepState) {
		this.sleepState = new int[sleepState.length];
		for (int i = 0; i < sleepState.length; ++i) {
			this.sleepState[i] = sleepState[i];
		}
	}

	/**
	 * Sizes the five ticks as squares in proportion to the space below the bottom line: with
	 * lineSize 1 and 62 px remaining, longLine = 8 * 62 / 63 = 7 and shortLine = 6. hourRects and
	 * bottomLineRect must be laid out first.
	 */
	private void setupLineBottomLmrRects(int lineSize) {
		// left line
		int longLine = lineSize * HORIZONTAL_LINE_BOTTOM_LINE_ONE
				* (viewHeight - bottomLineRect.bottom)
				/ (HORIZONTAL_LINE_BOTTOM_LINE_ONE * 7 + 7);
		int shortLine = lineSize * HORIZONTAL_LINE_BOTTOM_LINE_TWO
				* (viewHeight - bottomLineRect.bottom)
				/ (HORIZONTAL_LINE_BOTTOM_LINE_ONE * 7 + 7);

		for (int i = 0; i < 2; i++) {
			int left = hourRects[i * 6].left;
			tickRects[i] = obtainRect(tickRects[i], bottomLineRect.bottom,
					bottomLineRect.bottom + longLine, left, left + longLine);
		}
		// right line
		for (int i = 3; i < 5; i++) {
			int right = hourRects[i * 6].right;
			tickRects[i] = obtainRect(tickRects[i], bottomLineRect.bottom,
					bottomLineRect.bottom + longLine, right - longLine, right);
		}
		// center line
		int leftCenterPoint = hourRects[12].left - shortLine;
		int rightCenterPoint = hourRects[12].right + shortLine;
		int top = bottomLineRect.bottom;
		int bottom = top + longLine;
		tickRects[2] = obtainRect(tickRects[2], top, bottom, leftCenterPoint,
				rightCenterPoint);
	}

	private void setupLineBottomRect(int lineSize) {
		int left = hourRects[0].left;
		int bottom = hourRects[0].bottom;
		int right = hourRects[hourRects.length - 1].right;
		int top = bottom + lineSize;
		bottomLineRect.set(left, bottom, right, top);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d(TAG, "onDraw()");
		// One pixel of line thickness per 1077 px of view width, with a minimum of 1.
		int cellWidth = viewWidth / 1077;
		if (firstDraw) {
			int centerPoint = viewWidth / 2;
			int horizontalLineWidth = cellWidth > 0 ? cellWidth : 1;
			// One pixel of bottom-line thickness per 490 px of view height, with a minimum of 1.
			int lineSize = viewHeight / 490;
			int bottomLineWidth = lineSize > 0 ? lineSize : 1;

			int horizontalLineSize = horizontalLineWidth;
			// Gap between hour lines after the 25 line widths are taken out: a 1080 px view with 1
			// px lines gives (1080 - 25) / 25 = 42 px.
			int barInterval = (viewWidth - 25 * horizontalLineWidth)
					/ BAR_NUMBER_HORIZONTAL;
			// The grid runs from 50/490 of the height down to 63/490 above the bottom, leaving
			// room for the labels below.
			int top = viewHeight * 50 / 490;
			int bottom = viewHeight - viewHeight * 63 / 490;
			for (int i = HOURS_OF_FULL_DAY / 2; i >= 0; --i) {
				int left;
				if (i == HOURS_OF_FULL_DAY / 2) {
					left = centerPoint - horizontalLineSize / 2;
				} else {

					left = hourRects[i + 1].left - barInterval
							- horizontalLineSize;

				}
				int right = left + horizontalLineSize;
				hourRects[i] = obtainRect(hourRects[i], top, bottom, left,
						right);
			}
			for (int i = HOURS_OF_FULL_DAY / 2 + 1; i < BAR_NUMBER_HORIZONTAL; ++i) {
				int left = hourRects[i - 1].right + barInterval;
				hourRects[i] = obtainRect(hourRects[i], top, bottom, left, left
						+ horizontalLineSize);
			}
			// These calls must come after the hour lines because both read hourRects, and the tick
			// layout also reads bottomLineRect.
			setupLineBottomRect(bottomLineWidth);
			setupLineBottomLmrRects(bottomLineWidth);
		}

		firstDraw = false;

		if (null != sleepState) {
			for (int i = 0; i < hourRects.length - 1; ++i) {
				Rect first = hourRects[i];
				Rect second = hourRects[i + 1];
				int totalSpace = second.left - first.right;
				int barWidth = 0;
				barWidth = totalSpace / EVERY_HOUR_LINES;
				// Example: a 42 px gap gives a bar width of 2 and a remainder of 6, split 3 and 3,
				// so bars 6 to 11 become 3 px wide and the 18 bars fill all 42 px.
				int plus = totalSpace % EVERY_HOUR_LINES;
				int plusLeft = plus / 2;
				int plusRight = plus - plusLeft;

				// Bar heights are fractions of the full hour-line height.
				int barHeight = second.bottom - first.top;
				int startPositionLeft = first.right;
				for (int j = 0; j < EVERY_HOUR_LINES; ++j) {
					int lineIndex = j + i * EVERY_HOUR_LINES;
					int width = barWidth;
					// spread the remaining pixels over the bars around the middle of the hour
					if (j > EVERY_HOUR_LINES / 2 - 1 - plusRight
							&& j <= EVERY_HOUR_LINES / 2 - 1 + plusLeft)
						++width;
					int state = sleepState[lineIndex];
					// Lower positive states draw taller bars: under 10 uses 4/5 of the height,
					// under 50 two thirds, and anything else one third; a non-positive state gives
					// an empty rect at the base.
					int top = first.bottom
							- (state <= 0 ? 0
									: (state < 10 ? barHeight * 4 / 5
											: (state < 50 ? barHeight * 2 / 3
													: barHeight * 1 / 3)));
					int bottom = first.bottom;
					int left = startPositionLeft;
					int right = startPositionLeft + width;
					sleepBarRects[lineIndex] = obtainRect(
							sleepBarRects[lineIndex], top, bottom, left, right);
					// Bars sit edge to edge, each starting where the previous one ended.
					startPositionLeft = right;
				}
			}
		}

		// Markers are as tall as the hour lines and three line widths wide; the start marker
		// begins two widths before the first bar, and the end marker begins one width before the
		// last bar's right edge.
		int markWidth = hourRects[0].width();
		int markTop = hourRects[0].top;
		int markBottom = hourRects[0].bottom;

		// Recomputed on every draw; when sleepState is null both return -1.
		int sleepStartPosition = getSleepStartPosition();
		int sleepEndPosition = getSleepEndPosition();

		if (-1 != sleepStartPosition && -1 != sleepEndPosition) {
			Rect startRect = sleepBarRects[sleepStartPosition];
			Rect endRect = sleepBarRects[sleepEndPosition];
			int markLeftLeft = startRect.left - markWidth * 2;
			sleepMarkRects[0] = obtainRect(sleepMarkRects[0], markTop,
					markBottom, markLeftLeft, markLeftLeft + markWidth * 3);
			int markRightLeft = endRect.right - markWidth * 1;
			sleepMarkRects[1] = obtainRect(sleepMarkRects[1], markTop,
					markBottom, markRightLeft, markRightLeft + markWidth * 3);
		} else {
			// Empty rects tell the time-label step below to skip.
			sleepMarkRects[0] = obtainRect(sleepMarkRects[0], 0, 0, 0, 0);
			sleepMarkRects[1] = obtainRect(sleepMarkRects[1], 0, 0, 0, 0);
		}

		// draw vertical lines
		if (null != hourRects) {
			for (int i = 0; i < hourRects.length; ++i) {
				drawBitmapInRect(canvas, verticalLineBitmap, hourRects[i]);
			}
		}

		// draw horizontal lines
		if (null != bottomLineRect) {
			drawBitmapInRect(canvas, horizontalLineBitmap, bottomLineRect);
		}
		if (null != tickRects) {
			for (int i = 0; i < tickRects.length; ++i) {
				Rect rect = tickRects[i];
				// Ticks 0 and 1 use the left bitmap, tick 2 the middle one, and ticks 3 and 4 the
				// right one, matching how each tick is aligned.
				Bitmap bitmap = i < 2 ? leftBarBitmap
						: (i == 2 ? middleBarBitmap : rightBarBitmap);
				drawBitmapInRect(canvas, bitmap, rect);
			}
		}

		// draw sleep bars
		if (null != sleepState) {

			// Together with the layout loop, this expects exactly 432 samples, one per entry of
			// sleepBarRects.
			for (int i = 0; i < sleepState.length; ++i) {
				int state = sleepState[i];
				Bitmap bitmap = state <= 0 ? null
						: (state < 10 ? deepSleepBitmap
								: (state < 50 ? lightSleepBitmap
										: sleepLatencyBitmap));
				drawBitmapInRect(canvas, bitmap, sleepBarRects[i]);
			}
		}

		// draw hour labels and dates
		if (null != leftDate) {
			// The labels fill the space below the ticks, with 6 px kept free at the bottom.
			int cellHeight = tickRects[0].bottom;
			int space = viewHeight - cellHeight - 6;
			float textSize = paint.getTextSize();
			Rect rect = new Rect();
			paint.setTextSize(textSize);
			paint.getTextBounds(labelTwenty, 0, labelTwenty.length(), rect);
			// Steps the text size by one until two rows of labelTwenty just fit in space: growing
			// overshoots by one step, which is then undone, and shrinking stops at the first size
			// that fits.
			int diff = space - rect.height() * 2;
			if (diff > 0) {
				do {
					paint.setTextSize(paint.getTextSize() + 1);
					paint.getTextBounds(labelTwenty, 0, labelTwenty.length(), rect);
					diff = space - rect.height() * 2;
				} while (diff > 0);
				paint.setTextSize(paint.getTextSize() - 1);
			} else if (diff < 0) {
				do {
					paint.setTextSize(paint.getTextSize() - 1);
					paint.getTextBounds(labelTwenty, 0, labelTwenty.length(), rect);
					diff = space - rect.height() * 2;
				} while (diff < 0);
			}
			Rect bounds = new Rect();
			paint.getTextBounds(labelTwenty, 0, labelTwenty.length(), bounds);
			// Splits the leftover height into three gaps (above, between and below the two rows)
			// and adds 2 px.
			int paddingV = (space - bounds.height() * 2) / 3 + 2;
			// The first label starts at the left tick, the last ends at the right edge, and the
			// inner labels are centred on their ticks; labelTwenty's width is used for all of
			// them.
			float x = tickRects[0].left;
			float y = cellHeight + bounds.height() + paddingV;
			canvas.drawText(labelTwenty, x, y, paint);

			x = tickRects[1].left - bounds.width() / 2;
			canvas.drawText(labelTwo, x, y, paint);

			x = tickRects[2].left
					+ tickRects[0].width() - 1 - bounds.width() / 2;
			canvas.drawText(labelEight, x, y, paint);

			x = tickRects[3].right - bounds.width() / 2;
			canvas.drawText(labelFourteen, x, y, paint);

			x = tickRects[4].right - bounds.width();
			canvas.drawText(labelTwenty, x, y, paint);

			if (null != leftDate) {
				x = tickRects[0].left;
				y = y + bounds.height() + paddingV;
				canvas.drawText(leftDate, x, y, paint);
			}

			if (null != rightDate) {
				x = tickRects[4].right - bounds.width();
				// All ticks share the same bottom, so this lands on the same row as leftDate.
				y = tickRects[4].bottom + bounds.height() + paddingV;
				y = y + bounds.height() + paddingV;
				canvas.drawText(rightDate, x, y, paint);
			}

		}

		// draw sleep marks
		if (sleepMarkRects[0].width() != 0 || sleepMarkRects[0].height() != 0) {
			int markTextTop = hourRects[0].top;
			String startText = getSleepStartTime();
			Rect startMarkRect = sleepMarkRects[0];
			Rect startBounds = new Rect();
			paint.getTextBounds(startText, 0, startText.length(), startBounds);
			// The lower row sits one and a half text heights below the top of the hour lines, and
			// the upper row uses that top itself as its baseline.
			int lowerY = startBounds.height() + markTextTop
					+ startBounds.height() / 2;
			// The start time goes 2 px left of the start marker, and the end time 2 px right of
			// the end marker.
			float x = startMarkRect.left - startBounds.width() - 2;

			String endText = getSleepEndTime();
			Rect endMarkRect = sleepMarkRects[1];
			Rect endBounds = new Rect();
			paint.getTextBounds(startText, 0, startText.length(), endBounds);
			float x1 = endMarkRect.right + 2;

			// keep the two time labels on different rows when one is moved inside the view
			float startY;
			float endY;
			if (x < 0) {
				x = 2;
				startY = markTextTop;
				endY = lowerY;
			} else {
				startY = lowerY;
				endY = markTextTop;
			}
			if (x1 + endBounds.width() > viewWidth) {
				x1 = viewWidth - endBounds.width() - 2;
				endY = markTextTop;
				startY = lowerY;
			}

			// Shortens each marker so its dashed line starts 3 px below its label's baseline
			// instead of crossing the text; the next draw recomputes the full rect.
			startMarkRect.set(startMarkRect.left, (int) (startY + 3),
					startMarkRect.right, startMarkRect.bottom);

			endMarkRect.set(endMarkRect.left, (int) (endY + 3),
					endMarkRect.right, endMarkRect.bottom);

			canvas.drawText(startText, x, startY, paint);
			canvas.drawText(endText, x1, endY, paint);
		}

		// Markers are drawn last so they lie over the bars and the grid.
		drawMarkers(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec sizes whatever the mode; these are the only values the layout in onDraw
		// reads for the view size.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		this.viewWidth = widthSize;
		this.viewHeight = heightSize;
		Log.d(TAG, "onMeasure mWidthMeasureSpec:" + viewWidth + " ,  mHeightMeasureSpec:"
				+ viewHeight);
		setMeasuredDimension(widthSize, heightSize);
	}

	/**
	 * A non-null left date is also what turns on the hour labels and both date captions.
	 */
	public void setLeftDate(String preDayString) {
		Log.d(TAG, "setLeftDate() preDayString = " + preDayString);
		this.leftDate = preDayString;
		invalidate();
	}

	public void setRightDate(String curDayString) {
		Log.d(TAG, "setRightDate() curDayString = " + curDayString);
		this.rightDate = curDayString;
		invalidate();
	}

	/**
	 * Logs and copies the samples, then requests a redraw; the array should hold 432 samples.
	 */
	public void setValueSleep(int[] iArrSleep) {
		Log.d(TAG, "setValueSleep(String) iArrSleep = " + toCsv(iArrSleep));
		setSleepState(iArrSleep);
		invalidate();
	}
}
