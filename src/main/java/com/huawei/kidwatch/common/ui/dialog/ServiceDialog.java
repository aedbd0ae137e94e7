package com.huawei.kidwatch.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog showing the given layout, in the given style; it can be cancelled or not.
 */
public class ServiceDialog extends Dialog {

    public ServiceDialog(Context context, int layoutId, int style, boolean cancelable) {
        super(context, style);
        setContentView(layoutId);
        setCancelable(cancelable);
    }
}
