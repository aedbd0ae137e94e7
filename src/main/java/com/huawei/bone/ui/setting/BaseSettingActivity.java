/*
 * Base for setting screens: onCreate takes the layout a subclass names through
 * getContentLayoutResId and inflates it into the base_setting_content frame.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.bone.R;
import com.huawei.common.ui.BaseTitleActivity;

public abstract class BaseSettingActivity extends BaseTitleActivity {
    protected Context context = null;
    private FrameLayout contentFrame = null;

    protected abstract int getContentLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initContentView, which inflates with it.
        this.context = getBaseContext();

        this.initContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initContentView() {
        this.contentFrame = findViewById(R.id.base_setting_content);
        this.contentFrame.removeAllViews();

        int layoutResId = this.getContentLayoutResId();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View contentView = inflater.inflate(layoutResId, null);
        // The -1, -1 arguments are MATCH_PARENT width and height, so the content fills the frame;
        // clearing the frame first keeps repeat calls from stacking views.
        this.contentFrame.addView(contentView, -1, -1);
    }

}
