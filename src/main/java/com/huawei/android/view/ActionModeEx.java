/*
 * Static helpers that take an ActionMode, each throwing NoExtAPIException that names the method,
 * so any call fails at once without touching the mode.
 */
package com.huawei.android.view;

import android.view.ActionMode;

import com.huawei.android.util.NoExtAPIException;

public class ActionModeEx {
    public static void setImageResource(ActionMode mode, int id, int resId) {
        throw new NoExtAPIException("setImageResource method not supported.");
    }

    public static void setActionVisible(ActionMode mode, boolean visible, boolean animate) {
        throw new NoExtAPIException("setActionVisible method not supported.");
    }
}
