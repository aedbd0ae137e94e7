package com.huawei.sns.ui.tab;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** A home tab's touch: reports the touch and, when the finger lifts, asks to switch to the tab. */
public class TabTouchListener implements View.OnTouchListener {
    private final Context context;
    private final TabEventListener listener;
    private final int index;

    public TabTouchListener(Context context, TabEventListener listener, int index) {
        this.context = context;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        listener.onTabTouched(event.getAction());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.onTabSwitch(index);
        }
        return false;
    }
}
