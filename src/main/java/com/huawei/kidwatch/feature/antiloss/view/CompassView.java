/*
 * Draws a radar-style map of a child's track relative to a parent, with a center marker, a scale
 * label, a ruler image, a rotated parent icon and the child's path ending in a child icon. Callers
 * push the child's track points (a list of PDR), the parent's position (PdrResultInfo) and a
 * heading in radians; each setter stores the data and calls invalidate. onDraw turns the points
 * into coordinates with Y flipped and finds each point's distance divided by 100, which the label
 * shows as metres. It then picks one of five scale radii from the largest distance, the parent's
 * included, and derives pixels per coordinate unit from half the view width. Drawing only happens
 * in portrait, with the canvas origin moved to the view's center.
 */
package com.huawei.kidwatch.feature.antiloss.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.common.entity.model.PDR;
import com.huawei.kidwatch.common.jni.PdrResultInfo;
import com.huawei.kidwatch.feature.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CompassView extends View {
    private static final String TAG = "CompassView";

    private Paint mPaint = new Paint();
    private Resources mRes;
    /**
     * initView fills slots 0 to 3 with the center, child, parent and ruler images; the width and
     * height arrays cache each slot's bitmap size.
     */
    private Bitmap[] mBitmapArray = new Bitmap[8];
    private int[] mBitmapWidth = new int[8];
    private int[] mBitmapHeight = new int[8];
    private Context context;
    private final static float LINE_WIDTH = 8f;
    private final static String METRE = "m";
    private final static float TEXT_SIZE = 30f;
    /**
     * Scale radii in raw coordinate units; divided by 100 they give 10, 20, 50, 100 and 500, the
     * distances that choose a scale and the number on the label.
     */
    private final static float BASE_RADIUS_DISTANCE = 1000f;
    private final static float MIN_RADIUS_DISTANCE = 2000f;
    private final static float MID_RADIUS_DISTANCE = 5000f;
    private final static float MAX_RADIUS_DISTANCE = 10000f;
    private final static float BMAX_RADIUS_DISTANCE = 50000f;
    private final static int CENTIMETRE_100 = 100;

    /**
     * Flat list x0, y0, x1, y1, …, rebuilt on every onDraw from kidPdrResult with Y already
     * negated.
     */
    private List<Float> kidCoordinate = new ArrayList<Float>();// 记录孩子的轨迹点的坐标

    private List<Integer> mToKDistanceList = new ArrayList<Integer>();// 孩子的轨迹点与手表的距离集合；单位为m
    private List<Integer> tempList = new ArrayList<Integer>();// 排序孩子的轨迹点与手表的距离后的集合

    /**
     * Pixels per coordinate unit, computed as half the view width over the chosen radius; for
     * example 360 / 2000 = 0.18.
     */
    private float oneCmPs = 0.0f; // 每厘米对应的像素值

    private List<PDR> kidPdrResult = new ArrayList<PDR>();
    private PdrResultInfo managerPdrResult = new PdrResultInfo();

    private float kidX = 0.0f; // 孩子的轨迹点在pdr结算出来的坐标系的x坐标
    private float kidY = 0.0f; // 孩子的轨迹点在pdr结算出来的坐标系的y坐标
    private float kidXPs = 0.0f; // 孩子的轨迹点的x像素
    private float kidYPs = 0.0f; // 孩子的轨迹点的y像素

    private float managerXPs = 0.0f; // 家长的位置的x像素
    private float managerYPs = 0.0f; // 家长的位置的y像素

    private int intMToKDistance = 0;

    private float floatLineWidth = LINE_WIDTH;// 标尺线的宽度
    /**
     * Heading in degrees used to rotate the parent icon, set through setAngle.
     */
    private float fAngle = 0F;

    // 文字大小
    private float floatKidNameTextSize = TEXT_SIZE;

    /**
     * Largest distance (coordinates divided by 100) among the parent and all child points, from
     * getListMax.
     */
    private float floatMaxDistance = 0.0f;
    private float floatMaxScale = 0.0f;
    private float floatMinHight = 0.0f;

    private int intHalfWidth = 0;
    private int intHalfHeight = 0;

    private float floatScaleLeft = 0.0f;
    private float floatScaleToLeft = 0.0f;
    private float floatScaleToTop = 0.0f;

    public CompassView(Context context) {
        super(context);

        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);

        this.context = context;

        initView();
    }

    public CompassView(Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();
    }

    public CompassView(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initView();
    }

    /**
     * An empty list is replaced by one point at the origin, so onDraw always has at least one
     * child position to draw. The elements are copied into kidPdrResult, so later changes to the
     * caller's list itself are not picked up.
     */
    public void setKidWatchPdrResult(List<PDR> pdrInfo) {
        kidPdrResult.clear();

        // 数据为空时初始化一个PDR值，便于后续流程
        if (pdrInfo.size() == 0) {
            PDR initPdr = new PDR();
            initPdr.setPDRData(0, 0, 0, 0, 0);

            kidPdrResult.add(initPdr);
        }

        kidPdrResult.addAll(pdrInfo);

        invalidate();
    }

    /**
     * A null value is accepted; drawPictures then puts the parent at the origin and getListMax
     * counts its distance as 0.
     */
    public void setKidWatchManagerPdrResult(PdrResultInfo pdrResultInfo) {

        managerPdrResult = pdrResultInfo;
        invalidate();
    }

    /**
     * Sets child track and parent position together, so both are in place for a single redraw.
     */
    public void setPdrResult(List<PDR> pdrInfo, PdrResultInfo pdrResultInfo) {
        kidPdrResult.clear();

        // 数据为空时初始化一个PDR值，便于后续流程
        if (pdrInfo.size() == 0) {
            PDR initPdr = new PDR();
            initPdr.setPDRData(0, 0, 0, 0, 0);

            kidPdrResult.add(initPdr);
        }

        kidPdrResult.addAll(pdrInfo);

        managerPdrResult = pdrResultInfo;
        invalidate();
    }

    /**
     * The angle is expected in radians and is stored as negated degrees.
     */
    public void setAngle(float angle) {
        LogUtil.log(true, TAG, " setAngle angle = " + angle);
        fAngle = getRotateAngle(angle);
        LogUtil.log(true, TAG, " setAngle fAngle = " + fAngle);

        invalidate();
    }

    // 获得旋转角度：弧度转换为角度后取反
    public float getRotateAngle(float fromAngle) {
        float degreeCircle = 90 * 2;
        float radianCircle = (float) Math.PI;

        return -(degreeCircle * fromAngle) / radianCircle;
    }

    /**
     * Must run before any draw, because drawPictures reads the bitmaps and dimension sizes loaded
     * here.
     */
    public void initView() {

        mRes = context.getResources();

        floatLineWidth = mRes.getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_timetextlineHeight);
        floatKidNameTextSize = mRes.getDimensionPixelSize(R.dimen.title_text_size);
        floatMinHight = mRes.getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_histogram_margin);
        floatScaleLeft = mRes.getDimensionPixelSize(R.dimen.kw_feature_antilossradar_kidtoparent_min_px);

        floatScaleToLeft = mRes.getDimensionPixelSize(R.dimen.kw_feature_antiloss_radar_scale_left);
        floatScaleToTop = mRes.getDimensionPixelSize(R.dimen.kw_feature_antiloss_radar_scale_top);

        SetBitmapArray(0, R.drawable.kw_pic_antiloss_radar_position);
        SetBitmapArray(1, R.drawable.kw_pic_antiloss_radar_kid);
        SetBitmapArray(2, R.drawable.kw_pic_antiloss_radar_dad);
        SetBitmapArray(3, R.drawable.kw_pic_antiloss_radar_sign);
    }

    /**
     * Decodes the drawable once and caches its size so drawing can center it without asking the
     * bitmap again.
     */
    private void SetBitmapArray(int array_index, int mDrawabelId) {
        mBitmapArray[array_index] = BitmapFactory.decodeResource(getResources(), mDrawabelId);
        mBitmapWidth[array_index] = mBitmapArray[array_index].getWidth();
        mBitmapHeight[array_index] = mBitmapArray[array_index].getHeight();
    }

    /**
     * 复写此函数，画上标尺、家长与孩子的位置以及孩子的轨迹
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        // 设置抗锯齿效果
        mPaint.setAntiAlias(true);
        // 设置画笔颜色
        mPaint.setColor(context.getResources().getColor(R.color.kw_color_white_50alpha));
        // 设置画笔宽度
        mPaint.setStrokeWidth(floatLineWidth);

        mPaint.setStrokeJoin(Join.ROUND);
        mPaint.setStrokeCap(Cap.ROUND);

        // 画图画布的半径
        final int intWidth = this.getWidth();
        final int intHeight = this.getHeight();
        int intHalfWidth = intWidth / 2;
        int intHalfHeight = intHeight / 2;
        this.intHalfWidth = intHalfWidth;
        this.intHalfHeight = intHalfHeight;

        if (kidCoordinate != null) {
            kidCoordinate.clear();
        }

        if (mToKDistanceList != null) {
            mToKDistanceList.clear();
        }

        final Iterator<PDR> iterPdrResult = kidPdrResult.iterator();
        while (iterPdrResult.hasNext()) {
            PDR pdr = iterPdrResult.next();

            kidX = pdr.getLocationX();
            // Y is negated because canvas Y grows downward while the track's Y axis points up.
            kidY = -pdr.getLocationY();

            // The int cast applies to the square root before the division, so the result is
            // truncated twice; x=300, y=400 gives 500, then 5.
            intMToKDistance = (int) Math.sqrt(kidX * kidX + kidY * kidY) / CENTIMETRE_100;

            if (mToKDistanceList != null) {
                mToKDistanceList.add(intMToKDistance);
            }

            if (kidCoordinate != null) {

                kidCoordinate.add(kidX);
                kidCoordinate.add(kidY);
            }

        }

        // Must follow the loop, since getListMax reads the distances just collected.
        floatMaxDistance = getListMax();

        // First scale whose radius/100 is at least the max distance wins; e.g. max 15 fails 10 but
        // fits 20, so the radius is 2000 and, with half width 360, oneCmPs is 0.18. Anything above
        // 100 uses the 500 radius, and points farther than that land outside the view.
        if (Float.compare(BASE_RADIUS_DISTANCE / CENTIMETRE_100, floatMaxDistance) >= 0) {
            oneCmPs = 1.0f * intHalfWidth / BASE_RADIUS_DISTANCE;
            floatMaxScale = BASE_RADIUS_DISTANCE;
        } else if (Float.compare(BASE_RADIUS_DISTANCE / CENTIMETRE_100, floatMaxDistance) < 0 && Float.compare(
            MIN_RADIUS_DISTANCE / CENTIMETRE_100, floatMaxDistance) >= 0) {
            oneCmPs = 1.0f * intHalfWidth / MIN_RADIUS_DISTANCE;
            floatMaxScale = MIN_RADIUS_DISTANCE;
        } else if (Float.compare(MIN_RADIUS_DISTANCE / CENTIMETRE_100, floatMaxDistance) < 0 && Float.compare(
            MID_RADIUS_DISTANCE / CENTIMETRE_100, floatMaxDistance) >= 0) {
            oneCmPs = 1.0f * intHalfWidth / MID_RADIUS_DISTANCE;
            floatMaxScale = MID_RADIUS_DISTANCE;
        } else if (Float.compare(MID_RADIUS_DISTANCE / CENTIMETRE_100, floatMaxDistance) < 0 && Float.compare(
            MAX_RADIUS_DISTANCE / CENTIMETRE_100, floatMaxDistance) >= 0) {
            oneCmPs = 1.0f * intHalfWidth / MAX_RADIUS_DISTANCE;
            floatMaxScale = MAX_RADIUS_DISTANCE;
        } else {
            oneCmPs = 1.0f * intHalfWidth / BMAX_RADIUS_DISTANCE;
            floatMaxScale = BMAX_RADIUS_DISTANCE;
        }
        LogUtil.log(true, TAG, "max = " + floatMaxDistance);
        LogUtil.log(true, TAG, "floatMaxScale = " + floatMaxScale);
        LogUtil.log(true, TAG, "intHalfWidth = " + intHalfWidth);
        LogUtil.log(true, TAG, "oneCmPs = " + oneCmPs);

        // In landscape nothing is drawn, so the view stays blank.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            canvas.drawColor(Color.TRANSPARENT);

            // 画笔移到到画布中央
            canvas.translate(intHalfWidth, intHalfHeight);
            // 画图
            drawPictures(canvas);
        }
    }

    // 画出文字
    private void drawText(final Canvas canvas, final String strNumber, float x, float y, final Paint fontpaint,
        float angle) {
        // The rotation is about the text's own anchor and is undone afterwards, so later drawing
        // uses the unrotated canvas.
        if (angle != 0) {
            // 旋转画布
            canvas.rotate(angle, x, y);
        }
        // 画出刻度
        canvas.drawText(strNumber, x, y, fontpaint);
        if (angle != 0) {
            // 旋转画布,也就是修改坐标系为初始状态
            canvas.rotate(-angle, x, y);
        }
    }

    private void drawPictures(Canvas canvas) {
        // 开启位图滤波和抗锯齿,防止图片变形
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        // 画出中心位置
        canvas.drawBitmap(mBitmapArray[0], -(mBitmapWidth[0] / 2.0f), -(mBitmapHeight[0] / 2.0f), mPaint);
        // 文字画笔
        mPaint.setTextSize(floatKidNameTextSize);
        // 需要显示的文字
        String strMaxScale = (int) floatMaxScale / CENTIMETRE_100 + METRE;
        LogUtil.logInfo(TAG, "strMaxScale = " + strMaxScale);

        // textKidNameWidth测量出要显示的字符创占用的像素
        float textKidNameWidth = mPaint.measureText(strMaxScale);

        float textKidNameHeight = (float) Math.ceil(mPaint.getFontMetrics().descent
            - mPaint.getFontMetrics().ascent);
        LogUtil.logInfo(TAG, "textKidNameWidth = " + textKidNameWidth + " textKidNameHeight = " + textKidNameHeight);

        LogUtil.logInfo(TAG, "intHalfWidth = " + intHalfWidth + " intHalfHeight = " + intHalfHeight);

        // The label sits at fixed offsets up and left of the center and is tilted 30 degrees
        // counter-clockwise.
        drawText(canvas, strMaxScale, -floatScaleToLeft, -floatScaleToTop, mPaint, -30);

        // 画出标尺
        canvas.drawBitmap(mBitmapArray[3], intHalfWidth - floatScaleLeft, -intHalfHeight + floatMinHight, mPaint);

        if (managerPdrResult == null) {
            managerXPs = 0.0f;
            managerYPs = 0.0f;
        } else {
            // Same scaling and Y flip as the child points, so both share one coordinate frame.
            managerXPs = (managerPdrResult.getLocationX()) * oneCmPs;
            managerYPs = (-managerPdrResult.getLocationY()) * oneCmPs;
        }

        LogUtil.log(true, TAG, "managerXPs = " + managerXPs);
        LogUtil.log(true, TAG, "managerYPs = " + managerYPs);

        // 旋转目标角度
        canvas.rotate(fAngle, managerXPs, managerYPs);
        canvas.drawBitmap(mBitmapArray[2], managerXPs - mBitmapWidth[2] / 2.0f, managerYPs - mBitmapHeight[2] / 2.0f,
            mPaint);
        // 逆向旋转
        canvas.rotate(-fAngle, managerXPs, managerYPs);

        if (kidCoordinate != null) {
            if (kidCoordinate.size() == 0) {
                kidXPs = 0.0f;
                kidYPs = 0.0f;
            } else {
                // A single point needs no path, only the icon.
                if (2 == kidCoordinate.size()) {
                    kidXPs = kidCoordinate.get(kidCoordinate.size() - 2) * oneCmPs;
                    kidYPs = kidCoordinate.get(kidCoordinate.size() - 1) * oneCmPs;
                } else {
                    kidXPs = kidCoordinate.get(kidCoordinate.size() - 2) * oneCmPs;
                    kidYPs = kidCoordinate.get(kidCoordinate.size() - 1) * oneCmPs;

                    LogUtil.log(true, TAG, "drawPictures.. kidCoordinate = " + kidCoordinate.toString());
                    // 依次连接孩子的相邻轨迹点
                    for (int index = 0; index < kidCoordinate.size() / 2 - 1; index++) {
                        float x0 = kidCoordinate.get(index * 2 + 0 * 2) * oneCmPs;
                        float y0 = kidCoordinate.get(index * 2 + 0 * 2 + 1) * oneCmPs;

                        float x1 = kidCoordinate.get(index * 2 + 1 * 2) * oneCmPs;
                        float y1 = kidCoordinate.get(index * 2 + 1 * 2 + 1) * oneCmPs;

                        canvas.drawLine(x0, y0, x1, y1, mPaint);
                    }
                }
            }
        } else {
            kidXPs = 0.0f;
            kidYPs = 0.0f;
        }

        LogUtil.log(true, TAG, "kidXPs = " + kidXPs);
        LogUtil.log(true, TAG, "kidYPs = " + kidYPs);
        // 画出孩子
        canvas.drawBitmap(mBitmapArray[1], kidXPs - mBitmapWidth[1] / 2.0f, kidYPs - mBitmapHeight[1] / 2.0f, mPaint);

    }

    // 获取手表与孩子的轨迹点的最大距离

    private float getListMax() { // 手表的直线距离
        // The parent's straight-line distance from the origin, divided by 100 but not truncated,
        // unlike the child distances.
        float curManagerDistance = 0.0f;

        if (managerPdrResult != null) {
            curManagerDistance = (float) Math.sqrt(managerPdrResult.getLocationX() * managerPdrResult.getLocationX()
                + managerPdrResult.getLocationY() * managerPdrResult.getLocationY()) / CENTIMETRE_100;
        }

        // 最大距离
        if (mToKDistanceList != null) {
            if (mToKDistanceList.size() != 0) {
                tempList.clear();
                tempList.addAll(mToKDistanceList);
                // 排序,默认升序
                Collections.sort(tempList, new Comparator<Integer>() {

                    @Override
                    public int compare(Integer arg0, Integer arg1) {
                        return arg0.compareTo(arg1);
                    }
                });

                LogUtil.log(true, TAG, "getListMax.. curManagerDistance = " + curManagerDistance + " tempList = " + tempList.toString());

                // The larger of the parent and farthest child distance is returned; a tie keeps
                // the child value.
                if (Float.compare(curManagerDistance, tempList.get(tempList.size() - 1)) <= 0) {
                    curManagerDistance = tempList.get(tempList.size() - 1);
                }
            }
        }

        return curManagerDistance;
    }
}
