package com.huawei.bone.loginhuaweieu.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The wait shown while an EU sign-in screen loads.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
