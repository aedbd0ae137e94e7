package com.huawei.bone.sns.ui.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title row of the friends screens, put above the screen's content: buttons on the left, the
 * title, buttons on the right. Style 1 is a plain title; style 2 also has buttons.
 */
public class TitleBar {

    private final Activity activity;

    private final LinearLayout bar;

    private final LinearLayout left;

    private final LinearLayout right;

    private final TextView title;

    public TitleBar(Activity activity, int style) {
        this.activity = activity;
        bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        left = new LinearLayout(activity);
        right = new LinearLayout(activity);
        title = new TextView(activity);
        title.setTextSize(18);
        bar.addView(left);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(right);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup root = content.getChildCount() > 0 && content.getChildAt(0) instanceof LinearLayout
                ? (ViewGroup) content.getChildAt(0) : content;
        root.addView(bar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public ImageButton addLeftIcon(IconType type) {
        return add(left, type);
    }

    public ImageButton addRightIcon(IconType type) {
        return add(right, type);
    }

    /** A button on the left, as the back button is. */
    public ImageButton addIcon(IconType type) {
        return add(left, type);
    }

    private ImageButton add(LinearLayout side, IconType type) {
        ImageButton button = new ImageButton(activity);
        button.setImageResource(type.icon);
        button.setContentDescription(type.name());
        side.addView(button);
        return button;
    }
}
