/*
 * Shows one home page of a pager as a pull-to-refresh list whose content is a circular progress
 * view for sport and energy (type 0), sleep (type 1) or heart rate (type 2), chosen once by
 * initView. Callers push data through updateSportData, updateSleepData or updateHeartRateData,
 * which only store numbers, and then redraw through initView, resume or refreshSportCircle.
 * updateOffset watches list scrolling and, past maxPull, shrinks the pager to 88 dp while the
 * circle collapses and its labels slide into one row, or plays the reverse. onLayout measures the
 * start and end points these animations move between, so layout must have run before they start.
 * Tapping a circle opens DataDetailActivity with a type code.
 */
package com.huawei.bone.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.data.BandDataItem;
import com.huawei.bone.data.BandDataManager;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.bone.provider.HeartRateData;
import com.huawei.bone.provider.SleepDataResult;
import com.huawei.bone.ui.MainActivity;
import com.huawei.bone.ui.details.DataDetailActivity;
import com.huawei.bone.ui.details.SleepDataLoader;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.EnergyUtil;
import com.huawei.common.statistics.analytics.HiAnalyticsUtil;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 主界面圆弧动画显示<br/><br/>
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class BandMainView extends LinearLayout implements OnClickListener
{
    // Page kind set by initView: 0 is sport and energy, 1 is sleep, 2 is heart rate; any other
    // value builds no content and makes resume redraw nothing.
    int mViewType = 0;

    /**动画标志*/
    public static boolean sAnimating = false;

    /**Sport圆弧+文本*/
    RelativeLayout mSportCircle;

    /**Sleep圆弧+文本*/
    RelativeLayout mSleepCircle;

    /**运动*/
    LinearLayout mEnergyPanel;

    /**Sports*/
    private LinearLayout mCalValuePanel;

    /**Sleep*/
    LinearLayout mSleepValuePanel;

    // Last sleep record given to updateSleepData; the sleep loader is created for this instance
    // and setSleepLatency compares against it by identity.
    private SleepData mSleepData;

    // Pager holding this page, known only after updateOffset has run; until then the height
    // animations and setParentLayoutSize skip it.
    private MessageCenterViewPage mViewPager;

    // Pager child 0 at the latest updateOffset call; addSleepAnimators reads its width once.
    private BandMainView mPrevPage;

    // Pager child 1 at the latest updateOffset call; addSportAnimators reads its width once.
    private BandMainView mNextPage;

    /** 下拉ListView */
    MessageCenterListView mMessageListView;

    // Created lazily by dispatchTouchEvent the first time a touch arrives while the page is
    // collapsed.
    private GestureDetector mGestureDetector;

    /** 运动数值**/
    private TextView mSportValue;

    /** 单位**/
    private TextView mSportUnit;

    /** 卡路里间隙**/
    private TextView mEnergyContentSpace;

    /** Sleep时间数，2h**/
    private TextView mSleepHourValue;

    // Found by the same id as mCalValuePanel, so both fields name one view; setCircleCalLayout
    // lowers it for six- and seven-digit values.
    private LinearLayout mCalValueLayout;

    /** Sleep时间数，16min**/
    private TextView mSleepMinValue;

    /** Energy数值**/
    private TextView mEnergyValue;

    /** 卡路里圆弧**/
    private CircleProgressBar mEnergyProgress;

    /** 步数圆弧**/
    private CircleProgressBar mSportProgress;

    /** Sleep圆弧**/
    private CircleProgressBar mSleepProgress;

    /** 心率圆弧**/
    private CircleProgressBar mHeartRateProgress;

    // Heart-rate labels for the last, highest and lowest value, filled from the numbers stored by
    // updateHeartRateData.
    private TextView mHeartRateLastValue;

    private TextView mHeartRateMaxValue;

    private TextView mHeartRateMinValue;

    // Host activity; the constructor casts the context to it, so this view can only be built with
    // a MainActivity context.
    MainActivity mMainActivity = null;

    Context mContext = null;

    // Checked before each sleep and heart-rate redraw; while true those redraws and the sleep
    // loader are skipped.
    private boolean mIsPhoneStep = false;

    // Result of inflating into this view with a non-null root, which returns the root itself, so
    // this field refers to this layout.
    private LinearLayout mPullRefreshContainer = null;

    // Layout inflated by initView for the page type; it stays null for any other type, in which
    // case no adapter is set.
    View mCurrentView = null;

    TextView mSleepQuality = null;

    /** 下拉ListView */
    BandPullRefreshView mPullRefreshView = null;

    // Inner list taken from the pull-refresh view; its divider, selector and cache hint are
    // cleared in initView.
    private ListView mRefreshListView = null;

    // Heart-rate page label that shows when the displayed heart rate was recorded.
    private TextView mRecordTimeView = null;

    BandDataManager mDataManager = null;

    private final ArrayList<BandDataItem> mDataList = new ArrayList<BandDataItem>();

    // Last sport record; setSportCircleState reads its activeValue to decide whether zero energy
    // is shown as below one.
    private SportData mSportData = null;

    // Listener of the expand or revert set currently running, tagged normal or revert; replaced
    // each time an animation starts.
    private AnimStateListener mAnimListener = null;

    // Pager height before the first collapse; 0 means not yet recorded, and startRevertAnimation
    // animates back to this value.
    private int mOriginalHeight = 0;

    /** If can execute animation of springing down. */
    boolean mCanPullDown = true;

    /** If can execute animation of revert up. */
    boolean mCanPullUp = false;

    // Handler bound to this view; the resume paths send message 2 and postDelayedUpdate posts
    // message 0 carrying the animate flag.
    private Handler mHandler = new MainHandler(this);

    // Width of the previous page, read once; 0 means it has not been read yet.
    private int mPrevWidth = 0;

    private int mNextWidth = 0;

    // Circle centre at the last layout; the collapse moves the circle vertically by mCircleEnd.y
    // minus mCircleStart.y.
    private Point mCircleStart = new Point();

    private Point mCircleEnd = new Point();

    // Top-left of the main value panel in its parent, set in onLayout; the animations subtract
    // this from mMainEnd to get a translation.
    private Point mMainStart = new Point();

    private Point mMainEnd = new Point();

    private Point mSubStart = new Point();

    private Point mSubEnd = new Point();

    // Sub panel size at the previous layout; a zero width marks the first layout, when onLayout
    // does no re-centring.
    private Point mLastSubSize = new Point(0, 0);

    private Point mSubSize = new Point();

    private Point mLastMainSize = new Point(0, 0);

    private Point mMainSize = new Point();

    /** Latency时间（入睡时间）**/
    private int mDataSleepLatency;

    /**浅睡眠**/
    private int mDataLightSleep;

    /**深睡眠**/
    private int mDataDeepSleep;

    /**清醒时间**/
    private int mDataAwakeSleep;

    /** 运动距离**/
    private int mDataSportDistance;

    /** 运动时间**/
    private int mDataSportTime;

    /** 运动卡路里**/
    private int mDataSportEnergy;

    /** 运动步数**/
    private int mDataSportSteps;

    /**圆弧显示当前数据（步数或卡路里）**/
    private int mCurSportData;

    /**最后一次心率**/
    private int mLastHeartRate;

    /**最大心率**/
    private int mMaxHeartRate;

    /**最小心率**/
    private int mMinHeartRate;

    /**心率时间**/
    private String mHeartRateTime;

    /**
     * @see View#View(Context)
     * @param context
     *            This is the first param.
     */
    public BandMainView(Context context) {
        // Delegates with no attributes; the context must still be a MainActivity.
        this(context, null);
    }

    /**
     * @see View#View(Context, AttributeSet)
     * @param context
     *            This is the first param.
     * @param attrs
     *            This is the second param.
     */
    public BandMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtil.log(BandMainView.class.getSimpleName(), "BandMainView ctor...");
        // The cast throws ClassCastException for any context that is not a MainActivity instance.
        mMainActivity = (MainActivity)context;
        mContext = context;
        // With this view as root the layout is attached here and the root is returned, so the
        // pull-refresh view ends up as a child of this page.
        mPullRefreshContainer = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.main_pull_refresh_view,
                this);
        mDataManager = new BandDataManager(mContext, mDataList);
    }

    /**
     * List滚动时候调用
     * @param listView
     *            listView 参数
     * @param vp
     *            vp 参数
     * @param topPading
     *            topPading 参数
     * @param scrollTop
     *            scrollTop 参数
     * @param maxPull
     *            maxPull 参数
     */
    public void updateOffset(MessageCenterListView listView, MessageCenterViewPage vp, int topPading, int scrollTop,
            int maxPull) {
        // Stores the pager and list on every call; the animation and layout methods read these
        // fields later.
        mViewPager = vp;
        mMessageListView = listView;
        // Assumes the pager's first two children are pages of this class; the casts fail
        // otherwise.
        mPrevPage = (BandMainView)mViewPager.getChildAt(0);
        mNextPage = (BandMainView)mViewPager.getChildAt(1);

        LogUtil.log(BandMainView.class.getSimpleName(), "offsetY==========" + scrollTop);

        // Nothing starts while the pager reports a refresh in progress.
        if (!mViewPager.getIsRefresh()) {
            // A negative offset is a pull down: with maxPull 100, scrollTop -120 passes because
            // 120 >= 100, and the expand starts only once since the flag is cleared right after.
            if ((scrollTop < 0) && (Math.abs(scrollTop) >= maxPull) && mCanPullDown) {
                // Static, so one flag is shared by every page; this method only ever sets it to
                // true.
                sAnimating = true;
                startExpandAnimation();
                mCanPullDown = false;
            } else if ((scrollTop > 0) && (Math.abs(scrollTop) >= maxPull) && mCanPullUp) {
                if ((mMessageListView.getChildCount() > 0) && (mMessageListView.getChildAt(0).getTop() == 0)) {
                    sAnimating = true;
                    startRevertAnimation();
                    mCanPullUp = false;
                }
            }
        }
    }

    /**
     * Called when the view is attached to a window. At this point it has a Surface and will start drawing. Note that
     * this function is guaranteed to be called before {@link #onDraw(android.graphics.Canvas)}.
     * @see View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.log(BandMainView.class.getSimpleName(), "onAttachedToWindow");
    }

    /**
     * This is called when the view is detached from a window. At this point it no longer has a surface for drawing.
     * @see View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.log(BandMainView.class.getSimpleName(), "onDetachedFromWindow");
    }

    /**
     * 初始化视图
     * @param type
     *            视图类型
     */
    @SuppressLint("InflateParams")
    public void initView(int type) {
        // Must run before the update, animation and layout code, which all use the views found
        // here.
        mViewType = type;
        mPullRefreshView = (BandPullRefreshView)mPullRefreshContainer.findViewById(R.id.main_pull_refresh_view);
        mRefreshListView = (ListView)mPullRefreshView.getRefreshableView();
        // Cache hint 0 and a color-0 drawable remove the list's scroll tint and press highlight;
        // the divider is dropped as well.
        mRefreshListView.setCacheColorHint(0);
        mRefreshListView.setSelector(new ColorDrawable(0));
        mRefreshListView.setDivider(null);

        // Type 0 builds the sport page: both progress circles take clicks and the panels the
        // collapse moves are kept in fields.
        if (type == 0) {
            mCurrentView = LayoutInflater.from(mMainActivity).inflate(R.layout.band_main_view, null);
            mEnergyProgress = (CircleProgressBar)mCurrentView.findViewById(R.id.circle_energy);
            mEnergyProgress.setOnClickListener(this);
            mEnergyValue = (TextView)mCurrentView.findViewById(R.id.circle_energy_value);
            mSportProgress = (CircleProgressBar)mCurrentView.findViewById(R.id.circle_sport);
            mSportProgress.setOnClickListener(this);
            mSportValue = (TextView)mCurrentView.findViewById(R.id.circle_sport_value);
            mSportUnit = (TextView)mCurrentView.findViewById(R.id.circle_energy_content);
            mEnergyContentSpace = (TextView)mCurrentView.findViewById(R.id.circle_energy_content_space);
            mCalValueLayout = (LinearLayout)mCurrentView.findViewById(R.id.circle_energy_cal_value_panel);

            mSportCircle = (RelativeLayout)mCurrentView.findViewById(R.id.sport_circle);
            mEnergyPanel = (LinearLayout)mCurrentView.findViewById(R.id.circle_energy_panel);
            // Same id as mCalValueLayout above, so the panel that setCircleCalLayout shifts is
            // also the one the collapse animates.
            mCalValuePanel = (LinearLayout)mCurrentView.findViewById(R.id.circle_energy_cal_value_panel);

        }

        // Type 1 builds the sleep page, whose circle is a segmented ring rather than a single
        // progress value.
        if (1 == type) {
            mCurrentView = LayoutInflater.from(mMainActivity).inflate(R.layout.band_main_view_sleep, null);
            mSleepQuality = (TextView)mCurrentView.findViewById(R.id.circle_sleep_quality);
            mSleepProgress = (CircleProgressBar)mCurrentView.findViewById(R.id.circle_sleep);
            mSleepProgress.setOnClickListener(this);
            mSleepHourValue = (TextView)mCurrentView.findViewById(R.id.circle_sleep_value_hour);
            mSleepMinValue = (TextView)mCurrentView.findViewById(R.id.circle_sleep_value_min);
            mSleepCircle = (RelativeLayout)mCurrentView.findViewById(R.id.sleep_circle);
            mSleepValuePanel = (LinearLayout)mCurrentView.findViewById(R.id.circle_sleep_value_panel);
        }

        // Type 2 builds the heart-rate page; it has none of the sport or sleep panels, so onLayout
        // and the collapse animations leave it untouched.
        if (2 == type) {
            mCurrentView = LayoutInflater.from(mMainActivity).inflate(R.layout.main_watch_heart_rate_view, null);
            mHeartRateProgress = (CircleProgressBar)mCurrentView.findViewById(R.id.main_watch_circle_progress_bar);
            mHeartRateProgress.setOnClickListener(this);
            mRecordTimeView = (TextView)mCurrentView.findViewById(R.id.main_watch_record_time);
            mHeartRateLastValue = (TextView)mCurrentView.findViewById(R.id.main_watch_heart_rate_last_test_value);
            mHeartRateMaxValue = (TextView)mCurrentView.findViewById(R.id.main_watch_heart_rate_max_value);
            mHeartRateMinValue = (TextView)mCurrentView.findViewById(R.id.main_watch_heart_rate_min_value);
        }

        // An adapter is set only when one of the three types matched and a layout was inflated.
        if (mCurrentView != null) {
            BandAdapter adapter = new BandAdapter(this);
            mRefreshListView.setAdapter(adapter);
        }

        // Computed for every type, though only the sport page uses it.
        boolean isGoalTypeStep = isGoalTypeStep();
        LogUtil.log(BandMainView.class.getSimpleName(), "initView: goalTypeStep = " + isGoalTypeStep);

        if (type == 0) {
            setSportCircleState(isGoalTypeStep, false);
        }

        if (1 == type) {
            // Draws the stored sleep numbers without animation, then starts the loader for
            // mSleepData.
            updateSleepCircleView(false);
            updateSleepDataView();
        }

        if (2 == type) {
            updateHeartRateCircleView(false);
            updateHeartRateDataView();
        }
    }

    // Returns the activity's isHomeDataReady result, which setSportCircleState uses to show steps
    // when true and energy when false.
    final boolean isGoalTypeStep() {
        return mMainActivity.isHomeDataReady();
    }

    // Sport goal from the activity; a value of 0 or less makes setSportCircleState draw both
    // circles empty.
    private int getGoalValue() {
        return mMainActivity.getHomeMaxValue();
    }

    /**
     * 根据运动目标计算卡路里目标值
     * @return 卡路里目标值
     */
    private int getEneryGoalValue() {
        // Turns the sport goal into a calorie goal using the user's profile row, reading the user
        // id and profile from the database on every call; the result is truncated to int.
        int sportGoal = getGoalValue();
        String userId = BOneDBUtil.getUserIDFromDB(mContext);
        return (int)EnergyUtil.calculateEnergy(sportGoal, BOneDBUtil.getUserInfoTable(mContext, userId));
    }

    /**
     * 计算睡眠质量
     * @param deepSleeps
     *            深度睡眠值
     * @param totalSleeps
     *            总睡眠值
     * @return 睡眠质量
     */
    private int getSleepQuality(int deepSleeps, int totalSleeps) {
        LogUtil.log(BandMainView.class.getSimpleName(), "getSleepQuality: deepSleepTime = " + deepSleeps);
        // Deep and total minutes go to BOneUtil for the score; the one caller in this class only
        // logs it.
        return BOneUtil.getSleepQuality(deepSleeps, totalSleeps);
    }

    /**
     * 更新日期文本
     * @param date
     *            时间
     */
    public void updateDateView(Date date) {
        // The formatted date is only logged; no view on this page changes.
        String strDate = mMainActivity.formatHomeDate(date);
        LogUtil.log(BandMainView.class.getSimpleName(), "updateDateView: strDate = " + strDate);
    }

    /**
     * 启动详情Activity
     * @param context
     *            This is the first param.
     * @param cls
     *            This is the second param.
     * @param type
     *            This is the third param.
     */
    public void startDetailActivity(Context context, Class<?> cls, int type) {
        // The type travels as a string extra, so 2 becomes "2"; the current time in milliseconds
        // is sent with it.
        Intent intent = new Intent(context, cls);
        intent.putExtra("data_detail_type", type + "");
        intent.putExtra("MainActivityDate", System.currentTimeMillis());
        context.startActivity(intent);
    }

    /**
     * This represent method onClick.
     * @see OnClickListener#onClick(View)
     * @param view
     *            This is the first param.
     */
    @Override
    public void onClick(View view) {
        // Any exception while opening the detail screen is logged and swallowed, so a tap never
        // crashes the page.
        try {
            LogUtil.log(BandMainView.class.getSimpleName(), "onClick(): mMainActivity = "
                    + (mMainActivity == null ? "null" : mMainActivity));
            if (mMainActivity != null) {
                // Both sport circles open detail type 0, sleep opens 2 and heart rate 1; only the
                // first two also record an analytics event id.
                switch (view.getId()) {
                    case R.id.circle_energy:
                    case R.id.circle_sport:
                        startDetailActivity(mMainActivity, DataDetailActivity.class, 0);
                        HiAnalyticsUtil.onEvent(mMainActivity, "1010002");
                        break;
                    case R.id.circle_sleep:
                        startDetailActivity(mMainActivity, DataDetailActivity.class, 2);
                        HiAnalyticsUtil.onEvent(mMainActivity, "1010003");
                        break;
                    case R.id.main_watch_circle_progress_bar:
                        startDetailActivity(mMainActivity, DataDetailActivity.class, 1);
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.log(true, BandMainView.class.getSimpleName(), "onClick(): Exception = "
                    + (e.getMessage() == null ? "null" : e.getMessage()));
        }
    }

    // ///////////////////////////////运动数据更新//////////////////////////////////////////////

    /**
     * 刷新运动数据
     * @param sportData
     *            运动数据
     */
    public void updateSportData(SportData sportData) {
        LogUtil.log(BandMainView.class.getSimpleName(), "updateSportData: sportData = " + sportData);
        // Only stores numbers; nothing is redrawn until setSportCircleState runs through initView,
        // resume or refreshSportCircle.
        mSportData = sportData;

        // A null record zeroes every sport field, so the circles and labels show 0.
        if (sportData == null) {
            mDataSportDistance = 0;
            mDataSportTime = 0;

            mDataSportEnergy = 0;
            mDataSportSteps = 0;

            mCurSportData = 0;
        } else {
            mDataSportDistance = sportData.distance;
            mDataSportTime = sportData.sportTime;

            mDataSportSteps = sportData.steps;
            mDataSportEnergy = sportData.energy;

            // Reset in both branches; setSportCircleState later sets it to the steps or the
            // energy.
            mCurSportData = 0;
        }

        LogUtil.log(BandMainView.class.getSimpleName(), "updateSportData: mDataSportDistance = " + mDataSportDistance
                + ", mDataSportTime = " + mDataSportTime + ", mDataSportEnergy = " + mDataSportEnergy
                + ", mDataSportSteps = " + mDataSportSteps + ", mCurSportData = " + mCurSportData);
    }

    private void setCircleCalLayout(int id) {
        // Assumes the panel sits in a RelativeLayout; only its top margin changes, read in pixels
        // from the given dimension resource.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)mCalValueLayout.getLayoutParams();
        p.topMargin = mMainActivity.getResources().getDimensionPixelSize(id);
        mCalValueLayout.setLayoutParams(p);
    }

    /**
     * 刷新中间圆弧中的数据
     * @param goalTypeStep
     *            目标
     * @param animate
     *            动画
     */
    private void setSportCircleState(boolean goalTypeStep, boolean animate) {
        // Both goals are fetched on every redraw, and the calorie goal reads the database.
        int sportGoal = getGoalValue();
        int size = 0;
        int iEnergyGoal = getEneryGoalValue();

        LogUtil.log(mContext, BandMainView.class.getSimpleName(), "updateSportCircleView: sportGoal = " + sportGoal
                + ", goalTypeStep = " + goalTypeStep);

        if (goalTypeStep) {
            mCurSportData = mDataSportSteps;
        } else {
            mCurSportData = mDataSportEnergy;
        }

        LogUtil.log(mContext, BandMainView.class.getSimpleName(), "updateSportCircleView: mCurSportData = "
                + mCurSportData);

        // Text size by digit count: 0 to 99999 keeps the default size, 100000 to 999999 uses the
        // six-digit size and lowers the calorie panel, anything else (seven digits or more, or
        // negative) uses the seven-digit size. The first tier leaves whatever top margin was last
        // set.
        if ((mCurSportData >= 0) && (mCurSportData < 100000)) {
            size = R.dimen.circle_main_stepText_size;
        } else if ((mCurSportData >= 100000) && (mCurSportData < 1000000)) {
            size = R.dimen.circle_main_stepText_size_6;
            setCircleCalLayout(R.dimen.circle_sport_content_marginTop_6);
        } else {
            size = R.dimen.circle_main_stepText_size_7;
            setCircleCalLayout(R.dimen.circle_sport_content_marginTop_7);
        }
        // 圆弧内字体大小
        float textSize = mMainActivity.getResources().getDimensionPixelSize(size);
        LogUtil.log(mContext, BandMainView.class.getSimpleName(), "updateSportCircleView: size = " + textSize);
        // Pixel unit, since getDimensionPixelSize has already scaled the dimension.
        mSportValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mSportValue.setText(DateUtil.format(mCurSportData));
        // The plural form follows the shown number, and the same unit text also fills the spacer
        // label.
        String strSportContent = this.getResources()
                .getQuantityString(R.plurals.settings_steps_unit, mCurSportData);
        mSportUnit.setText(strSportContent);
        mEnergyContentSpace.setText(strSportContent);
        String strEnergyContent;
        // With steps or an active value but an energy of 0, the label reads "<" followed by a
        // formatted 1, so activity never shows zero calories; with no activity the raw energy is
        // shown.
        if (mDataSportSteps != 0 || (mSportData != null && mSportData.activeValue != 0)) {
            if (mDataSportEnergy != 0) {
                strEnergyContent = DateUtil.format(mDataSportEnergy);
            } else {
                strEnergyContent = "<" + DateUtil.format(1);
            }
        } else {
            strEnergyContent = DateUtil.format(mDataSportEnergy);
        }
        mEnergyValue.setText(strEnergyContent);

        // A goal of 0 or less would divide by zero, so both circles are set to 0 without
        // animation.
        if (sportGoal <= 0) {
            mSportProgress.setProgress(0);
            mEnergyProgress.setProgress(0);
        } else {
            // Truncated percent of goal: 4321 steps of 10000 gives 43, 15000 gives 150 (no cap
            // here), and 50 gives 0, which the next check lifts to 1 so any progress stays
            // visible.
            int progress = (int)(mCurSportData * 100.0 / sportGoal);
            LogUtil.log(mContext, BandMainView.class.getSimpleName(), "updateSportCircleView: progress = " + progress);
            if ((mCurSportData > 0) && (progress < 1)) {
                progress = 1;
            }
            mSportProgress.updateProgress(progress, animate);

            // Energy progress uses the calorie goal rather than the sport goal; 180 of a 300 goal
            // gives 60, and any positive energy below 1 percent is again lifted to 1.
            int iEnergyProgress = (int)(mDataSportEnergy * 100.0 / iEnergyGoal);
            LogUtil.log(mContext, BandMainView.class.getSimpleName(), "updateSportCircleView: iEnergyProgress = "
                    + iEnergyProgress);

            if ((mDataSportEnergy > 0) && (iEnergyProgress < 1)) {
                iEnergyProgress = 1;
            }
            mEnergyProgress.updateProgress(iEnergyProgress, animate);
        }
    }

    /**
     * 刷新睡眠数据
     * @param sleepData
     *            睡眠数据
     */
    public void updateSleepData(SleepData sleepData) {
        LogUtil.log(BandMainView.class.getSimpleName(), "updateSleepData: sleepData = " + sleepData);
        // Fields are reset first, so a null record or one with totalSleep 0 shows an empty night.
        mSleepData = sleepData;

        mDataSleepLatency = 0;
        mDataLightSleep = 0;
        mDataDeepSleep = 0;
        mDataAwakeSleep = 0;

        if ((sleepData != null) && (sleepData.totalSleep > 0)) {
            // Latency comes from the recomputed detail data when that is available and stays 0
            // otherwise.
            SleepDataResult sleepSEA = BOneUtil.resetSleepDetailData(sleepData);

            if (sleepSEA != null) {
                if (BOneUtil.isEnglish(mMainActivity) || BOneUtil.isChinese(mMainActivity)) {
                    mDataSleepLatency = sleepSEA.sleepLatency;
                } else {
                    mDataSleepLatency = sleepSEA.sleepLatency;
                }
            } else {
                mDataSleepLatency = 0;
            }

            mDataLightSleep = sleepData.lightSleep;
            mDataDeepSleep = sleepData.deepSleep;
            mDataAwakeSleep = sleepData.awakeSleep;
        }

        // The total counts light, deep and awake minutes but not latency; here it is only logged.
        int totalSleepTime = mDataLightSleep + mDataDeepSleep + mDataAwakeSleep;
        LogUtil.log(BandMainView.class.getSimpleName(), "updateSleepData: mDataSleepLatency = " + mDataSleepLatency
                + ", mDataLightSleep = " + mDataLightSleep + ", mDataDeepSleep = " + mDataDeepSleep
                + ", mDataAwakeSleep = " + mDataAwakeSleep + ", totalSleepTime = " + totalSleepTime);
    }

    // ///////////////////////////////Sleep圆弧和数据显示//////////////////////////////////////////////

    /**
     * 刷新睡眠大圆环
     * @param animate
     *            动画
     */
    @SuppressWarnings("deprecation")
    private void updateSleepCircleView(boolean animate) {
        int[] percents = new int[4];
        int totalSleepTime;
        int sleepHourTime;
        String strHour = null;
        String strMin = null;

        LogUtil.log(BandMainView.class.getSimpleName(), "updateSleepCircleView: mIsPhoneStep = " + mIsPhoneStep);

        if (!mIsPhoneStep) {
            totalSleepTime = mDataLightSleep + mDataDeepSleep + mDataAwakeSleep;

            LogUtil.log(BandMainView.class.getSimpleName(), "updateSleepCircleView() totalSleepTime = "
                    + totalSleepTime);

            // A zero total shows 0 hours and 0 minutes instead of splitting.
            if (totalSleepTime == 0) {
                mSleepHourValue.setText("0");
                mSleepMinValue.setText("0");
            } else {
                // Minutes split into hours and remainder: 437 gives 7 and 17.
                sleepHourTime = totalSleepTime / 60;
                strHour = String.format("%d", sleepHourTime);
                // 分钟
                int sleepMinTime = totalSleepTime % 60;
                strMin = String.format("%d", sleepMinTime);
                mSleepHourValue.setText(strHour);

                mSleepMinValue.setText(strMin);
            }

            LogUtil.log(BandMainView.class.getSimpleName(), "updateSleepCircleView: quality = "
                    + getSleepQuality(mDataDeepSleep, totalSleepTime));

            // Each share is a truncated percent of the total: light 240, deep 150 and awake 47
            // (total 437) give awake 10, light 54 and deep 34. A zero total makes 0 / 0.0 NaN,
            // which casts to 0, so every share is 0.
            int sleepLatencyProgress = (int)(mDataAwakeSleep * 100 / (double)totalSleepTime);
            // 睏眠延時時間也不為0且百分比小於1
            if ((mDataAwakeSleep > 0) && (sleepLatencyProgress < 1)) {
                // 圓弧最小值為1
                sleepLatencyProgress = 1;
            }

            int sleeDeepProgress = (int)(mDataDeepSleep * 100 / (double)totalSleepTime);
            if ((mDataDeepSleep > 0) && (sleeDeepProgress < 1)) {
                sleeDeepProgress = 1;
            }
            int sleepLightProgress = (int)(mDataLightSleep * 100 / (double)totalSleepTime);
            if ((mDataLightSleep > 0) && (sleepLightProgress < 1)) {
                // 圓弧最小值為1
                sleepLightProgress = 1;
            }
            int totalSleepProgress = 100;
            LogUtil.log(BandMainView.class.getSimpleName(), "updateSleepCircleView: totalSleepProgress = "
                    + totalSleepProgress + " sleepLatencyProgress=" + sleepLatencyProgress + " sleeDeepProgress="
                    + sleeDeepProgress + "sleepLightProgress=" + sleepLightProgress);
            // 百分比设置
            percents[0] = totalSleepProgress;
            // Index 0 holds the full ring at 100; indexes 1 to 3 are the awake, light and deep
            // shares, in that order.
            percents[1] = sleepLatencyProgress;
            percents[2] = sleepLightProgress;
            percents[3] = sleeDeepProgress;
            mSleepProgress.setSegmentedProgress(percents, animate);
        }
    }

    /** Keeps the time to fall asleep that the sleep loader worked out for the shown night. */
    final void setSleepLatency(SleepData sleepData, int sleepLatency) {
        // Identity check, so a result computed for an older record than the one now held is
        // dropped.
        if (sleepData == mSleepData) {
            mDataSleepLatency = sleepLatency;
        }
    }

    private void updateSleepDataView() {
        LogUtil.log(BandMainView.class.getSimpleName(), "updateSleepDataView: mIsPhoneStep = " + mIsPhoneStep);
        if (!mIsPhoneStep) {
            // The loader reports back through a SleepDataCallback that holds this page; skipped
            // while mIsPhoneStep is true.
            SleepDataLoader.createLoader(mContext, mSleepData).setCallback(new SleepDataCallback(this));
        }
    }

    /**
     * 更新上次停留页界面
     */
    public void resume() {
        LogUtil.log(mContext, BandMainView.class.getSimpleName(), "resume");
        // Redraws only the part that matches the page type, without animation, and each path then
        // sends message 2.
        if (mViewType == 0) {
            refreshSportCircle(isGoalTypeStep(), false);
        }

        if (1 == mViewType) {
            resumeSleep(false);
        }

        if (2 == mViewType) {
            resumeHeartRate(false);
        }
    }

    // ///////////////////////////////更新UI同步//////////////////////////////////////////////

    final void refreshSportCircle(boolean goalTypeStep, boolean animate) {
        setSportCircleState(goalTypeStep, animate);
        mHandler.sendEmptyMessage(2);
    }

    private void resumeSleep(boolean animate) {
        updateSleepCircleView(animate);
        updateSleepDataView();
        mHandler.sendEmptyMessage(2);
    }

    private void resumeHeartRate(boolean animate) {
        updateHeartRateCircleView(animate);
        updateHeartRateDataView();
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Update circle views.
     * @param animate
     *            If animate when update circle views.
     */
    public void postDelayedUpdate(boolean animate) {
        // Removing any pending message 0 first means calls within 150 ms merge into one update
        // that carries the last animate flag.
        mHandler.removeMessages(0);
        Message msg = mHandler.obtainMessage(0, animate);
        mHandler.sendMessageDelayed(msg, 150);
    }

    /**
     * 刷新回调
     * @param callBack
     *            callBack 刷新回调
     * @param vp
     *            vp 参数
     */
    public void setRefreshCallbackAndPage(RefreshListener callBack, MessageCenterViewPage vp) {
        // mPullRefreshView exists only after initView, hence the null checks in this group of
        // methods.
        if (mPullRefreshView != null) {
            mPullRefreshView.setRefreshListener(callBack, vp);
        }
    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
        LogUtil.log(mContext, BandMainView.class.getSimpleName(), "onRefreshComplete ... mBandPullRefreshView = " + mPullRefreshView);
        if (mPullRefreshView != null) {
            mPullRefreshView.onRefreshComplete();
        }
    }

    /**
     * 检查刷新状态
     * @return 刷新状态
     */
    public boolean isRefreshing() {
        LogUtil.log(mContext, BandMainView.class.getSimpleName(), "setRefreshing: mBandPullRefreshView = " + mPullRefreshView);
        // Reports not refreshing when initView has not run yet.
        return (mPullRefreshView != null ? mPullRefreshView.isRefreshing() : false);
    }

    /**
     * 设置刷新时间
     * @param text
     *            刷新时间
     */
    public void setLastUpdatedLabel(String text) {
        if (mPullRefreshView != null) {
            mPullRefreshView.setLastUpdatedLabel(text);
        }
    }

    /**
     * 刷新心率圆环
     * @param animate
     *            动画
     */
    @SuppressWarnings("deprecation")
    private void updateHeartRateCircleView(boolean animate) {
        int[] percents = new int[4];

        LogUtil.log(BandMainView.class.getSimpleName(), "updateHeartRateCircleView: mIsPhoneStep = " + mIsPhoneStep);

        if (!mIsPhoneStep) {
            // 显示心率数据
            mHeartRateLastValue.setText(Integer.toString(mLastHeartRate));
            mHeartRateMaxValue.setText(Integer.toString(mMaxHeartRate));
            mHeartRateMinValue.setText(Integer.toString(mMinHeartRate));
            // 心率圆弧静态图
            mDataAwakeSleep = 10;
            mDataLightSleep = 30;
            mDataDeepSleep = 50;
            int totalSleepTime = mDataLightSleep + mDataDeepSleep + mDataAwakeSleep;
            int sleepLatencyProgress = (int)(mDataAwakeSleep * 100 / (double)totalSleepTime);
            // 睏眠延時時間也不為0且百分比小於1
            if ((mDataAwakeSleep > 0) && (sleepLatencyProgress < 1)) {
                // 圓弧最小值為1
                sleepLatencyProgress = 1;
            }
            int sleeDeepProgress = (int)(mDataDeepSleep * 100 / (double)totalSleepTime);
            if ((mDataDeepSleep > 0) && (sleeDeepProgress < 1)) {
                sleeDeepProgress = 1;
            }
            int sleepLightProgress = (int)(mDataLightSleep * 100 / (double)totalSleepTime);
            if ((mDataLightSleep > 0) && (sleepLightProgress < 1)) {
                // 圓弧最小值為1
                sleepLightProgress = 1;
            }
            int totalSleepProgress = 100;
            LogUtil.log(BandMainView.class.getSimpleName(), "updateHeartRateCircleView: totalSleepProgress = "
                    + totalSleepProgress + " sleepLatencyProgress=" + sleepLatencyProgress + " sleeDeepProgress="
                    + sleeDeepProgress + "sleepLightProgress=" + sleepLightProgress);
            // 百分比设置
            percents[0] = totalSleepProgress;
            percents[1] = sleepLatencyProgress;
            percents[2] = sleepLightProgress;
            percents[3] = sleeDeepProgress;
            mHeartRateProgress.setSegmentedProgress(percents, animate);
        }
    }

    /**
     * 刷新心率数据
     */
    private void updateHeartRateDataView() {
        LogUtil.log(BandMainView.class.getSimpleName(), "updateHeartRateDataView: mIsPhoneStep = " + mIsPhoneStep);
        if (!mIsPhoneStep) {
            LogUtil.log(BandMainView.class.getSimpleName(), "mStrHeartRateTime = " + mHeartRateTime);

            String strTime = this.getResources().getString(R.string.main_watch_record_time_string);
            // Formats in the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            // The stored time is in seconds and is scaled to milliseconds; an empty string, as set
            // for a null record, shows the current time instead.
            if (mHeartRateTime != null && !mHeartRateTime.isEmpty()) {
                long longTime = Long.parseLong(mHeartRateTime);
                mRecordTimeView.setText(strTime + sdf.format(new Date(longTime * 1000L)));
            } else {
                mRecordTimeView.setText(strTime + sdf.format(new Date(System.currentTimeMillis())));
            }
        }
    }

    /**
     * 刷新心率数据
     * @param heartRateData
     *            心率数据
     */
    public void updateHeartRateData(HeartRateData heartRateData) {
        LogUtil.log(BandMainView.class.getSimpleName(), "updateHeartRateData: heartRateData = " + heartRateData);

        // A null record zeroes all values and clears the time, which makes the record label fall
        // back to the current time.
        if (heartRateData == null) {
            mLastHeartRate = 0;

            mMaxHeartRate = 0;
            mMinHeartRate = 0;

            mHeartRateTime = "";
        } else {
            mLastHeartRate = heartRateData.lastHeartRate;

            mMaxHeartRate = heartRateData.maxHeartRate;
            mMinHeartRate = heartRateData.minHeartRate;

            mHeartRateTime = String.valueOf(heartRateData.time);
        }
        LogUtil.log(BandMainView.class.getSimpleName(), "updateHeartRateData: mLastHeartRate = " + mLastHeartRate
                + ", mMaxHeartRate = " + mMaxHeartRate + ", mMinHeartRate = " + mMinHeartRate);
    }

    /**
     * 设备连接状态
     * @param connectionState
     *            连接状态
     */
    public void setDeviceConnectionState(int connectionState) {
        // Unlike the other pull-refresh calls this one is not null-checked, so initView must have
        // run first.
        mPullRefreshView.setDeviceConnectionState(connectionState);
    }

    // ///////////////////////////////右滑动画//////////////////////////////////////////////

    /**
     * （右滑）折返动画
     * @param play
     *            This is the first param.
     */
    @SuppressLint("InlinedApi")
    public void addSleepAnimators(AnimatorSet play) {
        // Acts only on the sleep page; on other pages the set receives nothing from here.
        if (1 == mViewType) {
            if ((mPrevPage != null) && (mPrevWidth == 0)) {
                mPrevWidth = mPrevPage.getWidth();
            }
            // Uses a hardware layer for the circle while its scale and alpha animate.
            mSleepCircle.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            LogUtil.log(BandMainView.class.getSimpleName(), "mSportCircle.getHeight()========" + mSleepCircle.getHeight());

            // Starts from the current translation, so an interrupted run continues from where it
            // stands; the end is the offset onLayout computed.
            ObjectAnimator mSetpCircleValue1 = ObjectAnimator.ofFloat(mSleepCircle, "translationY", mSleepCircle.getTranslationY(),
                    mCircleEnd.y - mCircleStart.y);

            // Squashes the circle vertically to nothing while fading it out as the pager shrinks.
            ObjectAnimator mSetpCircleValue2 = ObjectAnimator.ofFloat(mSleepCircle, "scaleY", 1.0f, 0.0f);

            ObjectAnimator mSetpCircleValue3 = ObjectAnimator.ofFloat(mSleepCircle, "alpha", 1.0f,
                    0.0f);

            LogUtil.log(BandMainView.class.getSimpleName(), "mSleepTimeValue========" + mSleepValuePanel.getTranslationY()
                    + "mSleepTimeValue=========" + mSleepValuePanel.getTranslationX());

            // Moves the hours and minutes panel to the left slot of the centred row that onLayout
            // computed.
            ObjectAnimator mSleepTimeValue1 = ObjectAnimator.ofFloat(mSleepValuePanel, "translationY",
                    mSleepValuePanel.getTranslationY(), mMainEnd.y - mMainStart.y);

            ObjectAnimator mSleepTimeValue2 = ObjectAnimator.ofFloat(mSleepValuePanel, "translationX",
                    mSleepValuePanel.getTranslationX(), mMainEnd.x - mMainStart.x);

            LogUtil.log(BandMainView.class.getSimpleName(), "mSleepQuality========" + mSleepQuality.getTranslationY()
                    + "mSleepQuality=========" + mSleepQuality.getTranslationX());

            // Moves the quality label to the right slot of that row.
            ObjectAnimator mSleepQuality1 = ObjectAnimator.ofFloat(mSleepQuality, "translationY", mSleepQuality.getTranslationY(),
                    mSubEnd.y - mSubStart.y);

            ObjectAnimator mSleepQuality2 = ObjectAnimator.ofFloat(mSleepQuality, "translationX", mSleepQuality.getTranslationX(),
                    mSubEnd.x - mSubStart.x);

            ObjectAnimator mSleepValue1 = null;

            ObjectAnimator mSleepValue2 = null;

            ObjectAnimator mSleepValue3 = null;

            ObjectAnimator mSleepValue4 = null;

            // Builds a color animator for each of the four known children; a child missing from
            // the layout leaves its animator null.
            for (int i = 0; i < mSleepValuePanel.getChildCount(); i++) {
                View child = mSleepValuePanel.getChildAt(i);
                switch (child.getId()) {
                    case R.id.circle_sleep_value_hour_unit: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_sleep_value_hour_unit");
                        mSleepValue1 = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                ((TextView) child).getCurrentTextColor(), 0xffffffff);
                    }
                    break;
                    case R.id.circle_sleep_value_hour: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_sleep_value_hour");
                        mSleepValue2 = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                ((TextView) child).getCurrentTextColor(), 0xffffffff);
                    }
                    break;
                    case R.id.circle_sleep_value_min_unit: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_sleep_value_min_unit");
                        mSleepValue3 = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                ((TextView) child).getCurrentTextColor(), 0xffffffff);
                    }
                    break;
                    case R.id.circle_sleep_value_min: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_sleep_value_min");
                        mSleepValue4 = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                ((TextView) child).getCurrentTextColor(), 0xffffffff);
                    }
                    break;
                }
            }

            ObjectAnimator mSleepQuality3 = null;
            // The quality label changes from its current color to the same fixed literal color as
            // the time labels.
            mSleepQuality3 = ObjectAnimator.ofObject(mSleepQuality, "textColor", ColorEvaluator.get(), mSleepQuality.getCurrentTextColor(), 0xffffffff);

            // All parts play together, and the set's 800 ms duration replaces each part's own
            // duration.
            play.play(mSetpCircleValue1).with(mSetpCircleValue2).with(mSleepTimeValue1).with(mSleepTimeValue2).with(mSleepQuality1).with(mSleepQuality2)
                    .with(mSleepValue1).with(mSleepValue2).with(mSleepValue3).with(mSleepValue4).with(mSleepQuality3).with(mSetpCircleValue3);
        }
    }

    // Sport counterpart of addSleepAnimators: the circle collapses, the step panel slides to the
    // left slot, the calorie panel to the right, and their labels change to a fixed literal color.
    private void addSportAnimators(AnimatorSet play) {
        if (mViewType == 0) {
            // Caches the next page width once; 0 means it has not been read yet.
            if ((mNextPage != null) && (mNextWidth == 0)) {
                mNextWidth = mNextPage.getWidth();
            }
            mSportCircle.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            LogUtil.log(BandMainView.class.getSimpleName(), "mSportCircle.getHeight()========" + mSportCircle.getHeight());

            // Same vertical offset as the sleep circle, taken from the current translation.
            ObjectAnimator mSetpCircleValue1 = ObjectAnimator.ofFloat(mSportCircle, "translationY", mSportCircle.getTranslationY(),
                    mCircleEnd.y - mCircleStart.y);
            ObjectAnimator mSetpCircleValue2 = ObjectAnimator.ofFloat(mSportCircle, "scaleY", 1.0f, 0.0f);
            ObjectAnimator mSetpCircleValue3 = ObjectAnimator.ofFloat(mSportCircle, "alpha", 1.0f, 0.0f);

            LogUtil.log(
                    BandMainView.class.getSimpleName(),
                    "mSetpValue========" + mEnergyPanel.getTranslationY() + "mSetpValue="
                            + "========" + mEnergyPanel.getTranslationX());

            // The step panel moves to the left slot of the row.
            ObjectAnimator mSetpValue1 = ObjectAnimator.ofFloat(mEnergyPanel, "translationY", mEnergyPanel.getTranslationY(),
                    mMainEnd.y - mMainStart.y);
            ObjectAnimator mSetpValue2 = ObjectAnimator.ofFloat(mEnergyPanel, "translationX", mEnergyPanel.getTranslationX(),
                    mMainEnd.x - mMainStart.x);

            LogUtil.log(BandMainView.class.getSimpleName(), "mCalValue" + "========" + mCalValuePanel.getTranslationY() + "mCalValue"
                    + "=========" + mCalValuePanel.getTranslationX());

            // The calorie panel moves to the right slot of the row.
            ObjectAnimator mSleepQuality1 = ObjectAnimator.ofFloat(mCalValuePanel, "translationY", mCalValuePanel.getTranslationY(),
                    mSubEnd.y - mSubStart.y);
            ObjectAnimator mSleepQuality2 = ObjectAnimator.ofFloat(mCalValuePanel, "translationX", mCalValuePanel.getTranslationX(),
                    mSubEnd.x - mSubStart.x);

            ObjectAnimator mSportValue = null;

            ObjectAnimator mSportContent = null;

            ObjectAnimator mSportSpace = null;

            for (int i = 0; i < mEnergyPanel.getChildCount(); i++) {
                View child = mEnergyPanel.getChildAt(i);
                switch (child.getId()) {
                    case R.id.circle_energy_content_space: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_energy_content_space");
                        mSportSpace = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                    ((TextView) child).getCurrentTextColor(), 0xffffffff);
                    }
                    break;
                    case R.id.circle_sport_value: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_sport_value");
                        mSportValue = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                    ((TextView) child).getCurrentTextColor(), 0xffffffff);
                    }
                    break;
                    case R.id.circle_energy_content: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_energy_content");
                        mSportContent = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                    ((TextView) child).getCurrentTextColor(), 0xffffffff);
                    }
                    break;
                }
            }

            // These stay null when the calorie panel lacks the matching ids.
            ObjectAnimator CalValue = null;
            ObjectAnimator CalContent = null;
            // Every child of the calorie panel is cast to TextView, so the panel must hold only
            // TextViews.
            for (int i = 0; i < mCalValuePanel.getChildCount(); i++) {
                TextView child = (TextView)mCalValuePanel.getChildAt(i);
                switch (child.getId()) {
                    case R.id.circle_energy_value: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_energy_value");
                        CalValue = ObjectAnimator.ofObject(child, "textColor", ColorEvaluator.get(),
                                child.getCurrentTextColor(), 0xffffffff);
                    }
                    break;
                    case R.id.circle_sport_content: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_sport_content");
                        CalContent = ObjectAnimator.ofObject(child, "textColor", ColorEvaluator.get(),
                                child.getCurrentTextColor(), 0xffffffff);
                    }
                    break;
                }
            }
            play.play(mSetpCircleValue1).with(mSetpCircleValue2).with(mSetpValue2).with(mSetpValue1).with(mSleepQuality1).with(mSleepQuality2)
            .with(mSportValue).with(mSportContent).with(mSportSpace).with(CalValue).with(CalContent).with(mSetpCircleValue3);
        }
    }

    /**
     * （右滑）折返动画
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    public void startExpandAnimation() {
        // Turns off animation caching on this layout before the set runs.
        this.setAnimationCacheEnabled(false);
        mAnimListener = new AnimStateListener(this, "normal");
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(800);
        animSet.addListener(mAnimListener);
        int destHeight = 0;
        if (mViewPager != null) {
            // The first collapse records the full pager height, which the revert later restores.
            if (mOriginalHeight == 0) {
                mOriginalHeight = mViewPager.getHeight();
                LogUtil.log(BandMainView.class.getSimpleName(),
                        "startAnimation mViewPager.getHeight()" + mViewPager.getHeight());
            }
            // Collapsed height is 88 dp, for example 264 px at density 3.
            destHeight = dpToPx(this.getContext(), 88);
        }
        ObjectAnimator heightAnim = null;
        if (mViewPager != null) {
            // ObjectAnimator drives the pager through a height setter, and each frame is reported
            // to a HeightUpdateListener holding this page.
            heightAnim = ObjectAnimator.ofFloat(mViewPager, "height", mViewPager.getHeight(), destHeight);
        }
        if (heightAnim != null) {
            heightAnim.addUpdateListener(new HeightUpdateListener(this));
            heightAnim.setDuration(800);
            // Started on its own, outside animSet, but with the same 800 ms.
            heightAnim.start();
        }
        // Only the method matching mViewType adds animators, so on a heart-rate page the set is
        // empty.
        addSportAnimators(animSet);
        addSleepAnimators(animSet);
        animSet.start();
    }

    // ///////////////////////////////左滑动画//////////////////////////////////////////////

    /**
     * （左滑）返回还原动画
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    private void addSleepRestoreAnimators(AnimatorSet play) {
        // Acts only on the sleep page, undoing what addSleepAnimators did.
        if (1 == mViewType) {

            LogUtil.log(BandMainView.class.getSimpleName(), "mSportCircle.getHeight()========" + mSleepCircle.getHeight());
            mSleepCircle.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Translations return to 0, while scale and alpha run from 0 back up to 1.
            ObjectAnimator mSetpCircleValue1 = ObjectAnimator.ofFloat(mSleepCircle, "translationY", mSleepCircle.getTranslationY(), 0.0f);
            ObjectAnimator mSetpCircleValue2 = ObjectAnimator.ofFloat(mSleepCircle, "scaleY", 0.0f, 1.0f);
            ObjectAnimator mSetpCircleValue3 = ObjectAnimator.ofFloat(mSleepCircle, "alpha", 0.0f, 1.0f);

            LogUtil.log(BandMainView.class.getSimpleName(), "mSleepTimeValue========" + mSleepValuePanel.getTranslationY()
                    + "mSleepTimeValue=========" + mSleepValuePanel.getTranslationX());

            ObjectAnimator mSleepTimeValue1 = ObjectAnimator.ofFloat(mSleepValuePanel, "translationY", mSleepValuePanel.getTranslationY(), 0.0f);
            ObjectAnimator mSleepTimeValue2 = ObjectAnimator.ofFloat(mSleepValuePanel, "translationX", mSleepValuePanel.getTranslationX(), 0.0f);

            LogUtil.log(BandMainView.class.getSimpleName(), "mSleepQuality========" + mSleepQuality.getTranslationY()
                    + "mSleepQuality=========" + mSleepQuality.getTranslationX());

            ObjectAnimator mSleepQuality1 = ObjectAnimator.ofFloat(mSleepQuality, "translationY", mSleepQuality.getTranslationY(),
                    0.0f);
            ObjectAnimator mSleepQuality2 = ObjectAnimator.ofFloat(mSleepQuality, "translationX", mSleepQuality.getTranslationX(),
                    0.0f);
            ObjectAnimator mSleepValue1 = null;
            ObjectAnimator mSleepValue2 = null;
            ObjectAnimator mSleepValue3 = null;
            ObjectAnimator mSleepValue4 = null;

            // Each label moves from its current color back to a parsed literal color.
            for (int i = 0; i < mSleepValuePanel.getChildCount(); i++) {
                View child = mSleepValuePanel.getChildAt(i);
                switch (child.getId()) {
                    case R.id.circle_sleep_value_hour_unit: {
                        mSleepValue1 = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                ((TextView) child).getCurrentTextColor(), Color.parseColor("#a7000000"));
                    }
                    break;
                    case R.id.circle_sleep_value_hour: {
                        mSleepValue2 = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                ((TextView) child).getCurrentTextColor(), Color.parseColor("#855aaf"));
                    }
                    break;
                    case R.id.circle_sleep_value_min_unit: {
                        mSleepValue3 = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                ((TextView) child).getCurrentTextColor(), Color.parseColor("#a7000000"));
                    }
                    break;
                    case R.id.circle_sleep_value_min: {
                        mSleepValue4 = ObjectAnimator.ofObject((TextView) child, "textColor", ColorEvaluator.get(),
                                ((TextView) child).getCurrentTextColor(), Color.parseColor("#855aaf"));
                    }
                    break;
                }
            }

            ObjectAnimator mSleepQuality3 = null;
            // The quality label returns to its own literal color, separate from the time labels.
            mSleepQuality3 = ObjectAnimator.ofObject(mSleepQuality, "textColor", ColorEvaluator.get(), mSleepQuality.getCurrentTextColor(), 0xff000000);
            play.play(mSetpCircleValue1).with(mSetpCircleValue2).with(mSleepTimeValue1).with(mSleepTimeValue2).with(mSleepQuality1).with(mSleepQuality2)
                    .with(mSleepValue1).with(mSleepValue2).with(mSleepValue3).with(mSleepValue4).with(mSleepQuality3).with(mSetpCircleValue3);
        }
    }

    // Sport counterpart of addSleepRestoreAnimators: panels slide back to their laid-out positions
    // and labels return to their literal colors.
    @SuppressLint("NewApi")
    private void addSportRestoreAnimators(AnimatorSet play) {
        if (mViewType == 0) {
            LogUtil.log(BandMainView.class.getSimpleName(), "mSportCircle.getHeight()========" + mSportCircle.getHeight());

            mSportCircle.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Returns the circle from wherever it stands to no offset, with scale and alpha from 0
            // to 1.
            ObjectAnimator mSetpCircleValue1 = ObjectAnimator.ofFloat(mSportCircle, "translationY", mSportCircle.getTranslationY(), 0.0f);
            ObjectAnimator mSetpCircleValue2 = ObjectAnimator.ofFloat(mSportCircle, "scaleY", 0.0f, 1.0f);
            ObjectAnimator mSetpCircleValue3 = ObjectAnimator.ofFloat(mSportCircle, "alpha", 0.0f, 1.0f);

            LogUtil.log(BandMainView.class.getSimpleName(), "mSetpValue========" + mEnergyPanel.getTranslationY()
                    + "mSetpValue=" + "========" + mEnergyPanel.getTranslationX());

            ObjectAnimator mSetpValue1 = ObjectAnimator.ofFloat(mEnergyPanel, "translationY", mEnergyPanel.getTranslationY(), 0.0f);
            ObjectAnimator mSetpValue2 = ObjectAnimator.ofFloat(mEnergyPanel, "translationX", mEnergyPanel.getTranslationX(), 0.0f);

            LogUtil.log(BandMainView.class.getSimpleName(), "mCalValue" + "========" + mCalValuePanel.getTranslationY()
                    + "mCalValue" + "=========" + mCalValuePanel.getTranslationX());

            ObjectAnimator mSleepQuality1 = ObjectAnimator.ofFloat(mCalValuePanel, "translationY", mCalValuePanel.getTranslationY(), 0.0f);
            ObjectAnimator mSleepQuality2 = ObjectAnimator.ofFloat(mCalValuePanel, "translationX", mCalValuePanel.getTranslationX(), 0.0f);

            ObjectAnimator mSportValue = null;

            ObjectAnimator mSportContent = null;

            ObjectAnimator mSportSpace = null;

            for (int i = 0; i < mEnergyPanel.getChildCount(); i++) {
                View child = mEnergyPanel.getChildAt(i);
                switch (child.getId()) {
                    case R.id.circle_energy_content_space: {
                        mSportSpace = ObjectAnimator.ofObject((TextView)child, "textColor", ColorEvaluator.get(),
                                    ((TextView)child).getCurrentTextColor(), Color.parseColor("#a7000000"));
                    }
                    break;
                    case R.id.circle_sport_value: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_sport_value");

                        mSportValue = ObjectAnimator.ofObject((TextView)child, "textColor", ColorEvaluator.get(),
                                    ((TextView)child).getCurrentTextColor(), Color.parseColor("#ff3960"));
                    }
                    break;
                    case R.id.circle_energy_content: {
                        LogUtil.log(BandMainView.class.getSimpleName(), "R.id.circle_sport_value");

                        mSportContent = ObjectAnimator.ofObject((TextView)child, "textColor", ColorEvaluator.get(),
                                    ((TextView)child).getCurrentTextColor(), Color.parseColor("#a7000000"));
                    }
                    break;
                }
            }

            ObjectAnimator CalValue = null;
            ObjectAnimator CalContent = null;
            // As in the collapse, every child of the calorie panel must be a TextView for this
            // cast.
            for (int i = 0; i < mCalValuePanel.getChildCount(); i++) {
                TextView child = (TextView)mCalValuePanel.getChildAt(i);
                switch (child.getId()) {
                    case R.id.circle_energy_value: {
                        CalValue = ObjectAnimator.ofObject(child, "textColor", ColorEvaluator.get(),
                                child.getCurrentTextColor(), Color.parseColor("#3fc0c5"));
                    }
                    break;
                    case R.id.circle_sport_content: {
                        CalContent = ObjectAnimator.ofObject(child, "textColor", ColorEvaluator.get(),
                                child.getCurrentTextColor(), Color.parseColor("#a7000000"));
                    }
                    break;
                }
            }

            play.play(mSetpCircleValue1).with(mSetpCircleValue2).with(mSetpValue2).with(mSetpValue1).with(mSleepQuality1).with(mSleepQuality2)
                            .with(mSportValue).with(mSportContent).with(mSportSpace).with(CalValue).with(CalContent).with(mSetpCircleValue3);
        }
    }

    /**
     * （左滑）返回还原动画
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    public void startRevertAnimation() {
        // Turns off animation caching on this layout before the set runs.
        this.setAnimationCacheEnabled(false);
        // Listener tagged revert, replacing the one used by the expand.
        mAnimListener = new AnimStateListener(this, "revert");
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(800);
        animSet.addListener(mAnimListener);
        ObjectAnimator heightAnim = null;

        if (mViewPager != null) {
            // Grows from 88 dp to the recorded height; mOriginalHeight is set only by
            // startExpandAnimation, so a revert with no earlier expand targets 0.
            heightAnim = ObjectAnimator.ofFloat(mViewPager, "height", dpToPx(this.getContext(), 88), mOriginalHeight);
        }
        if (heightAnim != null) {
            heightAnim.addUpdateListener(new RevertHeightListener(this));
            // The height finishes in 560 ms, before the 800 ms label set ends.
            heightAnim.setDuration(560);
            heightAnim.start();
        }

        // As with the expand, only the method matching mViewType contributes animators.
        addSportRestoreAnimators(animSet);
        addSleepRestoreAnimators(animSet);
        animSet.start();
    }

    private static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds positive results: 88 dp at density 2.01 is
        // 176.88, which becomes 177.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }

    /**
     * 设置raw_line透明度
     * @param lineLayout
     *            This is the first param.
     * @param getAlpha
     *            This is the second param.
     * @param setAlpha
     *            This is the third param.
     */
    @SuppressLint("NewApi")
    private void fadeRawLines(LinearLayout lineLayout, float getAlpha, float setAlpha) {
        // Starts a separate 500 ms alpha animation for each child whose id is raw_line; other
        // children are left alone.
        for (int i = 0; i < lineLayout.getChildCount(); i++) {
            View child = lineLayout.getChildAt(i);
            switch (child.getId()) {
                case R.id.raw_line: {
                    LogUtil.log(BandMainView.class.getSimpleName(), "R.id.raw_line VISIBLE");
                    ObjectAnimator mSetpCircle = ObjectAnimator.ofFloat(child, "alpha", getAlpha, setAlpha);
                    mSetpCircle.setDuration(500);
                    mSetpCircle.start();
                }
                break;
            }
        }
    }

    /**
     * 设置VP高度
     * @param height
     *            height高度
     */
    @SuppressLint({"NewApi", "ForceLayout"})
    public void setParentLayoutSize(int height) {
        // Before updateOffset has supplied a pager, nothing happens.
        if (mViewPager != null) {
            ViewGroup.LayoutParams llp = mViewPager.getLayoutParams();
            LogUtil.log(BandMainView.class.getSimpleName(), "mViewPager==============" + llp.height);
            // Changes the existing params object and sets it back so the pager measures again at
            // the new height.
            llp.height = height;
            LogUtil.log(BandMainView.class.getSimpleName(), "llp.height==============" + llp.height);
            mViewPager.setLayoutParams(llp);
            mViewPager.requestLayout();
            mViewPager.forceLayout();
            LogUtil.log(BandMainView.class.getSimpleName(), "mViewPager.height==========" + mViewPager.getHeight());
        }
    }

    /**
     * This represent method onLayout.
     * @see View#onLayout(boolean, int, int, int, int)
     * @param changed
     *            This is the first param.
     * @param left
     *            This is the second param.
     * @param top
     *            This is the third param.
     * @param right
     *            This is the forth param.
     * @param bottom
     *            This is the fifth param.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();

        LogUtil.log(BandMainView.class.getSimpleName(), "onLayout size:(" + width + ", " + height + ")");

        // The circle starts at the page centre, and its x end equals the start, so the collapse
        // moves it only vertically.
        mCircleStart.x = mCircleEnd.x = width / 2;
        mCircleStart.y = height / 2;
        Point mainSize;
        Point subSize;
        View mainView;
        View subView;

        // Sleep pages move the time panel and quality label; every other type picks the sport
        // panels, which are null on a heart-rate page.
        if (1 == mViewType) {
            mainView = mSleepValuePanel;
            subView = mSleepQuality;
        } else {
            mainView = mEnergyPanel;
            subView = mCalValuePanel;
        }

        // Before initView, or on a heart-rate page, the panels are null and no end points are
        // computed.
        if ((mainView == null) || (subView == null)) {
            return;
        }

        mainSize = new Point(mainView.getWidth(), mainView.getHeight());
        subSize = new Point(subView.getWidth(), subView.getHeight());

        mSubSize = subSize;
        mMainSize = mainSize;

        mMainStart.x = mainView.getLeft();
        mMainStart.y = mainView.getTop();

        mSubStart.x = subView.getLeft();
        mSubStart.y = subView.getTop();

        // The circle's y end is the taller panel height; the collapse shifts it by this minus half
        // the page height.
        mCircleEnd.y = Math.max(mainSize.y, subSize.y);

        // Main and sub panels are placed side by side and centred: width 1080, main 300 and sub
        // 200 give main x 290 and sub x 590.
        mMainEnd.x = (width - mainSize.x - subSize.x) / 2;
        // The main panel rises by a third of the sub panel's height.
        mMainEnd.y = -(subView.getHeight() / 3);

        mSubEnd.x = width - mMainEnd.x - subSize.x;

        // The sub panel is centred on the main panel's height, and on the sport page it sits 4 px
        // higher.
        if (1 == mViewType) {
            mSubEnd.y = (mainSize.y - subSize.y) / 2;
        } else {
            mSubEnd.y = (mainSize.y - subSize.y) / 2 - 4;
        }

        LogUtil.log(BandMainView.class.getSimpleName(), "onLayout Main size:" + mainSize);
        LogUtil.log(BandMainView.class.getSimpleName(), "onLayout Sub size:" + subSize);
        LogUtil.log(BandMainView.class.getSimpleName(), "onLayout mCircleStart:" + mCircleStart + ", mCircleEnd:"
                + mCircleEnd);
        LogUtil.log(BandMainView.class.getSimpleName(), "onLayout mMainStart:" + mMainStart + ", mMainEnd:"
                + mMainEnd);
        LogUtil.log(BandMainView.class.getSimpleName(), "onLayout mSubStart:" + mSubStart + ", mSubEnd:" + mSubEnd);

        // While collapsed, a panel that got wider since the last layout (for example a value that
        // gained a digit) jumps straight to its new end x, so the row stays centred; a zero last
        // width marks the first layout, where this is skipped.
        if ((mSubSize.x > mLastSubSize.x) && (mLastSubSize.x > 0) && mCanPullUp) {
            LogUtil.log(true, BandMainView.class.getSimpleName(), "sub===========onLayout");
            ObjectAnimator mSleepQuality2;
            mSleepQuality2 = ObjectAnimator.ofFloat(subView, "translationX", subView.getTranslationX(), mSubEnd.x - mSubStart.x);
            mSleepQuality2.setDuration(0);
            mSleepQuality2.start();
        }
        // Same re-centring for the main panel, run over 2 ms.
        if ((mMainSize.x > mLastMainSize.x) && (mLastMainSize.x > 0) && mCanPullUp) {
            LogUtil.log(true, BandMainView.class.getSimpleName(), "main===========onLayout");
            ObjectAnimator mSleepTimeValue2;
            mSleepTimeValue2 = ObjectAnimator.ofFloat(mainView, "translationX", mainView.getTranslationX(),
                    mMainEnd.x - mMainStart.x);
            mSleepTimeValue2.setDuration(2);
            mSleepTimeValue2.start();
        }
        // Sizes remembered for the next layout's comparison.
        mLastSubSize = subSize;
        mLastMainSize = mainSize;
    }

    /**
     * This represent method dispatchTouchEvent.
     * @see ViewGroup#dispatchTouchEvent(MotionEvent)
     * @param event
     *            This is the first param.
     * @return Returns boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector is fed only while the page is collapsed; every event still goes on to
        // super, so the children get each touch and the detector's result is ignored.
        if (mCanPullUp) {
            if (mGestureDetector == null) {
                mGestureDetector = new GestureDetector(this.getContext(), new GestureListener(this));
            }
            mGestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
