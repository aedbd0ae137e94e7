/*
 * Shows sport, heart-rate and sleep detail pages in a pager whose pages and title tabs depend on
 * which modules the config enables. onCreate loads the config, then initViews shows or hides each
 * title panel, wires its listeners and builds only the enabled fragments into the pager.
 * handleIntentType then jumps to the page index named in the intent. currentIndex is the state
 * that updateTabSelection reads to highlight one indicator and notify that page's fragment. A
 * disabled module adds no page, so a page number's module depends on the config.
 */
package com.huawei.bone.ui.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.view.CustomCanScrollViewPager;
import com.huawei.common.config.ConfigInfo;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * protrait data detail displayer which may be switched by selecting title tab to different page(sport, heart rate,
 * sleep and so on)
 */
public class DataDetailActivity extends BaseTitleActivity {
    /**
     * Pager position, not a fixed module id; with sport disabled, 0 is heart rate, or sleep if
     * heart rate is also off.
     */
    int currentIndex = 0;

    private TextView sportTitle;

    private TextView sleepTitle;

    private LinearLayout sportPanel;

    private ImageView sleepImg;

    private ImageView heartRateImg;

    private ImageView sportImg;

    private CustomCanScrollViewPager viewPager;

    private SportDetailFragment sportFragment = null;

    private LinearLayout heartRatePanel;

    private HeartRateDetailFragment heartRateFragment = null;

    private LinearLayout sleepPanel;

    private SleepDetailFragment sleepFragment = null;

    // 屏幕宽度，在onCreate后赋值
    private int screenWidth = 0;

    private Context context = null;

