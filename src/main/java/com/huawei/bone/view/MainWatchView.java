/*
 * A home-screen band widget that inflates its layout into itself and forwards clicks on its main
 * button to one registered OnMainWatchClickListener. Only the two-argument constructor inflates
 * the layout and wires the button; the three-argument one does neither.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.huawei.bone.R;

/**
 * 首页手环（点击手环按钮时通知监听器）
 */
public class MainWatchView extends RelativeLayout implements View.OnClickListener {
    private OnMainWatchClickListener clickListener = null;

    public MainWatchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MainWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupButton(context);
    }

    /**
     * Inflates main_watch_layout into this view and makes this view the click listener of its
     * main_watch_button.
     */
    private void setupButton(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.main_watch_layout, this);
        // inflate with a root attaches the layout and returns that root, so this lookup searches
        // inside this view.
        ImageButton nextButton = (ImageButton) v.findViewById(R.id.main_watch_button);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_watch_button:
                // A listener must be registered through setOnMainWatchClickListener before the
                // first click, because the field starts as null.
                this.clickListener.onMainWatchClick();
                return;
            default:
                return;
        }
    }

    /*
     * 注册MainWatchView点击监听MainWatchView事件
     */
    public void setOnMainWatchClickListener(OnMainWatchClickListener clickListener) {
        // Replaces any earlier listener, so only one is kept.
        this.clickListener = clickListener;
    }
}
