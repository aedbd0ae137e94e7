/*
 * Turns a ListView into a pull-to-refresh and pull-to-load-more list, with an optional collapsible
 * second header under the pull header. Touch moves in onTouchEvent stretch the pull header, the
 * second header or the footer margin, depending on scroll position and which features are enabled.
 * On release, the height is either committed (refresh, load more, second header open or closed) or
 * reset. A single Scroller animates whichever part mScrollBack names, and computeScroll writes its
 * value back each frame. Callers get results through IXListViewListener and must call stopRefresh
 * or stopLoadMore when their work is done.
 */
package com.huawei.healthcloud.common.android.ui.view.xlistview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.R;

import java.util.Date;

/**
 * Registers itself as the ListView's own scroll listener, so a listener passed to
 * setOnScrollListener is stored and receives forwarded events instead of replacing this one.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Drag damping: a 90 px finger move changes the header or footer by 90 / 1.8 = 50 px.
     */
    private static final float OFFSET_RADIO = 1.8F;

    /**
     * The pull header only grows while its laid-out height is below this many pixels.
     */
    private static final int MAX_HEIGHT_OF_PULL_DOWN_HEAD = 600;

    private static final int SCROLL_DURATION = 400;

    /**
     * Animation length in ms for the second header, shorter than the 400 ms used for the header
     * and footer.
     */
    private static final int SCROLL_DURATION_SECOND_HEAD = 100;

    private static final int RATIO_SCROLL_BACK = 2;

    /**
     * A footer bottom margin above this many pixels arms and, on release, starts load more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private final String TAG = "XListView";

    private final static int SCROLLBACK_HEADER = 0;

    private final static int SCROLLBACK_FOOTER = 1;

    private final static int SCROLLBACK_SECOND_HEADER = 2;

    /**
     * On release, a last move step larger than this many pixels in either direction counts as a
     * fast fling that forces the second header fully open or closed.
     */
    private final static int FAST_MOVE_OFFSET_LIMIT = 20;

    /**
     * -1 means no gesture is being tracked, and the next touch event takes its raw Y as the
     * starting point.
     */
    private float mLastY = -1.0F;

    /**
     * The Y change of the last move step, kept so the release branch can judge how fast the finger
     * was moving.
     */
    private float mLastDeltaY = 0;

    private Scroller mScroller;

    private OnScrollListener mScrollListener;

    private IXListViewListener mListViewListener;

    private boolean mEnablePull = true;

    private boolean mEnablePullRefresh = true;

    private boolean mEnablePullLoad;

    private boolean mPullRefreshing = false;

    private boolean mPullLoading;

    private View mSecondHeaderView = null;

    private OnSecondHeadViewHeightListener mOnSecondHeadViewHeightListener = null;

    private SencondHeadState mSecondHeadViewState = SencondHeadState.OPEN;

    private boolean mCloseOrOpenEnableOfSecondHeadView = false;

    private XListViewFooter mFooterView;

    private XListViewHeader mHeaderView;

    private TextView mHeaderTimeView;

    private int mHeaderViewInitialHeight;

    private LinearLayout mHeaderViewContent;

    /**
     * Tells computeScroll which part the shared Scroller is animating: header height, footer
     * margin or second header height. Starting a new scroll replaces the previous one.
     */
    private int mScrollBack;

    /**
     * Cached from onScroll and used in onTouchEvent to test whether the last row is visible.
     */
    private int mTotalItemCount;

    private boolean mIsFooterReady = false;

    private Context mContext = null;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        LogUtil.log(TAG, new String[] {"initWithContext() enter"});
        mContext = context;
        mScroller = new Scroller(mContext, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        mHeaderView = new XListViewHeader(mContext);
        mHeaderViewContent = ((LinearLayout)mHeaderView.findViewById(R.id.xlistview_header_content));
        mHeaderTimeView = ((TextView)mHeaderView.findViewById(R.id.common_ui_xlistview_header_last_time));
        addHeaderView(mHeaderView);
        mFooterView = new XListViewFooter(mContext);
        // Pull threshold and resting height while refreshing, converted from 60 dip.
        mHeaderViewInitialHeight = dipToPix(mContext, 60.0F);
        // One-shot listener: unregisters itself on the first layout pass
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            public void onGlobalLayout() {
                XListView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Rounds to nearest: at density 2.0, 60 dip gives 0.5 + 120 = 120.5, truncated to 120 px; at
     * density 1.5 it gives 90.
     */
    private int dipToPix(Context context, float dip)
    {
        Resources resources = context.getResources();
        return (int)(0.5F + resources.getDisplayMetrics().density * dip);
    }

    /**
     * The footer is added only on the first call, so setting a new adapter later does not add it
     * twice.
     */
    public void setAdapter(ListAdapter adapter)
    {
        if (!mIsFooterReady)
        {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public XListViewHeader getmHeaderView() {
        return mHeaderView;
    }

    /**
     * Equals the number of header rows, so it is the list position of the first adapter item.
     */
    public int getDataStartPosition()
    {
        int headerViewsCount = getHeaderViewsCount();
        LogUtil.log(TAG, new String[] { "getDataStartPosition() headView count = " + headerViewsCount });
        return headerViewsCount;
    }

    /**
     * With enableCloseOrOpen the view is wrapped in XListViewSecondHeader, which enables the
     * drag-to-collapse logic. Otherwise it stays a plain header that can only be hidden through
     * top padding. It is added as a non-selectable header, and a null argument only clears the
     * field.
     */
    public void setSecondHeadView(View secondHeaderView, boolean enableCloseOrOpen)
    {
        LogUtil.log(TAG, new String[] { "setSecondHeadView() enter" });
        if (secondHeaderView != null)
        {
            if (enableCloseOrOpen) {
                mSecondHeaderView = new XListViewSecondHeader(mContext, secondHeaderView, false);
                mCloseOrOpenEnableOfSecondHeadView = true;
            } else {
                mSecondHeaderView = secondHeaderView;
            }
            addHeaderView(mSecondHeaderView, null, false);
        }
        else
        {
            mSecondHeaderView = null;
        }
    }

    public void setmCloseOrOpenEnableOfSecondHeadView(boolean enable)
    {
        mCloseOrOpenEnableOfSecondHeadView = enable;
    }

    /**
     * INVISIBLE hides the header content but keeps its layout space. Pulling itself is blocked by
     * the mEnablePullRefresh checks in onTouchEvent.
     */
    public void setPullRefreshEnable(boolean enable)
    {
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) {
            mHeaderViewContent.setVisibility(View.INVISIBLE);
        } else {
            mHeaderViewContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabling clears any pending loading flag, resets the footer to state 0 and makes a footer
     * tap start loading just like a pull.
     */
    public void setPullLoadEnable(boolean enable)
    {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad)
        {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        }
        else
        {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0);
            mFooterView.setOnClickListener(new OnClickListener()
            {
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * The flag must be cleared before resetHeaderHeight, so the header animates fully to 0. If the
     * flag were still set, the header would stay at its refreshing height.
     */
    public void stopRefresh()
    {
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            resetHeaderHeight();
            setRefreshTime(new Date().toLocaleString());
        }
        updateInitialVisableHeightOfSecondHead();
    }

    /**
     * Has no effect unless a load is in progress, so repeated calls are harmless.
     */
    public void stopLoadMore()
    {
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(0);
        }
    }

    public void setRefreshTime(String time)
    {
        mHeaderTimeView.setText(mContext.getResources().getString(R.string.hw_common_ui_xlistview_header_last_time,new Object[] { time }));
    }

    /**
     * Shows the refreshing state from code, without a pull. If the initial height is 0, it falls
     * back to 85 px scaled by getFontRate; on a 1080 px wide screen that is 85 * 2.25 = 191 px. It
     * does not call onRefresh.
     */
    public void setHeaderRefreashState()
    {
        if (mEnablePullRefresh) {
            mHeaderView.setState(2);
            mPullRefreshing = true;
            mHeaderView.setVisiableHeight(mHeaderViewInitialHeight == 0 ? (int)(85.0F * getFontRate(getContext())) : mHeaderViewInitialHeight);
            setRefreshTime(new Date().toLocaleString());
        }
    }

    /**
     * Screen width relative to a 480 px baseline, for example 720 / 480 = 1.5.
     */
    public static float getFontRate(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels / 480.0F;
    }

    /**
     * A wrapped header collapses to visible height 0. A plain header is hidden by padding equal to
     * its full height, which also makes it GONE.
     */
    public void hideSecondHeadView()
    {
        if ((mSecondHeaderView instanceof XListViewSecondHeader)) {
            setSecondHeaderVisiableHeight(0);
        } else if (mSecondHeaderView != null) {
            setSecondHeadViewHideHeight(mSecondHeaderView.getHeight());
        }
    }

    public void showSecondHeadView()
    {
        if ((mSecondHeaderView instanceof XListViewSecondHeader)) {
            setSecondHeaderVisiableHeight(((XListViewSecondHeader)mSecondHeaderView).getInitialVisiableHeight());
        } else {
            setSecondHeadViewHideHeight(0);
        }
    }

    /**
     * Hides the top hideHeight pixels with negative top padding, clamped to the view height. For a
     * 150 px view, 200 is clamped to 150, giving padding -150 and GONE; 40 gives padding -40 and
     * keeps it VISIBLE.
     */
    public void setSecondHeadViewHideHeight(int hideHeight)
    {
        if (mSecondHeaderView != null)
        {
            if (hideHeight > mSecondHeaderView.getHeight()) {
                hideHeight = mSecondHeaderView.getHeight();
            }
            mSecondHeaderView.setPadding(0, -1 * hideHeight, 0, 0);
            if (hideHeight >= mSecondHeaderView.getHeight())
            {
                mSecondHeaderView.setVisibility(View.GONE);
                LogUtil.log(TAG, new String[] { "setSecondHeadViewHideHeight() View.GONE" });
            }
            else
            {
                mSecondHeaderView.setVisibility(View.VISIBLE);
                LogUtil.log(TAG, new String[] { "setSecondHeadViewHideHeight() View.VISIBLE" });
            }
        }
        else
        {
            LogUtil.log(TAG, new String[] { "setSecondHeadViewHideHeight() mHeadView is null" });
        }
    }

    public void setPullingEnable(boolean enable)
    {
        mEnablePull = enable;
    }

    /**
     * Only refreshes the stored initial height while the header is fully open, so a closed header
     * does not record 0 as its open height.
     */
    public void updateInitialVisableHeightOfSecondHead() {
        if (((mSecondHeaderView instanceof XListViewSecondHeader)) && (mSecondHeadViewState == SencondHeadState.OPEN)) {
            ((XListViewSecondHeader)mSecondHeaderView).updateInitialVisableHeight();
        }
    }

    public SencondHeadState getStateOfSecondHeadView() {
        return mSecondHeadViewState;
    }

    /**
     * Does nothing while the state is CHANGING, because neither branch matches.
     */
    public void changeSecondHeadViewState()
    {
        if (mSecondHeadViewState == SencondHeadState.OPEN) {
            openSecondHeadView(false);
        } else if (mSecondHeadViewState == SencondHeadState.CLOSE) {
            openSecondHeadView(true);
        }
    }

    /**
     * Starts an animation only if the header is a wrapper, no change is in progress and it is not
     * already in the target state. Example: visible 50, initial 200, opening scrolls from 50 by
     * +150 over 100 ms; closing from 50 scrolls by -50.
     */
    public void openSecondHeadView(boolean isOpen)
    {
        if ((mSecondHeadViewState != SencondHeadState.CHANGING) && (((!isOpen) || (mSecondHeadViewState != SencondHeadState.OPEN)) && ((isOpen) || (mSecondHeadViewState != SencondHeadState.CLOSE))) && ((mSecondHeaderView instanceof XListViewSecondHeader)))
        {
            int height = ((XListViewSecondHeader)mSecondHeaderView).getVisiableHeight();
            int initialheight = ((XListViewSecondHeader)mSecondHeaderView).getInitialVisiableHeight();
            int finalHeight;
            if (isOpen) {
                finalHeight = initialheight - height;
            } else {
                finalHeight = -1 * height;
            }
            LogUtil.log(TAG, new String[] { "resetSecondHeaderHeight() finalHeight = " + finalHeight });
            mScrollBack = SCROLLBACK_SECOND_HEADER;
            mScroller.startScroll(0, height, 0, finalHeight, SCROLL_DURATION_SECOND_HEAD);
            invalidate();
        }
    }

    /**
     * Called during header drags and on every animation frame, but only a listener that implements
     * OnXScrollListener receives the call.
     */
    private void invokeOnScrolling()
    {
        if ((mScrollListener instanceof OnXScrollListener))
        {
            OnXScrollListener scrollListener = (OnXScrollListener)mScrollListener;
            scrollListener.onXScrolling(this);
        }
    }

    /**
     * Growth stops once the header's laid-out height reaches 600. The armed state (1) is shown
     * only past the initial height and is not touched while refreshing. setSelection(0) keeps the
     * header pinned at the top while it stretches.
     */
    private void updateHeaderHeight(float delta)
    {
        if (MAX_HEIGHT_OF_PULL_DOWN_HEAD > mHeaderView.getHeight()) {
            mHeaderView.setVisiableHeight((int)delta + mHeaderView.getVisiableHeight());
        }
        if ((mEnablePullRefresh) && (!mPullRefreshing)) {
            if (mHeaderView.getVisiableHeight() > mHeaderViewInitialHeight) {
                mHeaderView.setState(1);
            } else {
                mHeaderView.setState(0);
            }
        }
        setSelection(0);
    }

    /**
     * While refreshing, a header at or below the initial height stays put, and a taller one
     * animates back to the initial height. Otherwise it animates to 0. Example: visible 150,
     * initial 120, refreshing scrolls from 150 by -30.
     */
    private void resetHeaderHeight()
    {
        int visiableHeight = mHeaderView.getVisiableHeight();
        if ((mPullRefreshing) && (visiableHeight <= mHeaderViewInitialHeight)) {
            return;
        }

        int finalHeight = 0;
        if ((mPullRefreshing) && (visiableHeight > mHeaderViewInitialHeight)) {
            finalHeight = mHeaderViewInitialHeight;
        }
        mScrollBack = XListView.SCROLLBACK_HEADER;
        mScroller.startScroll(0, visiableHeight, 0, finalHeight - visiableHeight, SCROLL_DURATION);
        invalidate();
    }

    /**
     * delta is positive for upward drags, since onTouchEvent passes -deltaY / 1.8. The armed state
     * shows only past 50 px and is left alone while loading.
     */
    private void updateFooterHeight(float delta)
    {
        int height = mFooterView.getBottomMargin() + (int)delta;
        if ((mEnablePullLoad) && (!mPullLoading)) {
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(1);
            } else {
                mFooterView.setState(0);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    /**
     * Animates the bottom margin back to 0, and only when the footer was pulled out.
     */
    private void resetFooterHeight()
    {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Moves only when there is room in the drag direction: downward while below the initial
     * height, upward while above 0.
     */
    private void updateSecondHeaderHeight(float delta)
    {
        if ((mSecondHeaderView instanceof XListViewSecondHeader)) {
            XListViewSecondHeader secondHeadView = (XListViewSecondHeader)mSecondHeaderView;
            int preHeadHeight = secondHeadView.getVisiableHeight();
            if (((preHeadHeight < secondHeadView.getInitialVisiableHeight()) && (delta > 0.0F)) || ((preHeadHeight > 0) && (delta < 0.0F))) {
                setSecondHeaderVisiableHeight((int)delta + preHeadHeight);
            }
        }
    }

    /**
     * Negative heights are clamped to 0. When collapsed, the selection jumps to position 2, the
     * row after the second header (assuming it was added right after the pull header at 0);
     * otherwise it goes to position 1. The state becomes OPEN at or above the initial height,
     * CLOSE at 0 and CHANGING in between, and the listener is told on every call, including each
     * animation frame.
     */
    private void setSecondHeaderVisiableHeight(int height)
    {
        if ((mSecondHeaderView instanceof XListViewSecondHeader))
        {
            LogUtil.log(TAG, new String[] { "setSecondHeaderVisiableHeight() height = " + height });
            XListViewSecondHeader secondHeadView = (XListViewSecondHeader)mSecondHeaderView;
            if (height < 0) {
                height = 0;
            }
            secondHeadView.setVisiableHeight(height);
            if (height == 0) {
                setSelection(2);
            } else {
                setSelection(1);
            }
            mSecondHeadViewState = SencondHeadState.CHANGING;
            if (height >= secondHeadView.getInitialVisiableHeight()) {
                mSecondHeadViewState = SencondHeadState.OPEN;
            } else if (height <= 0) {
                mSecondHeadViewState = SencondHeadState.CLOSE;
            }
            if (mOnSecondHeadViewHeightListener != null) {
                mOnSecondHeadViewHeightListener.onState(mSecondHeadViewState);
            }
        }
    }

    /**
     * Returns early when the header is already where the type would send it. NORMAL snaps to the
     * nearer end: with initial 200, height 120 (> 100) animates +80 to open, while height 80
     * animates -80 to closed.
     */
    private void resetSecondHeaderHeight(SencondHeadHeightSettingType type)
    {
        if ((mSecondHeaderView instanceof XListViewSecondHeader))
        {
            int currentHeight = ((XListViewSecondHeader)mSecondHeaderView).getVisiableHeight();
            int initialHeight = ((XListViewSecondHeader)mSecondHeaderView).getInitialVisiableHeight();
            LogUtil.log(TAG, new String[] { "resetSecondHeaderHeight() currentHeight = " + currentHeight + ",initialHeight = " + initialHeight + ",type = " + type });
            switch (type)
            {
            case OPEN:
                if (currentHeight >= initialHeight) {
                    return;
                }
                break;
            case CLOSE:
                if (currentHeight <= 0) {
                    return;
                }
                break;
            case NORMAL:
                if ((currentHeight >= initialHeight) || (currentHeight <= 0)) return;
                break;
            }
            int finalHeight;
            switch (type)
            {
            case OPEN:
                finalHeight = initialHeight - currentHeight;
                break;
            case CLOSE:
                finalHeight = -1 * currentHeight;
                break;
            default:
                // Snap to whichever end is closer
                if (currentHeight > initialHeight / 2) {
                    finalHeight = initialHeight - currentHeight;
                } else {
                    finalHeight = -1 * currentHeight;
                }

                break;
            }
            LogUtil.log(TAG, new String[] { "resetSecondHeaderHeight() finalHeight = " + finalHeight });
            mScrollBack = SCROLLBACK_SECOND_HEADER;
            mScroller.startScroll(0, currentHeight, 0, finalHeight, SCROLL_DURATION_SECOND_HEAD);
            invalidate();
        }
    }

    /**
     * The loading flag is set before the callback, so further footer pulls during the load are
     * refused in onTouchEvent.
     */
    final void startLoadMore()
    {
        mPullLoading = true;
        mFooterView.setState(2);
        if (mListViewListener != null)
        {
            mListViewListener.onLoadMore();
        }
    }


    /**
     * True only when the header can collapse, position 1 is on screen and the drag moves toward
     * the opposite end: upward while height is above 0, or downward while below the initial
     * height.
     */
    private boolean isSecondHeadViewCanZoom(float deltaY)
    {
        boolean canZoom = false;
        if (((mSecondHeaderView instanceof XListViewSecondHeader)) && (isSecondHeadViewNeedZoom())) {
            int currentHeight = ((XListViewSecondHeader)mSecondHeaderView).getVisiableHeight();
            int initialHeight = ((XListViewSecondHeader)mSecondHeaderView).getInitialVisiableHeight();
            LogUtil.log(TAG, new String[] { "isSecondHeadViewCanZoom() currentHeight = " + currentHeight });
            if ((isSecondHeadInRangeOfVisable()) && ((deltaY < 0.0F) && (currentHeight > 0) || ((deltaY > 0.0F) && (currentHeight < initialHeight)))) {
                LogUtil.log(TAG, new String[] { "isSecondHeadViewCanZoom() scale Second Head View" });
                canZoom = true;
            } else {
                LogUtil.log(TAG, new String[] { "isSecondHeadViewCanZoom() not scale Second Head View------" });
            }
        }
        return canZoom;
    }

    /**
     * The second header sits at list position 1, so this checks that position 1 lies within the
     * visible range.
     */
    private boolean isSecondHeadInRangeOfVisable()
    {
        boolean ret = (getFirstVisiblePosition() <= 1) && (getLastVisiblePosition() >= 1);
        LogUtil.log(TAG, new String[] { "isSecondHeadInRangeOfVisable() ret = " + ret });
        return ret;
    }

    /**
     * Same end tests as resetSecondHeaderHeight, used on release to decide whether that branch
     * runs and consumes the event.
     */
    private boolean isSecondHeadNeedScrollBack(SencondHeadHeightSettingType type)
    {
        boolean ret = false;
        if ((mSecondHeaderView instanceof XListViewSecondHeader)) {
            int currentHeight = ((XListViewSecondHeader)mSecondHeaderView).getVisiableHeight();
            int initialHeight = ((XListViewSecondHeader)mSecondHeaderView).getInitialVisiableHeight();
            switch (type)
            {
            case OPEN:
                if (currentHeight < initialHeight) {
                    ret = true;
                }
                break;
            case CLOSE:
                if (currentHeight > 0) {
                    ret = true;
                }
                break;
            case NORMAL:
                if ((currentHeight < initialHeight) && (currentHeight > 0)) {
                    ret = true;
                }
                break;
            }
            LogUtil.log(TAG, new String[] { "isSecondHeadNeedScrollBack() currentHeight = " + currentHeight + ",initialHeight :" + initialHeight });
        }
        LogUtil.log(TAG, new String[] { "isSecondHeadNeedScrollBack() ret = " + ret });
        return ret;
    }

    private boolean isSecondHeadViewNeedZoom()
    {
        // Collapsing is allowed only when getCount reports more than three rows.
        boolean needZoom = (mSecondHeaderView != null) && (getCount() > 3);
        LogUtil.log(TAG, new String[] { "isSecondHeadViewNeedZoom() ret = " + needZoom });
        return needZoom;
    }

    /**
     * Example: a last step of 35 px gives OPEN, -25 gives CLOSE, and 10 gives NORMAL (snap to the
     * nearer end).
     */
    private SencondHeadHeightSettingType getSecondHeadSettingType(float deltaY)
    {
        SencondHeadHeightSettingType type = SencondHeadHeightSettingType.NORMAL;
        LogUtil.log(TAG, new String[] { "getSecondHeadSettingType() deltaY = " + deltaY });
        if (Math.abs(deltaY) > FAST_MOVE_OFFSET_LIMIT) {
            type = deltaY > 0.0F ? SencondHeadHeightSettingType.OPEN : SencondHeadHeightSettingType.CLOSE;
        }
        return type;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // When false, the event is consumed here without passing it to ListView
        boolean callSuper = true;
        // The first event of a gesture only sets the reference point, so its delta is 0.
        if (mLastY == -1.0F) {
            mLastY = event.getRawY();
            mLastDeltaY = 0.0F;
        }
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            // Raw screen Y is used so the delta is not affected by the list moving under the
            // finger.
            float deltaY = event.getRawY() - mLastY;

            // When pulling is disabled, mLastY is not updated and the event simply goes to
            // ListView.
            if (mEnablePull) {
                mLastDeltaY = deltaY;
                mLastY = event.getRawY();
                // Priority order: collapse or expand the second header (only while the pull header
                // is fully hidden), then stretch the pull header at the top, then stretch the
                // footer at the bottom.
                if ((mHeaderView.getVisiableHeight() == 0) && (isSecondHeadViewCanZoom(deltaY)) && (mCloseOrOpenEnableOfSecondHeadView)) {
                    updateSecondHeaderHeight(deltaY);
                } else if ((mEnablePullRefresh) && (getFirstVisiblePosition() == 0) && ((mHeaderView.getVisiableHeight() > 0) || (deltaY > 0.0F))) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if ((mEnablePullLoad) && (getLastVisiblePosition() == mTotalItemCount - 1) && ((mFooterView.getBottomMargin() > 0) || (deltaY < 0.0F))) {
                    if (!mPullLoading) {
                        updateFooterHeight(-deltaY / OFFSET_RADIO);
                    } else {
                        // While a load is running, a footer pull is refused and the move is not
                        // passed on to ListView.
                        return false;
                    }
                }
            }
            break;
        default:
            // This branch handles ACTION_UP and every other non-move action, such as cancel, as
            // the end of a gesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            SencondHeadHeightSettingType type = getSecondHeadSettingType(mLastDeltaY);
            // The second header is settled first and the event is consumed, so ListView does not
            // add its own fling.
            if ((mHeaderView.getVisiableHeight() == 0) && (isSecondHeadViewNeedZoom()) && (isSecondHeadInRangeOfVisable()) && (isSecondHeadNeedScrollBack(type)) && (mCloseOrOpenEnableOfSecondHeadView)) {
                resetSecondHeaderHeight(type);
                callSuper = false;
            } else if ((mEnablePullRefresh) && (getFirstVisiblePosition() == 0) && (mHeaderView.getVisiableHeight() > 0)) {
                // Releasing past the initial height starts a refresh. resetHeaderHeight then
                // settles to the initial height, or to 0 if the threshold was not reached.
                if ((mEnablePullRefresh) && (mHeaderView.getVisiableHeight() > mHeaderViewInitialHeight)) {
                    mPullRefreshing = true;
                    mHeaderView.setState(2);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                }
                resetHeaderHeight();
            } else {
                if ((mEnablePullLoad) && (getLastVisiblePosition() == mTotalItemCount - 1)) {
                    // 50 matches PULL_LOAD_MORE_DELTA, the same threshold that armed the footer
                    // while dragging.
                    if ((mEnablePullLoad) && (mFooterView.getBottomMargin() > 50)) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
            }
            // Clears the tracking so the next gesture starts from its own first event.
            mLastY = -1.0F;
            mLastDeltaY = 0.0F;
            break;
        }
        return callSuper ? super.onTouchEvent(event) : true;
    }

    public boolean performClick() {
        return super.performClick();
    }

    public void setHeaderStateText(String showText)
    {
        mHeaderView.setStateText(showText);
    }

    /**
     * While the Scroller is running, each frame copies its current Y into the part named by
     * mScrollBack and posts another invalidate to draw the next frame. For the second header this
     * goes through setSecondHeaderVisiableHeight, so state updates and listener calls happen on
     * every frame.
     */
    public void computeScroll()
    {
        if (mScroller.computeScrollOffset())
        {
            switch (mScrollBack)
            {
            case SCROLLBACK_HEADER:
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
                break;
            case SCROLLBACK_FOOTER:
                mFooterView.setBottomMargin(mScroller.getCurrY());
                break;
            case SCROLLBACK_SECOND_HEADER:
                setSecondHeaderVisiableHeight(mScroller.getCurrY());
            }

            postInvalidate();

            invokeOnScrolling();
        }
        super.computeScroll();
    }

    /**
     * Stores the listener for forwarding instead of replacing the list's own registration with
     * super.
     */
    public void setOnScrollListener(OnScrollListener listener)
    {
        mScrollListener = listener;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Caches the total row count, which onTouchEvent needs to detect the last row, before
     * forwarding.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(IXListViewListener l)
    {
        mListViewListener = l;
    }

    public void setSecondHeadViewHeightListener(OnSecondHeadViewHeightListener l)
    {
        mOnSecondHeadViewHeightListener = l;
    }

    /**
     * onRefresh fires when a pull is released past the threshold, and onLoadMore fires on a footer
     * pull or tap. Each must be answered with stopRefresh or stopLoadMore.
     */
    public abstract interface IXListViewListener
    {
        public abstract void onRefresh();

        public abstract void onLoadMore();
    }

    public abstract interface OnSecondHeadViewHeightListener
    {
        public abstract void onState(SencondHeadState state);
    }

    /**
     * A scroll listener that implements this also receives onXScrolling during header drags and
     * during every animation frame.
     */
    public abstract interface OnXScrollListener extends AbsListView.OnScrollListener
    {
        public abstract void onXScrolling(View view);
    }

    /**
     * Chosen on release from the last move step: OPEN or CLOSE for fast moves, NORMAL to snap to
     * the nearer end.
     */
    public enum SencondHeadHeightSettingType
    {
        NORMAL, CLOSE, OPEN;
    }

    /**
     * OPEN at or above the initial visible height, CLOSE at 0, CHANGING in between; no new open or
     * close animation starts while CHANGING.
     */
    public enum SencondHeadState
    {
        CHANGING, CLOSE, OPEN;
    }
}
