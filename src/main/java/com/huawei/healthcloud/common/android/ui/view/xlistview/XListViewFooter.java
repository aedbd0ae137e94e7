/*
 * Builds the footer from an inflated layout and afterwards changes only the content view's layout
 * parameters and the hint and progress views. setState picks the hint text and whether the spinner
 * shows, setBottomMargin and getBottomMargin move the content while the list is pulled, and hide
 * and show switch its height between 0 and wrap content. It keeps no state of its own, so each
 * setState call sets both views again.
 */
package com.huawei.healthcloud.common.android.ui.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.healthcloud.common.android.R;

/**
 * The "load more" footer of XListView. Pulling up raises its bottom margin; its state is 0 (pull
 * to load), 1 (release to load) or 2 (loading), each with its hint.
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final View mContentView;
    private final View mProgressBar;
    private final TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        // Inflated with no parent, so its layout params are set after addView; the methods below
        // cast the content view's params to LinearLayout.LayoutParams, which needs that view's
        // parent in the layout to be a LinearLayout.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.hw_common_ui_xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentView = moreView.findViewById(R.id.xlistview_footer_content);
        mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        mHintView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the spinner's space in the layout when it is not
        // loading.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        if (state == STATE_READY) {
            mHintView.setText(R.string.hw_common_ui_xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mHintView.setText(R.string.hw_common_ui_xlistview_footer_hint_loading);
        } else {
            // Any value other than 1 or 2 shows the normal hint.
            mHintView.setText(R.string.hw_common_ui_xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored: -10 leaves the old margin in place, while 0 sets the
        // margin back to none.
        if (height < 0) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    /**
     * Hides the footer by giving it no height.
     */
    public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
