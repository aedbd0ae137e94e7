/*
 * Serves fragments by position straight from the list it is given, which is kept as passed, not
 * copied.
 */
package com.huawei.sns.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The home screen's pages, one fragment each. */
class TabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    TabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The size is read on every call, so it follows changes made to the list.
        return fragments.size();
    }
}
