package com.huawei.healthcloud.common.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.huawei.healthcloud.common.android.ui.model.FragmentActivityInterfaceModel;
import com.huawei.healthcloud.common.android.ui.model.TabFragmentInterfaceModel;

import java.util.List;

/**
 * A BaseActivity whose content is made of fragments. getFragmentStructure names them: NORMAL puts
 * one fragment in the container view, TAB puts the tabs' fragments in the ViewPager, one page a
 * tab, in list order; a tap on a tab's view shows its page.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    private ViewPager mViewPager;

    private List<TabFragmentInterfaceModel> mTabList;

    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivityInterfaceModel structure = getFragmentStructure();
        if (structure == null) {
            return;
        }
        if (structure.getmType() == FragmentActivityInterfaceModel.ActivityType.TAB) {
            initTabFragments(structure);
        } else if (structure.getmFragment() != null && savedInstanceState == null) {
            mFragment = structure.getmFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(structure.getmViewPageId(), mFragment).commit();
        } else if (structure.getmFragment() != null) {
            mFragment = getSupportFragmentManager().findFragmentById(structure.getmViewPageId());
        }
        initializeExtraInfor(mTabList);
        sendInforToFragment();
    }

    private void initTabFragments(FragmentActivityInterfaceModel structure) {
        mTabList = structure.getmTabList();
        View pager = findViewById(structure.getmViewPageId());
        if (mTabList == null || !(pager instanceof ViewPager)) {
            return;
        }
        mViewPager = (ViewPager) pager;
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), mTabList));
        for (int i = 0; i < mTabList.size(); i++) {
            final int page = i;
            TabFragmentInterfaceModel tab = mTabList.get(i);
            View tabView = tab.getmTabViewId() > 0 ? findViewById(tab.getmTabViewId()) : null;
            if (tabView != null) {
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(page);
                    }
                });
            }
            View tabText = tab.getmTabTextViewId() > 0 ? findViewById(tab.getmTabTextViewId()) : null;
            if (tabText instanceof TextView && tab.getmTabNameStringId() > 0) {
                ((TextView) tabText).setText(tab.getmTabNameStringId());
            }
        }
    }

    /**
     * The fragment shown now: the tab's on the pager's current page, else the single fragment.
     */
    public Fragment getCurrentFragment() {
        if (mViewPager != null && mTabList != null && mViewPager.getCurrentItem() < mTabList.size()) {
            return mTabList.get(mViewPager.getCurrentItem()).getmFragment();
        }
        return mFragment;
    }

    /**
     * Says which fragments make the screen; null leaves it without any.
     */
    public abstract FragmentActivityInterfaceModel getFragmentStructure();

    /**
     * Called once the fragments are placed, with the tabs (null for a NORMAL screen).
     */
    public abstract void initializeExtraInfor(List<TabFragmentInterfaceModel> tabList);

    /**
     * Called last in onCreate, to hand the fragments what they need.
     */
    public abstract void sendInforToFragment();

    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<TabFragmentInterfaceModel> tabs;

        TabPagerAdapter(FragmentManager fm, List<TabFragmentInterfaceModel> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).getmFragment();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }
}
