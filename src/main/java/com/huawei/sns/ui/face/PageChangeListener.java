package com.huawei.sns.ui.face;

import android.support.v4.view.ViewPager;

/**
 * Follows the face picker's pages: the placeholder pages at both ends turn back to the nearest
 * grid, and for a grid the dots and the page of face indexes (currentPage) follow.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final FacesLinerLayout layout;

    PageChangeListener(FacesLinerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        int last = layout.pages.size() - 1;
        if (position == 0) {
            layout.facesViewPager.setCurrentItem(1);
            return;
        }
        if (position == last) {
            layout.facesViewPager.setCurrentItem(last - 1);
            return;
        }
        layout.currentPage = position - 1;
        layout.updateIndicators(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
