/*
 * Draws a month heart-rate chart as a custom View. It shows a faint baseline, a day number every
 * seventh day and one mark per day: a hollow ring for a single reading or a filled bar from high
 * to low. White-ringed markers with value labels sit at the month's highest high and lowest
 * nonzero low. Two dashed lines bound the normal band, with a text label at its right end. The
 * constructors run loadResources once, which reads every size and color from resources and fills
 * rateItems with fixed records. onDraw then only reads these fields, mapping rate r to y = baseY -
 * lowRateOffset - (r - minRate) * normalRateHeight / (maxRate - minRate) and day index i to x =
 * baseX + i * columnWidth.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.bone.R;

import java.util.ArrayList;
import java.util.List;

public class DetailMonthHeartRateView extends View
{

	/**
	 * X of the column for day index 0; every day mark, day label and line end is placed relative
	 * to it.
	 */
	public float baseX;// start coordinate x

	/**
	 * Y of the baseline; day numbers are drawn below it and rate marks above it.
	 */
	public float baseY;// start coordinate y

	public int columnCount = 30;

	/**
	 * Number of day slots; the baseline and dashed lines reach column monthDays - 1, and day
	 * labels run over indexes 0 to monthDays - 1, giving 1, 8, 15, 22 and 29 for 31.
	 */
	private int monthDays = 31;// total days

	/**
	 * Set in loadResources to (display width - baseX - paddingX) / 30, truncated to whole pixels.
	 */
	public int columnWidth;// width of each column

	public float paddingX;// additional width extended at right side

	public int maxHeight;// max height

	public int baseOutY;

	private int textSize = 22;// date text size

	/**
	 * Day-number box width; the box is centered on the column x and spans from baseY + 0.4 to
	 * baseY + 1.4 times textRectHeight.
	 */
	private int textRectWidth;// text in date region width

	private int textRectHeight;// text in date region height

	private int expectColor;// expect level color

	private String gradeNormalText;

	/**
	 * Pixels between the baseline and the lower dashed line, which is where minRate maps.
	 */
	private int lowRateOffset = 0;

	/**
	 * Fill for range bars, outline of single-reading rings and inner dot of the max and min
	 * markers.
	 */
	private int heartRectColor = 0;// heart rect color

	/**
	 * Used for both the max and the min value labels.
	 */
	private int maxValueColor = 0;// max value color

	/**
	 * Fixed at 15 units; horizontal lines start this far left of baseX so the first mark is not
	 * cut at the line end.
	 */
	private int halfBlockWidth;

	/**
	 * Fixed at 30 units; lines extend this far past the last column, and the band label box is
	 * this wide.
	 */
	private int blockWidth;

	/**
	 * minRate and maxRate fix the vertical scale; their difference is the divisor in every y
	 * mapping, so they must differ.
	 */
	private int minRate = 60;

	private int maxRate = 100;

	private Context context;

	private int normalTextSize;// normal text size

	/**
	 * Pixel height between the two dashed lines, which is the span from minRate to maxRate.
	 */
	private int normalRateHeight = 0;// normal value height

	/**
	 * One size unit in pixels; dash periods, label box sizes and the block widths are multiples of
	 * it.
	 */
	public int unitDp;

	/**
	 * One record per day in list order; the list index is the column index.
	 */
	private ArrayList<HeartRateRecord> rateItems = new ArrayList<HeartRateRecord>();// heart rate
																					// data

	public DetailMonthHeartRateView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The context must be stored before loadResources runs, because that method reads colors,
		// sizes and strings through it.
		this.context = context;
		loadResources();
	}

	public DetailMonthHeartRateView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		loadResources();
	}

	public DetailMonthHeartRateView(Context context)
	{
		super(context);
		this.context = context;
		loadResources();
	}

	/**
	 * Shapes drawn later cover earlier ones. The baseline and day numbers come first, then the
	 * daily marks, then the max and min markers whose white rings overlay those marks. The dashed
	 * band lines and the band label come last.
	 */
	@Override
    protected void onDraw(Canvas canvas)
	{
		// draw horizontal line
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.GRAY);
		// Alpha 60 of 255 makes the gray faint; this same paint is reused for the dashed lines,
		// where drawGridLines resets its width to 1.
		paint.setAlpha(60);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(3);
		// Passing monthDays - 1 makes the line end at the last column x plus blockWidth, matching
		// itemRight below.
		this.drawHorizontalLine(canvas, (this.monthDays - 1), this.baseX, this.baseY,
				this.columnWidth, this.halfBlockWidth, this.blockWidth, paint);

		// 2.Draw day
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(this.textSize);
		textPaint.setColor(this.context.getResources().getColor(
				R.color.month_detail_date_value_color));
		this.drawDayNumbers(canvas, this.monthDays, this.baseX, this.baseY, this.textRectWidth,
				this.textRectHeight, this.columnWidth, textPaint);

		drawRatePoints(rateItems, canvas);
		drawMaxMarker(rateItems, canvas);
		drawMinMarker(rateItems, canvas);
		// Right end of both dashed lines: the last column x plus blockWidth, so the dashes also
		// cover the band label area.
		float itemRight = (this.baseX + (this.monthDays - 1) * this.columnWidth) + this.blockWidth;
		// dashed lines at the top and the bottom of the normal range
		int lowRate = this.minRate;
		int highRate = this.maxRate;
		// The factor (highRate - lowRate) / (highRate - lowRate) cancels, because the product is
		// formed before the integer division, so this is exactly baseY - lowRateOffset -
		// normalRateHeight: the y of maxRate.
		float lineY = this.baseY - this.lowRateOffset - (highRate - lowRate) * this.normalRateHeight
				/ (highRate - lowRate);
		// Dash period is 2 units and dash length is 1 unit, so dashes and gaps are equal.
		drawGridLines(canvas, this.baseX - this.halfBlockWidth, itemRight, (int) lineY,
				this.unitDp * 2, this.unitDp, paint);
		// Lower dashed line at the y where minRate maps.
		lineY = this.baseY - this.lowRateOffset;

		drawGridLines(canvas, this.baseX - this.halfBlockWidth, itemRight, (int) lineY,
				this.unitDp * 2, this.unitDp, paint);

		// The label box lies right of the last column, blockWidth wide, between the two dashed
		// lines, so the text sits centered beside the band.
		final int itemLeft = (int) (this.baseX + ((this.monthDays - 1) * this.columnWidth));
		final int itemRight2 = (int) (this.baseX + ((this.monthDays - 1) * this.columnWidth) + this.blockWidth);
		final int itemTop = (int) (this.baseY - this.lowRateOffset - this.normalRateHeight);
		final int itemBottom = (int) (this.baseY - this.lowRateOffset);
		// Draw normal text.
		Paint normalTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		normalTextPaint.setTextSize(this.normalTextSize);
		normalTextPaint.setColor(this.expectColor);
		this.drawCenteredText(canvas, itemLeft, itemTop, itemRight2, itemBottom,
				this.gradeNormalText, normalTextPaint);
		super.onDraw(canvas);
	}

	/**
	 * <中心显示文字>
	 * @param canvas
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param text
	 * @param textPaint
	 */
	private void drawCenteredText(Canvas canvas, int left, int top, int right, int bottom,
			String text, Paint textPaint)
	{
		Rect rect = new Rect(left, top, right, bottom);
		textPaint.setTextAlign(Align.CENTER);
		this.drawTextInRect(canvas, rect, textPaint, text);
	}

	/**
	 * <画最大值的标记>
	 * @param rateItems
	 * @param canvas
	 */
	private void drawMaxMarker(ArrayList<HeartRateRecord> rateItems, Canvas canvas)
	{
		// The marker and its label are drawn only when the mapped y is greater than 0, so a peak
		// mapped at or above the view's top edge gets no marker.
		Point point = this.findMaxPoint(rateItems);
		if (point.y > 0)
		{
			Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			pointPaint.setStyle(Paint.Style.FILL);
			pointPaint.setColor(Color.WHITE);
			// White circle of radius 10 under a colored circle of radius 7 leaves a 3-pixel white
			// ring that separates the marker from the bar beneath it.
			canvas.drawCircle(point.x, point.y, 10, pointPaint);

			pointPaint.setColor(this.heartRectColor);
			canvas.drawCircle(point.x, point.y, 7, pointPaint);

			Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			valuePaint.setTextSize(this.textSize);
			valuePaint.setColor(this.maxValueColor);
			// Label box is 60 units wide and centered on the marker x; its bottom edge sits 5
			// units above the marker center.
			this
					.drawLabelAbove(canvas, this.buildMaxLabel(rateItems), point, this.unitDp * 30,
							(int) (this.unitDp * 5), valuePaint);
		}
	}

	/**
	 * <获取月最大值的文字展示>
	 * @param rateItems
	 * @return
	 */
	private String buildMaxLabel(ArrayList<HeartRateRecord> rateItems)
	{
		// Same scan as findMaxPoint, so the label and the marker refer to the same value; change
		// both together.
		String unit = this.context.getResources().getString(R.string.details_month_data_rate_uint);
		// Starting at 0 means only positive high values can win; with no records the label reads 0
		// followed by the unit.
		int maxValue = 0;
		for (int i = 0; i < rateItems.size(); i++)
		{
			if ((rateItems.get(i)).getRates()[0] > maxValue)
			{
				maxValue = (rateItems.get(i)).getRates()[0];
			}
		}
		return maxValue + unit;
	}

	/**
	 * <获取最大值所在的坐标>
	 * @param rateItems
	 * @return
	 */
	private Point findMaxPoint(ArrayList<HeartRateRecord> rateItems)
	{
		// Strict greater-than keeps the earliest index on ties; with no positive value the marker
		// falls back to index 0 with value 0.
		int maxIndex = 0;
		int maxValue = 0;
		for (int i = 0; i < rateItems.size(); i++)
		{
			if ((rateItems.get(i)).getRates()[0] > maxValue)
			{
				maxValue = (rateItems.get(i)).getRates()[0];
				maxIndex = i;
			}
		}

		Point point = new Point();
		// Values above maxRate plot above the band: with minRate 60, maxRate 100 and
		// normalRateHeight 80, a value of 110 gives (50 * 80) / 40 = 100, which is 20 pixels above
		// the upper dashed line.
		point.set(
				(int) (this.baseX + this.columnWidth * maxIndex),
				(int) (this.baseY
						- this.lowRateOffset
						- (((maxValue - this.minRate) * this.normalRateHeight) / (this.maxRate - this.minRate))));
		return point;
	}

	/**
	 * <画最小值的标记>
	 * @param rateItems
	 * @param canvas
	 */
	private void drawMinMarker(ArrayList<HeartRateRecord> rateItems, Canvas canvas)
	{
		// Mirrors drawMaxMarker with the label placed below the point instead of above it.
		Point point = this.findMinPoint(rateItems);
		if (point.y > 0)
		{
			Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			pointPaint.setStyle(Paint.Style.FILL);
			pointPaint.setColor(Color.WHITE);
			canvas.drawCircle(point.x, point.y, 10, pointPaint);

			pointPaint.setColor(this.heartRectColor);
			canvas.drawCircle(point.x, point.y, 7, pointPaint);

			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(this.maxValueColor);
			this
					.drawLabelBelow(canvas, this.buildMinLabel(rateItems), point, this.unitDp * 30,
							(int) (this.unitDp * 5), textPaint);
		}
	}

	/**
	 * <指定位置，居底部显示文字>
	 * @param canvas
	 * @param text
	 * @param point
	 * @param halfWidth
	 * @param yGap
	 * @param textPaint
	 */
	private void drawLabelBelow(Canvas canvas, String text, Point point, int halfWidth, int yGap,
			Paint textPaint)
	{
		// Box top is yGap below the point and its height equals the text size, so the label hangs
		// under the marker.
		Rect textRect = new Rect(point.x - halfWidth, (point.y + yGap), point.x + halfWidth,
				point.y + yGap + (int) textPaint.getTextSize());
		textPaint.setTextAlign(Align.CENTER);
		this.drawTextInRect(canvas, textRect, textPaint, text);
	}

	/**
	 * <获取月度最小值的展示>
	 * @param rateItems
	 * @return
	 */
	private String buildMinLabel(ArrayList<HeartRateRecord> rateItems)
	{
		String unit = this.context.getResources().getString(R.string.details_month_data_rate_uint);
		// Mirrors findMinPoint: the scan starts at 200 and skips zero lows, so a zero never
		// becomes the minimum; with no qualifying record the label shows 200.
		int minValue = 200;
		for (int i = 0; i < rateItems.size(); i++)
		{
			if ((rateItems.get(i)).getRates()[1] < minValue
					&& (rateItems.get(i)).getRates()[1] != 0)
			{
				minValue = (rateItems.get(i)).getRates()[1];
			}
		}
		return (minValue + unit);
	}

	/**
	 * <指定位置，居上显示文字>
	 * @param canvas
	 * @param text
	 * @param point
	 * @param halfWidth
	 * @param yGap
	 * @param textPaint
	 */
	private void drawLabelAbove(Canvas canvas, String text, Point point, int halfWidth, int yGap,
			Paint textPaint)
	{
		// Box bottom is yGap above the point and its top is one text size higher.
		Rect textRect = new Rect(point.x - halfWidth, point.y - yGap - (int) textPaint
				.getTextSize(), point.x + halfWidth, point.y - yGap);
		textPaint.setTextAlign(Align.CENTER);
		this.drawTextInRect(canvas, textRect, textPaint, text);
	}

	/**
	 * <在指定区域内显示文字>
	 * @param canvas
	 * @param rect
	 * @param paint
	 * @param text
	 */
	private void drawTextInRect(Canvas canvas, Rect rect, Paint paint, String text)
	{
		FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		// Centers the font's full top-to-bottom extent in the rect. For example, with top 100,
		// bottom 130, fontMetrics.top -24 and bottom 6: (30 - 6 - 24) / 2 = 0, so baseline = 100 +
		// 0 + 24 = 124, and the glyph box spans 100 to 130.
		int baseLine = rect.top
				+ (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2
				- fontMetrics.top;
		// Text is drawn at the rect's center x, so callers set Align.CENTER first.
		canvas.drawText(text, rect.centerX(), baseLine, paint);
	}

	private Point findMinPoint(ArrayList<HeartRateRecord> rateItems)
	{
		int minIndex = 0;
		// Records whose low is 0 are ignored, and on ties the first index stays. Integer division
		// truncates toward zero here: with minRate 60, maxRate 100 and normalRateHeight 30, a low
		// of 55 gives -150 / 40 = -3, so the point lands 3 pixels below the lower dashed line.
		int minValue = 200;
		for (int i = 0; i < rateItems.size(); i++)
		{
			if ((rateItems.get(i)).getRates()[1] < minValue
					&& (rateItems.get(i)).getRates()[1] != 0)
			{
				minValue = (rateItems.get(i)).getRates()[1];
				minIndex = i;
			}
		}
		Point point = new Point();
		point.set((int) (this.baseX + minIndex * this.columnWidth), (int) (this.baseY
				- this.lowRateOffset - ((minValue - this.minRate) * this.normalRateHeight / (this.maxRate - this.minRate))));
		return point;
	}

	private void drawDayNumbers(Canvas canvas, int maxCount, float x, float y, int width,
			int height, int step, Paint paint)
	{
		for (int i = 0; i < maxCount; i++)
		{
			// Labels only indexes 0, 7, 14 and so on, showing day i + 1.
			if (i % 7 == 0)
			{
				// Same box-centering baseline formula as drawTextInRect, applied to a box under
				// the baseline at the column x.
				Rect rect = new Rect((int) (i * step + x - width / 2), (int) (y + height * 0.4),
						(int) (i * step + x + width / 2), (int) (y + height * 1.4));
				FontMetricsInt fontMetrics = paint.getFontMetricsInt();
				int baseline = rect.top
						+ (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2
						- fontMetrics.top;
				paint.setTextAlign(Align.CENTER);
				canvas.drawText("" + (i + 1), rect.centerX(), baseline, paint);
			}
		}
	}

	private void drawGridLines(Canvas canvas, float startX, float goalX, int dtY, int xLen,
			int dx, Paint paint)
	{
		int x;
		int y;
		// The span is cast to int before dividing, and the count adds 1. For example, a span of
		// 300 with xLen 6 gives 51 dashes; the last one starts at goalX and reaches dx past it.
		int num = (int) (goalX - startX) / xLen + 1;
		List<GridSegment> segmentsLists = new ArrayList<GridSegment>();
		for (int i = 0; i < num; i++)
		{
			GridSegment segment = new GridSegment(DetailMonthHeartRateView.this);
			Point start = new Point();
			Point end = new Point();
			x = (int) startX + i * xLen;
			y = dtY;
			start.x = x;
			// Each dash starts at startX + i * xLen and is dx long; both ends share the y.
			end.x = (int) startX + i * xLen + dx;
			start.y = y;
			end.y = dtY;
			segment.start = start;
			segment.end = end;
			segmentsLists.add(segment);
		}
		// This changes the caller's paint, so any later drawing with the same paint uses width 1.
		paint.setStrokeWidth(1);
		drawSegments(canvas, segmentsLists, paint);
	}

	private void drawSegments(Canvas canvas, List<GridSegment> segmentsLists, Paint paint)
	{
		// An empty list draws nothing.
		paint.setAntiAlias(true);
		if (segmentsLists.size() > 0)
		{
			for (int i = 0; i < segmentsLists.size(); i++)
			{
				GridSegment s = segmentsLists.get(i);
				canvas.drawLine(s.start.x, s.start.y, s.end.x, s.end.y, paint);
			}
		}
	}

	/**
	 * <加载资源>
	 */
	private void loadResources()
	{
		// height holds the display width in pixels, not the view's own width, so columns are sized
		// to the screen.
		double height = this.getResources().getDisplayMetrics().widthPixels;
		this.baseX = this.context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_x);
		this.baseY = this.context.getResources().getDimensionPixelSize(R.dimen.monthheartdiagram_base_y);
		this.maxHeight = this.context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_max_height);
		this.baseOutY = this.context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_out_y);
		this.textSize = this.context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_textsize);
		this.textRectWidth = this.context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_textRect_w);
		this.textRectHeight = this.context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_textRect_h);
		this.paddingX = this.context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_padding_x);
		// Divides by 30 so that 30 columns fit. For example, width 1080, baseX 60 and paddingX 60
		// give 960 / 30 = 32 pixels per column.
		this.columnWidth = (int) ((height - this.baseX - this.paddingX) / 30.0);
		this.unitDp = this.context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_uint1dp);
		this.blockWidth = this.unitDp * 30;
		this.halfBlockWidth = this.unitDp * 15;
		this.lowRateOffset = this.context.getResources().getDimensionPixelSize(R.dimen.month_detail_low_rate_dy);
		this.normalRateHeight = this.context.getResources().getDimensionPixelSize(
				R.dimen.month_detail_normal_rate_height);
		this.normalTextSize = this.context.getResources().getDimensionPixelSize(
				R.dimen.monthheartdiagram_normal_textsize);
		this.heartRectColor = this.context.getResources().getColor(
				R.color.month_detial_heart_rect_color);
		this.maxValueColor = this.context.getResources().getColor(
				R.color.month_detail_max_value_color);
		this.expectColor = this.context.getResources()
				.getColor(R.color.month_detail_expect_value_color);
		this.gradeNormalText = this.context.getResources().getString(
				R.string.details_sleep_grade_normal);
		// Runs last and appends to rateItems, so each call of loadResources adds another 30
		// records.
		this.populateSamples();
	}

	private void drawHorizontalLine(Canvas canvas, int monthDays, float x, float y, int step,
			int dx, int width, Paint paint)
	{
		canvas.drawLine((x - dx), y, (x + (monthDays * step) + width), y, paint);
	}

	/**
	 * <构建展示的数据>
	 */
	private void populateSamples()
	{
		// Builds 30 records with three kinds of calls: setRates(high, low), setSingleRate(value)
		// and setHasData(false). These match the branches in drawRatePoints: bar, ring, or nothing
		// drawn.
		HeartRateRecord item = new HeartRateRecord(
				DetailMonthHeartRateView.this);
		item.setRates(89, 58);

		HeartRateRecord item2 = new HeartRateRecord(
				DetailMonthHeartRateView.this);
		item2.setRates(80, 50);
		HeartRateRecord item3 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item3.setSingleRate(75);
		HeartRateRecord item4 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item4.setRates(100, 70);

		HeartRateRecord item5 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item5.setRates(89, 58);

		HeartRateRecord item6 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item6.setSingleRate(100);

		HeartRateRecord item7 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item7.setHasData(false);

		HeartRateRecord item8 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item8.setRates(105, 75);

		HeartRateRecord item9 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item9.setRates(82, 50);

		HeartRateRecord item10 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item10.setRates(89, 58);

		HeartRateRecord item11 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item11.setRates(89, 58);

		HeartRateRecord item12 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item12.setRates(80, 50);

		HeartRateRecord item13 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item13.setSingleRate(75);

		HeartRateRecord item14 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item14.setRates(100, 70);

		HeartRateRecord item15 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item15.setRates(89, 58);

		HeartRateRecord item16 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item16.setSingleRate(100);

		HeartRateRecord item17 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item17.setHasData(false);

		HeartRateRecord item18 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item18.setRates(105, 75);

		HeartRateRecord item19 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item19.setRates(82, 50);

		HeartRateRecord item20 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item20.setRates(80, 70);
		HeartRateRecord item21 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item21.setRates(89, 58);
		HeartRateRecord item22 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item22.setRates(110, 50);
		HeartRateRecord item23 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item23.setSingleRate(75);
		HeartRateRecord item24 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item24.setRates(100, 70);
		HeartRateRecord item25 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item25.setRates(75, 58);
		HeartRateRecord item26 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item26.setSingleRate(72);
		HeartRateRecord item27 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item27.setHasData(false);
		HeartRateRecord item28 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item28.setRates(105, 75);
		HeartRateRecord item29 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item29.setRates(82, 50);
		HeartRateRecord item30 = new HeartRateRecord(DetailMonthHeartRateView.this);
		item30.setRates(89, 58);

		// The add order fixes the columns; for example, item7 goes to index 6, shown as day 7.
		this.rateItems.add(item);
		this.rateItems.add(item2);
		this.rateItems.add(item3);
		this.rateItems.add(item4);
		this.rateItems.add(item5);
		this.rateItems.add(item6);
		this.rateItems.add(item7);
		this.rateItems.add(item8);
		this.rateItems.add(item9);
		this.rateItems.add(item10);
		this.rateItems.add(item11);
		this.rateItems.add(item12);
		this.rateItems.add(item13);
		this.rateItems.add(item14);
		this.rateItems.add(item15);
		this.rateItems.add(item16);
		this.rateItems.add(item17);
		this.rateItems.add(item18);
		this.rateItems.add(item19);
		this.rateItems.add(item20);
		this.rateItems.add(item21);
		this.rateItems.add(item22);
		this.rateItems.add(item23);
		this.rateItems.add(item24);
		this.rateItems.add(item25);
		this.rateItems.add(item26);
		this.rateItems.add(item27);
		this.rateItems.add(item28);
		this.rateItems.add(item29);
		this.rateItems.add(item30);
	}

	/**
	 * <画点集>
	 * @param rateItems
	 * @param canvas
	 */
	private void drawRatePoints(ArrayList<HeartRateRecord> rateItems, Canvas canvas)
	{
		for (int i = 0; i < rateItems.size(); i++)
		{
			// Records reporting no data leave their column empty.
			if ((rateItems.get(i)).hasData())
			{
				// A positive single rate takes precedence and is drawn as a ring; otherwise the
				// high/low pair in getRates is drawn as a bar.
				if ((rateItems.get(i)).getSingleRate() > 0)
				{
					Point point = new Point();
					point
							.set(
									(int) (this.baseX + this.columnWidth * i),
									(int) (this.baseY
											- this.lowRateOffset
											- (((((rateItems.get(i)).getSingleRate() - this.minRate) * this.normalRateHeight) / (this.maxRate - this.minRate)))));
					this.drawPoint(canvas, point);
				}
				else
				{
					// Both bar ends share the column x; rates[0] maps to top and rates[1] to
					// bottom, so the higher value has the smaller y.
					int x = (int) (this.baseX + this.columnWidth * i);

					Point top = new Point();
					top
							.set(
									x,
									(int) (this.baseY
											- this.lowRateOffset
											- (((((rateItems.get(i)).getRates()[0] - this.minRate) * this.normalRateHeight) / (this.maxRate - this.minRate)))));

					Point bottom = new Point();
					bottom
							.set(
									x,
									(int) (this.baseY
											- this.lowRateOffset
											- (((((rateItems.get(i)).getRates()[1] - this.minRate) * this.normalRateHeight) / (this.maxRate - this.minRate)))));
					this.drawRangeBar(canvas, top, bottom);
				}
			}
		}
	}

	/**
	 * <画范围栏>
	 * @param canvas
	 * @param top
	 * @param bottom
	 */
	private void drawRangeBar(Canvas canvas, Point top, Point bottom)
	{
		// Filled circles of radius 8 at each end plus a 16-pixel-wide rect between them form a
		// capsule from the high to the low.
		Paint point = new Paint();
		point.setAntiAlias(true);
		point.setColor(this.heartRectColor);
		point.setStyle(Paint.Style.FILL);
		point.setStrokeWidth(3f);
		canvas.drawCircle(top.x, top.y, 8, point);
		canvas.drawCircle(bottom.x, bottom.y, 8, point);
		canvas.drawRect(top.x - 8, top.y, bottom.x + 8, bottom.y, point);
	}

	private void drawPoint(Canvas canvas, Point point)
	{
		// A stroked ring of radius 8 and width 3 sets a single reading apart from the filled range
		// bars.
		Paint paint = new Paint();
		paint.setColor(this.heartRectColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3f);
		canvas.drawCircle(point.x, point.y, 8, paint);
	}
}
