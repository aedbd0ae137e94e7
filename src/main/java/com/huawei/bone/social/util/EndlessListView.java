/*
 * Makes a ListView that can grow as it is scrolled. Each constructor adds a footer holding a
 * hidden small progress bar and installs an EndlessScrollListener bound to this list. The loading
 * flag, the progress bar and the load-more listener are package-visible, so other code in the
 * package can drive them.
 */
package com.huawei.bone.social.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

public class EndlessListView extends ListView
{
    boolean loading;

    ProgressBar progressBar;

    OnLoadMoreListener loadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener loadMore)
    {
        loadMoreListener = loadMore;
    }

    public EndlessListView(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
        setupLoadingFooter();
    }

    public EndlessListView(Context context, AttributeSet attr)
    {
        super(context, attr);
        setupLoadingFooter();
    }

    private void setupLoadingFooter()
    {
        loading = false;
        // Starts GONE, so the footer shows nothing until a load makes the spinner visible.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams pbl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(pbl);
        progressBar.setPadding(6, 6, 6, 6);
        progressBar.setVisibility(View.GONE);
        LinearLayout layout = new LinearLayout(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer spans the list width and
        // centers the spinner.
        AbsListView.LayoutParams layoutparam = new AbsListView.LayoutParams(-1, -2);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(layoutparam);
        layout.addView(progressBar);
        addFooterView(layout);
        super.setOnScrollListener(new EndlessScrollListener(this));
    }
}
