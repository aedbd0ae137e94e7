/*
 * Sets the layout named by getLayoutId, then setupTabs wires a ViewPager to a list of TabItems.
 * The pager adapter hands out each tab's fragment, a click on a tab view moves the pager to its
 * page, and a page change marks only that page's tab view selected. setupTabs must run after
 * onCreate has set the content view, because it looks up the pager and tab views by id.
 */
package com.huawei.bone.sns.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.bone.sns.ui.tab.TabItem;

import java.util.List;

/**
 * A friends screen of pages, one a tab: a tap on a tab's view shows its page, and the shown page's
 * tab is selected.
 */
public abstract class BaseTabActivity extends FragmentActivity {

    public abstract int getLayoutId();

    /** The height of the title above the tabs, in pixels. */
    protected int getTitleBarHeight() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected final void setupTabs(int pagerId, final List<TabItem> tabs) {
        final ViewPager pager = (ViewPager) findViewById(pagerId);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).fragment;
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        for (int i = 0; i < tabs.size(); i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int page = i;
            View tab = findViewById(tabs.get(i).tabViewId);
            // A tab whose view id is not in the layout gets no listener; its page can still be
            // reached by swiping.
            if (tab != null) {
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(page);
                    }
                });
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(tabs, position);
            }
        });
        // Marks the first tab selected at start, since onPageSelected does not fire for the
        // initial page.
        select(tabs, 0);
    }

    private void select(List<TabItem> tabs, int position) {
        for (int i = 0; i < tabs.size(); i++) {
            View tab = findViewById(tabs.get(i).tabViewId);
            if (tab != null) {
                tab.setSelected(i == position);
            }
        }
    }
}
