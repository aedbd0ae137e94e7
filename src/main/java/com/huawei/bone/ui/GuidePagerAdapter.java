/*
 * Supplies a ViewPager with pages held in a view array, inflating an empty slot from the matching
 * layout id the first time that position is shown and reusing the view afterwards. The two guide
 * screens pass their own arrays, so inflated views land in the screen's array; prebuilt pages come
 * with a zeroed layout array that only sets the count.
 */
package com.huawei.bone.ui;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of a guide screen: one per guide layout, each inflated once into the screen's slot for
 * it; or pages made beforehand, as the home page's.
 */
class GuidePagerAdapter extends PagerAdapter
{
    private final Activity activity;

    private final int[] layouts;

    private final View[] views;

    GuidePagerAdapter(GuideActivity activity)
    {
        this(activity, activity.guideLayouts, activity.guideViews);
    }

    GuidePagerAdapter(BOneGuideActivity activity)
    {
        this(activity, activity.layoutIds, activity.guideViews);
    }

    GuidePagerAdapter(View[] pages)
    {
        // The activity is null and every layout id is 0, so inflation is reached only if a slot in
        // pages is null.
        this(null, new int[pages.length], pages);
    }

    private GuidePagerAdapter(Activity activity, int[] layouts, View[] views)
    {
        this.activity = activity;
        this.layouts = layouts;
        this.views = views;
    }

    @Override
    public int getCount()
    {
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        if (views[position] == null)
        {
            // Parent is passed for layout params but not attached (false), because the next line
            // adds it.
            views[position] = LayoutInflater.from(activity).inflate(layouts[position], container, false);
        }
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Only detaches the view; the array keeps it for the next instantiateItem at this
        // position.
        container.removeView((View) object);
    }
}
