/*
 * Base for dialog activities: onCreate requests window feature 1 and then hands layout setup to
 * the subclass.
 */
package com.huawei.kidwatch.common.ui.view;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.common.util.LogUtil;

/**
 * 弹框基础类
 */
public abstract class PopupDialogActivity extends Activity {
    private String TAG = "PopupDialogActivity";

    protected abstract void initPopupView();

    protected void onCreate(Bundle set) {
        super.onCreate(set);
        LogUtil.info(true, this.TAG, new String[]{"==============BackGroundActivity onCreate() "});
        // The feature is requested before initPopupView because Android requires window features
        // before setContentView.
        requestWindowFeature(1);
        initPopupView();
    }
}
