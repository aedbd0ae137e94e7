/*
 * Frame that inflates a layout holding a count text view and exposes setText to change that text.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.android.sns.R;

/**
 * Text view with red point way.
 * 
 */

public class RedPointTextView extends FrameLayout {

    /**
     * Found by id after inflation; it is null if the layout lacks that id.
     */
    private TextView countView;

    public RedPointTextView(Context context) {
        this(context, null);
    }

    public RedPointTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sns_red_point_text_view, this, true);
        countView = (TextView) view.findViewById(R.id.text_count);
    }

    /**
     * Forwards the text to the inflated count view, and ignores the call when that view was not
     * found.
     */
    public void setText(String text) {
        if (countView != null) {
            countView.setText(text);
        }
    }
}
