/*
 * Builds a month summary screen from up to three fragments, one each for sport, sleep and heart
 * rate, according to which modules the config enables. For each module it either queues its
 * fragment into that module's frame or hides the frame. All fragments are added in one
 * transaction. A month switcher under the fragments starts on the current month, and changes go to
 * a listener built with this activity. onDestroy hands the activity to ActivityCleaner, and the
 * title height and background come from shared main-title resources.
 */
package com.huawei.bone.ui.details;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.bone.R;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.view.details.EnumSwitcher;
import com.huawei.common.config.ConfigInfo;
import com.huawei.common.ui.BaseTitleActivity;

public class MonthDetailMainActivity extends BaseTitleActivity {

    private EnumSwitcher switcher;

    MonthDetailFragment sportFragment;

    MonthSleepFragment sleepFragment;

    private MonthHeartRateFragment heartRateFragment;

    ConfigInfo configInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Frames are looked up before the config is read so the frame of any disabled module can
        // be hidden.
        FrameLayout sportLayout = (FrameLayout) findViewById(R.id.month_detail_sport);
        FrameLayout sleepLayout = (FrameLayout) findViewById(R.id.month_detail_sleep);
        FrameLayout heartRateLayout = (FrameLayout) findViewById(R.id.month_detail_heartrate);
        configInfo = com.huawei.common.config.ConfigManager.getInstance(this.getApplicationContext()).getConfigInfo();
        // One transaction collects every enabled fragment so they are committed together below.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (configInfo.isSportEnabled()) {
            sportFragment = new MonthDetailFragment();
            ft.replace(R.id.month_detail_sport, sportFragment);
        } else {
            sportLayout.setVisibility(View.GONE);
        }
        if (configInfo.isSleepEnabled()) {
            sleepFragment = new MonthSleepFragment();
            ft.replace(R.id.month_detail_sleep, sleepFragment);
        } else {
            sleepLayout.setVisibility(View.GONE);
        }
        if (configInfo.isHeartRateEnabled()) {
            heartRateFragment = new MonthHeartRateFragment();
            ft.replace(R.id.month_detail_heartrate, heartRateFragment);
        } else {
            heartRateLayout.setVisibility(View.GONE);
        }
        // Committed once, after all replace calls; with every module disabled the transaction is
        // empty.
        ft.commit();
        switcher = (EnumSwitcher) findViewById(R.id.month_detail_enumswitcher);
        switcher.setResStringArray(R.array.months_array);

        // month is 1-based, switcher items are 0-based
        int current = DateUtil.getCurrentMonth();
        // Example: in March the month is 3, so switcher item 2 is chosen.
        switcher.setItemChose(current - 1);
        // Registered after the initial choice is set.
        switcher.setOnEnumChoseChanged(new MonthSwitchListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class's onDestroy.
        ActivityCleaner.clean(this);
    }

    /*
     * to get local part view
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.month_detail_act_layout;
    }

    @Override
    protected int getTitleHeight() {
        // Converted to whole pixels for the title bar height.
        return getResources().getDimensionPixelSize(R.dimen.main_title_layout_height);
    }

    @Override
    protected int getTitleBackground() {
        return R.drawable.main_view_top_bg;
    }

}
