/*
 * Static long-click helpers for RemoteViews that throw NoExtAPIException before reading any
 * argument, so neither a pending intent nor a fill-in intent is ever attached to the given view
 * id.
 */
package com.huawei.android.widget;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.huawei.android.util.NoExtAPIException;

public class RemoteViewsEx {
    public static void setOnLongClickPendingIntent(RemoteViews remoteviews, int viewId, PendingIntent pendingIntent) {
        throw new NoExtAPIException("method not supported.");
    }

    public static void setOnLongClickFillInIntent(RemoteViews remoteviews, int viewId, Intent fillInIntent) {
        throw new NoExtAPIException("method not supported.");
    }
}
