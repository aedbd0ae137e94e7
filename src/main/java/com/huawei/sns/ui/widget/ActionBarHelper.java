/*
 * Keeps every custom element of an ActionBar in one tagged FrameLayout, set as the bar's custom
 * view, so a title view and left and right buttons can be set in any order without replacing each
 * other. Each setter first gets that container, creating it on first use and wrapping any custom
 * view already there. Title views are centered and buttons sit at the start or end edge. Each
 * element is found again by its tag, so setting it again replaces the old one. setCustomTitle,
 * setLeftButton and setRightButton just forward to their counterparts.
 */
package com.huawei.sns.ui.widget;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * The screens' action bar: a custom title view, and left ("back") and right ("confirm") buttons,
 * all held in one custom view so that they can be set one after another.
 */
public final class ActionBarHelper {
    /**
     * Tags identify the container and the two buttons; any child without a button tag is treated
     * as the title.
     */
    private static final String CONTAINER_TAG = "sns_action_bar_container";
    private static final String LEFT_TAG = "sns_action_bar_left";
    private static final String RIGHT_TAG = "sns_action_bar_right";

    private ActionBarHelper() {
    }

    /**
     * Returns the existing container when the bar's custom view already is one. Otherwise it makes
     * a new container, moves the current custom view into it so that view is kept, and installs
     * the container filling the bar.
     */
    private static FrameLayout container(ActionBar actionBar) {
        View current = actionBar.getCustomView();
        if (current instanceof FrameLayout && CONTAINER_TAG.equals(current.getTag())) {
            return (FrameLayout) current;
        }
        FrameLayout container = new FrameLayout(actionBar.getThemedContext());
        container.setTag(CONTAINER_TAG);
        if (current != null) {
            ((ViewGroup) current.getParent()).removeView(current);
            container.addView(current);
        }
        // Custom display must be enabled or the container would not appear.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(container, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    /** The view shown as the bar's title. */
    public static void setCustomView(ActionBar actionBar, View view) {
        FrameLayout container = container(actionBar);
        // Walks backwards so each removal does not shift the indices still to visit; every child
        // except the two buttons is removed, leaving room for exactly one title.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (!LEFT_TAG.equals(child.getTag()) && !RIGHT_TAG.equals(child.getTag())) {
                container.removeViewAt(i);
            }
        }
        // A view can have only one parent, so it is detached from any earlier one before being
        // added.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hides the bar's own title so it does not show beside the custom one.
        actionBar.setDisplayShowTitleEnabled(false);
    }

    public static void setCustomTitle(ActionBar actionBar, View view) {
        setCustomView(actionBar, view);
    }

    public static void setLeftAction(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        setButton(actionBar, LEFT_TAG, Gravity.START | Gravity.CENTER_VERTICAL, "\u2039", visible, icon, listener);
    }

    public static void setLeftButton(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        setLeftAction(actionBar, visible, icon, listener);
    }

    public static void setRightAction(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        setButton(actionBar, RIGHT_TAG, Gravity.END | Gravity.CENTER_VERTICAL, "\u2713", visible, icon, listener);
    }

    public static void setRightButton(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        setRightAction(actionBar, visible, icon, listener);
    }

    /**
     * Replaces the button with this tag. An icon gives an ImageButton, and no icon gives a text
     * Button with the given fallback text.
     */
    private static void setButton(ActionBar actionBar, String tag, int gravity, String text, boolean visible,
            Drawable icon, View.OnClickListener listener) {
        FrameLayout container = container(actionBar);
        View old = container.findViewWithTag(tag);
        if (old != null) {
            container.removeView(old);
        }
        View button;
        if (icon != null) {
            ImageButton image = new ImageButton(actionBar.getThemedContext());
            image.setImageDrawable(icon);
            button = image;
        } else {
            Button plain = new Button(actionBar.getThemedContext());
            plain.setText(text);
            button = plain;
        }
        button.setTag(tag);
        button.setOnClickListener(listener);
        // A hidden button is still added, as GONE, so a later call finds it by tag and replaces
        // it.
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        container.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }
}
