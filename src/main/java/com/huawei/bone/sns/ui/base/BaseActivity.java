package com.huawei.bone.sns.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A friends screen: its layout is the one getLayoutId names, under the screen's TitleBar.
 */
public abstract class BaseActivity extends Activity {

    protected TitleBar titleBar;

    protected Context context;

    private ProgressDialog progress;

    public abstract int getLayoutId();

    /** Shows that the screen waits for the server. */
    protected void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setIndeterminate(true);
            progress.setMessage(getString(com.huawei.bone.R.string.sns_waiting));
        }
        progress.show();
    }

    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
    }
}
