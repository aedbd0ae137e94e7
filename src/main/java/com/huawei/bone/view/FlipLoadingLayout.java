/*
 * A pull-to-refresh header: it inflates a layout with a label, a sub-label, an arrow image, a
 * progress spinner and a background image, then switches them between pull, release and refreshing
 * states. resetViews and resetPullState show the pull label on the pull_down background, and
 * setReleaseState shows the release label on pull_up. setRefreshingState shows the spinner, with a
 * label chosen by the device connection state set through setDeviceConnectionState. setHeight and
 * getContentSize handle sizing. The last-updated text is stored by setLastUpdated and shown on the
 * sub-label by refreshSubHeader or when layoutRequired is true.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;

public class FlipLoadingLayout extends FrameLayout {

    /**
     * Static, so one interpolator instance is shared by the flip animations of every header.
     */
    static final Interpolator linearInterpolator = new LinearInterpolator();

    private final Animation flipUpAnimation;

    private final Animation flipDownAnimation;

    private final TextView headerTextView;

    private final ImageView arrowImage;

    private final ProgressBar progressBar;

    private final TextView subHeaderTextView;

    private CharSequence pullLabel;

    private CharSequence refreshingLabel;

    private CharSequence connectingLabel;

    private CharSequence releaseLabel;

    private CharSequence lastUpdatedLabel;

    /**
     * When false, setRefreshingState hides the sub-label.
     */
    private boolean subHeaderAlwaysVisible = false;

    private LinearLayout innerLayout;

    /**
     * Last height passed to setHeight; getContentSize falls back to a fraction of it before the
     * inner layout has been measured.
     */
    private int headHeight = 0;

    /**
     * Compared against 2 in updateRefreshingLabel to choose the refreshing label or the connecting
     * label; 0 until setDeviceConnectionState is called.
     */
    private int deviceConnectionState = 0;

    private final ImageView progressBackground;

    public FlipLoadingLayout(Context context) {
        this(context, null);
    }

    public FlipLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Rotates about the view's center from 0 to -180 degrees over 150 ms; fillAfter keeps the
        // end angle once the animation finishes.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(linearInterpolator);
        flipUpAnimation.setDuration(150);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(linearInterpolator);
        flipDownAnimation.setDuration(150);
        flipDownAnimation.setFillAfter(true);

        // Inflates into this view as parent, so the lookups below can only succeed after this
        // call.
        LayoutInflater.from(context).inflate(com.huawei.bone.R.layout.pull_to_refresh_header_vertical, this);

        innerLayout = (LinearLayout)findViewById(com.huawei.bone.R.id.fl_inner);
        headerTextView = (TextView)innerLayout.findViewById(com.huawei.bone.R.id.pull_to_refresh_text);
        progressBar = (ProgressBar)innerLayout.findViewById(com.huawei.bone.R.id.pull_to_refresh_progress);
        progressBackground = (ImageView)innerLayout.findViewById(com.huawei.bone.R.id.pull_to_refresh_progress_bg);
        subHeaderTextView = (TextView)innerLayout.findViewById(com.huawei.bone.R.id.pull_to_refresh_sub_text);
        arrowImage = (ImageView)innerLayout.findViewById(com.huawei.bone.R.id.pull_to_refresh_image);

        // LayoutParams resolves to FrameLayout.LayoutParams here; bottom gravity keeps the inner
        // content against the bottom edge of the header.
        LayoutParams lp = (LayoutParams)innerLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;

        pullLabel = context.getString(com.huawei.bone.R.string.pull_to_refresh_pull_label);
        refreshingLabel = context.getString(com.huawei.bone.R.string.pull_to_refresh_refreshing_label);
        connectingLabel = context.getString(com.huawei.bone.R.string.pull_to_refresh_refreshing_connect_label);
        releaseLabel = context.getString(com.huawei.bone.R.string.pull_to_refresh_release_label);

        // Must run after the labels are loaded, since it shows pullLabel.
        resetViews();
    }

    public final void setLoadingDrawable(Drawable loadingDrawable) {
        arrowImage.setImageDrawable(loadingDrawable);
    }

    public final void resetViews() {
        if (null != headerTextView) {
            headerTextView.setText(pullLabel);
        }
        arrowImage.setVisibility(View.VISIBLE);

        // Sets the pull_down background and, through showArrow, hides the spinner and shows the
        // arrow.
        progressBackground.setBackgroundResource(com.huawei.bone.R.drawable.pull_down);
        showArrow();
    }

    protected void showArrow() {
        progressBar.setVisibility(View.GONE);
        progressBackground.setVisibility(View.VISIBLE);
        arrowImage.setVisibility(View.VISIBLE);
    }

    public final void setHeight(int height) {
        LogUtil.log("FlipLoadingLayout", new String[] {"setHeight: height = " + height});
        headHeight = height;
        // Requires layout params to be present already, meaning the header has a parent or params
        // set; requestLayout applies the new height.
        getLayoutParams().height = height;
        requestLayout();
    }

    /**
     * Empty hook called at the end of resetPullState; subclasses can override it to react.
     */
    protected void onResetFinished() {
    }

    protected void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        progressBackground.setVisibility(View.GONE);
    }

    /**
     * Empty hook called at the end of setReleaseState.
     */
    protected void onReleaseFinished() {
    }

    public final void refreshSubHeader(float pullToRefreshScrollDuration) {
        // Updates the sub-label only when a last-updated label exists and differs from the text
        // already shown, which avoids redundant setText calls.
        if (!TextUtils.isEmpty(lastUpdatedLabel)) {
            if (!lastUpdatedLabel.equals(subHeaderTextView.getText())) {
                setSubHeaderText(lastUpdatedLabel);
            }
        }
    }

    public final int getContentSize() {
        int height = innerLayout.getHeight();
        LogUtil.log("FlipLoadingLayout", new String[] {"getContentSize: height = " + height + ", mHeadHeight = "
                + headHeight});
        // Before layout the inner height is 0, so 30% of the header height is used; for example, a
        // headHeight of 200 gives 60.
        if (height <= 0) {
            height = (int)(headHeight * 0.3F);
        }
        return height;
    }

    public final void setReleaseState() {
        if (null != headerTextView) {
            headerTextView.setText(releaseLabel);
        }

        progressBar.setVisibility(View.GONE);
        progressBackground.setVisibility(View.VISIBLE);
        progressBackground.setBackgroundResource(com.huawei.bone.R.drawable.pull_up);

        onReleaseFinished();
    }

    public final void updateRefreshingLabel() {
        if (null != headerTextView) {
            // state 2 means the device is connected
            if (2 == deviceConnectionState) {
                headerTextView.setText(refreshingLabel);
            } else {
                headerTextView.setText(connectingLabel);
            }
        }
    }

    public final void setRefreshingState() {
        LogUtil.log("FlipLoadingLayout", new String[] {"refreshing: mDeviceConnectionState = "
                + deviceConnectionState});
        updateRefreshingLabel();

        showProgressBar();
        // The sub-label is hidden while refreshing unless setSubHeaderAlwaysVisible(true) was
        // called.
        if ((!subHeaderAlwaysVisible) && (null != subHeaderTextView)) {
            subHeaderTextView.setVisibility(View.GONE);
        }
    }

    public final void resetPullState() {
        if (null != headerTextView) {
            headerTextView.setText(pullLabel);
        }

        progressBar.setVisibility(View.GONE);
        progressBackground.setVisibility(View.VISIBLE);
        progressBackground.setBackgroundResource(com.huawei.bone.R.drawable.pull_down);

        onResetFinished();
    }

    private void setSubHeaderText(CharSequence label) {
        if (null != subHeaderTextView) {
            // An empty or null label hides the sub-label instead of showing blank text; a
            // non-empty label makes it visible again if it was GONE.
            if (TextUtils.isEmpty(label)) {
                subHeaderTextView.setVisibility(View.GONE);
            } else {
                subHeaderTextView.setText(label);
                if (View.GONE == subHeaderTextView.getVisibility()) {
                    subHeaderTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
        setLastUpdated(label, false);
    }

    /**
     * With layoutRequired false, the label is only stored and is shown later by refreshSubHeader.
     */
    public void setLastUpdated(CharSequence label, boolean layoutRequired) {
        lastUpdatedLabel = label;
        if (layoutRequired) {
            setSubHeaderText(label);
        }
    }

    private void setHeaderText(CharSequence label) {
        if (null != headerTextView) {
            // An empty or null label hides the header text; a non-empty label sets it and makes it
            // visible again if it was GONE.
            if (TextUtils.isEmpty(label)) {
                headerTextView.setVisibility(View.GONE);
            } else {
                headerTextView.setText(label);
                if (View.GONE == headerTextView.getVisibility()) {
                    headerTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setHeaderLabel(CharSequence label) {
        setHeaderText(label);
    }

    public void setSubHeaderAlwaysVisible(boolean alwaysVisible) {
        subHeaderAlwaysVisible = alwaysVisible;
    }

    public void setDeviceConnectionState(int state) {
        // Logs the previous state before replacing it.
        LogUtil.log("FlipLoadingLayout", new String[] {"setDeviceConnectionState: mDeviceConnectionState = "
                + deviceConnectionState});
        deviceConnectionState = state;
    }
}
