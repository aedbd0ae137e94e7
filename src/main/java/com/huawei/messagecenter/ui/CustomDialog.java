package com.huawei.messagecenter.ui;

import android.app.Dialog;
import android.content.Context;

import com.huawei.messagecenter.R;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        // Without an explicit theme, the dialog uses the CustomDialog style.
        this(context, R.style.CustomDialog);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
