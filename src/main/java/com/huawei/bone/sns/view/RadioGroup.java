/*
 * Keeps one radio button checked at a time in a LinearLayout whose buttons may sit inside nested
 * layouts. When inflation finishes, watch walks the whole view tree and makes the group the
 * checked-change listener of every RadioButton it finds. onCheckedChanged then clears all other
 * buttons through uncheckOthers and reports the checked button's id to the listener. For example,
 * with A checked and the user tapping C in another row, A and B are set unchecked and the listener
 * receives C's id.
 */
package com.huawei.bone.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A group of radio buttons that may sit in rows of their own (nested layouts): one is checked at a
 * time, and the listener is told which.
 */
public class RadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private InterestCheckedListener listener;

    /**
     * True only while uncheckOthers runs, so any checked-change callback raised during that pass
     * returns at once instead of starting another pass.
     */
    private boolean settling;

    public RadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(InterestCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons are wired only here. A group built in code rather than inflated is not watched,
        // and neither are buttons added after inflation.
        watch(this);
    }

    private void watch(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() == NO_ID) {
                    // A generated id means the id later passed to the listener is a real id rather
                    // than NO_ID.
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(this);
            } else if (child instanceof ViewGroup) {
                watch((ViewGroup) child);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked || settling) {
            return;
        }
        settling = true;
        uncheckOthers(this, button);
        settling = false;
        if (listener != null) {
            listener.onInterestChecked(this, button.getId());
        }
    }

    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
