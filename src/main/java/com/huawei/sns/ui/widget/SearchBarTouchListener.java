package com.huawei.sns.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the letter bar closes the soft keyboard first; the bar itself still handles the
 * touch (false is returned).
 */
class SearchBarTouchListener implements View.OnTouchListener {
    private final FastSearchListView listView;

    SearchBarTouchListener(FastSearchListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            listView.hideSoftInput();
        }
        return false;
    }
}
