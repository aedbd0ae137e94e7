package com.huawei.bone.util;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Releases what a page that is being destroyed still holds: its views let go of their
 * drawables (whose callbacks point back at the view tree) and its view groups of their
 * children, so the page can be collected. Called from onDestroy. The screens call it under
 * several names; each does the same.
 */
public final class ActivityCleaner {

    private ActivityCleaner() {
    }

    public static void clean(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            unbind(activity.getWindow().peekDecorView());
        }
    }

    /** Releases the fragment's views; the activity goes on. */
    public static void clean(Activity activity, Fragment fragment) {
        if (fragment != null) {
            unbind(fragment.getView());
        }
    }

    public static void cleanUp(Activity activity) {
        clean(activity);
    }

    public static void clear(Activity activity) {
        clean(activity);
    }

    public static void release(Activity activity) {
        clean(activity);
    }

    public static void remove(Activity activity) {
        clean(activity);
    }

    private static void unbind(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            if (image != null) {
                image.setCallback(null);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbind(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
