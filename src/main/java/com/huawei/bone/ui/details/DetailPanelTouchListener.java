package com.huawei.bone.ui.details;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A tab's title dims while the tab is pressed; the tap itself goes on to the click listener.
 */
class DetailPanelTouchListener implements View.OnTouchListener
{
    private final TextView title;

    DetailPanelTouchListener(TextView title)
    {
        this.title = title;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            title.setAlpha(0.5f);
        }
        else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
        {
            title.setAlpha(1f);
        }
        return false;
    }
}
