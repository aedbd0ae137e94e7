package com.huawei.kidwatch.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog showing the given layout, in the given style, optionally of a given size (dp); it can be
 * cancelled or not.
 */
public class ServiceDialog extends Dialog {

    public ServiceDialog(Context context, int layoutId, int style, boolean cancelable) {
        super(context, style);
        setContentView(layoutId);
        setCancelable(cancelable);
    }

    public ServiceDialog(Context context, int widthDp, int heightDp, int layoutId, int style, boolean cancelable) {
        this(context, layoutId, style, cancelable);
        float density = context.getResources().getDisplayMetrics().density;
        getWindow().setLayout((int) (widthDp * density), (int) (heightDp * density));
    }
}
