/*
 * Shows a header whose container starts at height 0, so nothing is seen until the list raises it
 * with setVisiableHeight. setState swaps the hint and spinner only when the state actually
 * changes, and setStateText can put any text in the hint until the next change of state.
 */
package com.huawei.healthcloud.common.android.ui.view.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.healthcloud.common.android.R;

/**
 * The pull-down header of XListView. Its visible height follows the pull; its state is 0 (pull to
 * refresh), 1 (release to refresh) or 2 (refreshing), each with its hint.
 */
public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout mContainer;
    private final TextView mHintTextView;
    private final ProgressBar mProgressBar;
    private int mState = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.hw_common_ui_xlistview_header, null);
        addView(mContainer, lp);
        // Bottom gravity keeps the container at the header's lower edge while its height grows
        // from 0 during the pull.
        setGravity(Gravity.BOTTOM);
        // The lookups run after addView, since they search this header's children, which only then
        // include the inflated container.
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    }

    public void setState(int state) {
        // A repeated state returns early, so text set by setStateText stays until a different
        // state arrives.
        if (state == mState) {
            return;
        }
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case STATE_READY:
                mHintTextView.setText(R.string.hw_common_ui_xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.hw_common_ui_xlistview_header_hint_loading);
                break;
            default:
                mHintTextView.setText(R.string.hw_common_ui_xlistview_header_hint_normal);
                break;
        }
        mState = state;
    }

    public void setStateText(String text) {
        mHintTextView.setText(text);
    }

    public void setVisiableHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        // Negative heights clamp to 0: a pull that yields -20 hides the header instead of passing
        // a negative height on.
        lp.height = height < 0 ? 0 : height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return mContainer.getLayoutParams().height;
    }
}
