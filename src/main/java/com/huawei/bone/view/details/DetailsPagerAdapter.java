package com.huawei.bone.view.details;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.bone.ui.details.DetailsActivity;

/**
 * The adapter of the details pager: one page for each of the activity's dates, each the view that
 * the activity keeps for that position in its recycle list.
 */
class DetailsPagerAdapter extends PagerAdapter {

    private final DetailsActivity activity;

    DetailsPagerAdapter(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.getDates().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.getRecycleViewList().get(position);
        if (page != null && page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
