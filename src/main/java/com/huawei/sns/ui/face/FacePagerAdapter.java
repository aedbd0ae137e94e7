/*
 * Serves a fixed list of prebuilt page views to a ViewPager; each page view is also the key the
 * pager gets back for that page.
 */
package com.huawei.sns.ui.face;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the face picker's pager, one view a page.
 */
class FacePagerAdapter extends PagerAdapter {
    private final FacesLinerLayout layout;
    private final List<View> pages;

    FacePagerAdapter(FacesLinerLayout layout, List<View> pages) {
        this.layout = layout;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity test is enough because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page that is already attached is not added again, since adding a view that has a
        // parent throws.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached and stays in pages, so it can be added again later.
        container.removeView((View) object);
    }
}