    private ConfigInfo configInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Must be loaded before initViews, which reads it for every panel and fragment.
        configInfo = com.huawei.common.config.ConfigManager.getInstance(this.getApplicationContext()).getConfigInfo();
        LogUtil.debug(context, "DataDetailActivity",
                new String[]{"onCreate(): mConfigInfo=" + configInfo.toString()});
        initViews();
        handleIntentType();
    }

    @Override
    protected void onResume() {
        // Re-applies the highlight and re-notifies the current fragment each time the activity
        // comes back to the front.
        updateTabSelection();
        super.onResume();

    }

    private void handleIntentType() {
        // the intent extra selects the page to show first
        Intent intent = getIntent();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric value, so an
        // intent without a valid extra is only logged: no page change is made and currentIndex
        // stays 0.
        String currentTab = intent.getStringExtra("data_detail_type");
        try {
            // Example: extra "1" with sport and heart rate enabled opens the heart-rate page and
            // highlights its tab.
            viewPager.setCurrentItem(Integer.parseInt(currentTab));
            currentIndex = Integer.parseInt(currentTab);
            updateTabSelection();
        } catch (NumberFormatException e) {
            LogUtil.error(true, "DataDetailActivity",
                    new String[]{"NumberFormatException E = " + e.getMessage()});
        }
    }

    private void initViews() {

        // 获取屏幕宽度
        screenWidth = DeviceUtil.getScreenWidth(context);

        sportTitle = (TextView) findViewById(R.id.detail_title_txtSport);
        sleepTitle = (TextView) findViewById(R.id.detail_title_txtSleep);

        sportImg = (ImageView) findViewById(R.id.sportImg);

        heartRateImg = (ImageView) findViewById(R.id.detail_heartRate_Img);

        sleepImg = (ImageView) findViewById(R.id.sleepImg);

        sportPanel = (LinearLayout) findViewById(R.id.detail_title_sport_panel);
        // Sport and sleep panels get a click listener plus a touch listener bound to their title
        // text.
        if (configInfo.isSportEnabled()) {
            sportPanel.setOnClickListener(new DetailPanelClickListener(this));
            sportPanel.setOnTouchListener(new DetailPanelTouchListener(sportTitle));
            sportPanel.setVisibility(View.VISIBLE);
        } else {
            sportPanel.setVisibility(View.GONE);
        }


        heartRatePanel = (LinearLayout) findViewById(R.id.detail_title_heart_rate_panel);
        // Unlike the other two, the heart-rate panel gets only a click listener, no touch
        // listener.
        if (configInfo.isHeartRateEnabled()) {
            heartRatePanel.setVisibility(View.VISIBLE);
            // 设置时间响应
            heartRatePanel.setOnClickListener(new DetailPanelClickListener(this));
        } else {
            heartRatePanel.setVisibility(View.GONE);
        }

        sleepPanel = (LinearLayout) findViewById(R.id.detail_title_sleep_panel);
        if (configInfo.isSleepEnabled()) {
            sleepPanel.setOnClickListener(new DetailPanelClickListener(this));
            sleepPanel.setOnTouchListener(new DetailPanelTouchListener(sleepTitle));
            sleepPanel.setVisibility(View.VISIBLE);
        } else {
            sleepPanel.setVisibility(View.GONE);
        }

        // Second pass over the sport panel: when sport is the only enabled module, the other
        // panels are hidden again and the sport panel is relaid out on its own.
        if (configInfo.isSportEnabled()) {
            sportPanel.setVisibility(View.VISIBLE);
            // 睡眠或心率模块可用时显示sportImg，否则只显示运动标题并水平居中
            boolean isSleepVibility = configInfo.isSleepEnabled();
            boolean isHeartRateVibility = configInfo.isHeartRateEnabled();
            if (isSleepVibility || isHeartRateVibility) {
                sportImg.setVisibility(View.VISIBLE);
            } else {
                sportImg.setVisibility(View.GONE);
                heartRatePanel.setVisibility(View.GONE);
                sleepPanel.setVisibility(View.GONE);
                // Replaces the panel's XML layout params with wrap-content size, weight 2 and no
                // left margin.
                LinearLayout.LayoutParams para =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                para.leftMargin = 0;
                para.weight = 2;
                sportPanel.setLayoutParams(para);
                sportPanel.setHorizontalGravity(1);

            }
        } else {
            sportPanel.setVisibility(View.GONE);
        }

        // Has to run before the listener below, because initFragments is what looks up viewPager.
        initFragments();

        viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
    }

    /**
     * To jump to the specified page, ignored sliding caused by page chooses
     *
     * @param position page to show
     */
    final void selectPage(int position) {
        // The pager's scroll flag is set true only around this programmatic move and set back to
        // false afterwards.
        viewPager.setScanScroll(true);
        viewPager.setCurrentItem(position);
        // updateTabSelection reads currentIndex, which this method does not set.
        updateTabSelection();
        viewPager.setScanScroll(false);

    }

    /*
     * 页面背景选中
     */
    private void updateTabSelection() {
        // currentIndex 0 means sport, and the page after sport (page 0 if sport is disabled) means
        // heart rate; any other value falls to sleep if sleep is enabled, and if no branch matches
        // nothing changes. When only one module is
        // enabled, its own indicator is made INVISIBLE as well. Fragments of disabled modules are
        // null, hence the checks.
        if ((currentIndex == 0) && configInfo.isSportEnabled()) {
            setTabBackground(sportImg, R.drawable.detia_btn_selected_page);
            sleepImg.setVisibility(View.INVISIBLE);
            heartRateImg.setVisibility(View.INVISIBLE);

            if (!configInfo.isSleepEnabled() && !configInfo.isHeartRateEnabled()) {
                sportImg.setVisibility(View.INVISIBLE);
            } else {
                sportImg.setVisibility(View.VISIBLE);
            }
            if (null != sportFragment) {
                sportFragment.onTabSelected(currentIndex);
            }
        } else if (((configInfo.isSportEnabled() ? 1 : 0) == currentIndex) && configInfo.isHeartRateEnabled()) {
            setTabBackground(heartRateImg, R.drawable.detia_btn_selected_page);
            sportImg.setVisibility(View.INVISIBLE);
            if (!configInfo.isSportEnabled() && !configInfo.isSleepEnabled()) {
                heartRateImg.setVisibility(View.INVISIBLE);
            } else {
                heartRateImg.setVisibility(View.VISIBLE);
            }
            sleepImg.setVisibility(View.INVISIBLE);
            if (null != heartRateFragment) {
                heartRateFragment.onTabSelected(currentIndex);
            }
        } else if (configInfo.isSleepEnabled()) {
            setTabBackground(sleepImg, R.drawable.detia_btn_selected_page);
            sportImg.setVisibility(View.INVISIBLE);
            heartRateImg.setVisibility(View.INVISIBLE);
            if (!configInfo.isSportEnabled() && !configInfo.isHeartRateEnabled()) {
                sleepImg.setVisibility(View.INVISIBLE);
            } else {
                sleepImg.setVisibility(View.VISIBLE);
            }
            if (null != sleepFragment) {
                sleepFragment.onTabSelected(currentIndex);
            }
        }
    }

    /**
     * View.setBackground was added in API level 16; the annotation suppresses lint's check for
     * that call.
     */
    @SuppressLint("NewApi")
    public void setTabBackground(View view, int id) {
        // A null view is ignored, so the background is only set on views that were found.
        if (null != view) {
            view.setBackground(getResources().getDrawable(id));
        }
    }

    /*
     * 初始化所有Fragment
     */
    public void initFragments() {
        viewPager = (CustomCanScrollViewPager) findViewById(R.id.main_viewpager);
        // Pages go in the fixed order sport, heart rate, sleep, and only for enabled modules;
        // updateTabSelection's index checks assume this order.
        List<Fragment> fm = new ArrayList<Fragment>();
        if (configInfo.isSportEnabled()) {
            sportFragment = new SportDetailFragment();
            fm.add(sportFragment);
        }
        if (configInfo.isHeartRateEnabled()) {
            heartRateFragment = new HeartRateDetailFragment();
            fm.add(heartRateFragment);
        }
        if (configInfo.isSleepEnabled()) {
            sleepFragment = new SleepDetailFragment();
            fm.add(sleepFragment);
        }

        // Uses the support fragment manager, matching the support Fragment list.
        DetailPagerAdapter detailPagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fm);
        viewPager.setAdapter(detailPagerAdapter);
    }

    /**
     * XML id of local view
     *
     * @return XML id of local view
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_data_detail;
    }

}
