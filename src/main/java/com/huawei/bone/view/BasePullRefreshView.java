package com.huawei.bone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical pull-to-refresh container: a {@link FlipLoadingLayout} header above the view that
 * subclasses create. When the content is at its top ({@link #isReadyForPull()}), dragging down
 * opens the header; letting go once it shows its whole content starts a refresh and tells the
 * listener, and {@link #onRefreshComplete()} closes it again.
 *
 * @param <T> the type of the refreshable view
 */
public abstract class BasePullRefreshView<T extends View> extends LinearLayout {

    /** Pull distance is divided by this, so the header opens slower than the finger moves. */
    private static final float FRICTION = 2.0f;

    protected T refreshableView;

    private final FlipLoadingLayout headerLayout;

    private RefreshListener<T> refreshListener;

    private MessageCenterViewPage messageCenterViewPage;

    private boolean refreshing = false;

    private boolean beingDragged = false;

    private float initialY;

    public BasePullRefreshView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public BasePullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLayout = new FlipLoadingLayout(context);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshableView = (T) createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(RefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public final void setRefreshListener(RefreshListener<T> listener, MessageCenterViewPage viewPage) {
        setOnRefreshListener(listener);
        setMessageCenterViewPage(viewPage);
    }

    public final void setMessageCenterViewPage(MessageCenterViewPage viewPage) {
        this.messageCenterViewPage = viewPage;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public void setLastUpdatedLabel(String label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    public void setDeviceConnectionState(int state) {
        headerLayout.setDeviceConnectionState(state);
        if (refreshing) {
            headerLayout.updateRefreshingLabel();
        }
    }

    /** Ends a refresh: the header closes and the pager may swipe again. */
    public final void onRefreshComplete() {
        refreshing = false;
        if (messageCenterViewPage != null) {
            messageCenterViewPage.setIsRefresh(false);
        }
        headerLayout.resetPullState();
        headerLayout.setHeight(0);
    }

    /** Starts a refresh as a released pull does, and tells the listener. */
    public final void setRefreshing() {
        refreshing = true;
        if (messageCenterViewPage != null) {
            messageCenterViewPage.setIsRefresh(true);
        }
        headerLayout.setRefreshingState();
        headerLayout.refreshSubHeader(0);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - initialY > 0 && isReadyForPull()) {
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || isReadyForPull()) {
                    beingDragged = true;
                    int height = pullHeight(event.getY() - initialY);
                    headerLayout.setHeight(height);
                    if (height >= headerLayout.getContentSize()) {
                        headerLayout.setReleaseState();
                    } else {
                        headerLayout.resetPullState();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (pullHeight(event.getY() - initialY) >= headerLayout.getContentSize()) {
                        setRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** The header height for a pull of the given distance: none for an upward move. */
    static int pullHeight(float distance) {
        return distance <= 0 ? 0 : Math.round(distance / FRICTION);
    }
}
