package com.huawei.healthcloud.common.android.ui.model;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * 定义activity台上中Fragment的各个属性.
 * 
 */
public class FragmentActivityInterfaceModel {

    /**
     * Fragment所放置在的ViewPage的Id.
     */
    private int mViewPageId = -1;

    /**
     * Activity的类型定义，0代表普通的activity，1代表包含tabhost
     */
    private int mType = 0;

    /**
     * 非Tab型的Fragment对象.
     */
    private Fragment mFragment = null;

    /**
     * 如果本activity包含tabhost，该键存在，否则为null.
     */
    private List<TabFragmentInterfaceModel> mTabList = null;

    /**
     * 构造函数.
     * 
     * @param viewPageId
     *            Fragment所放置在的ViewPage的Id.
     * @param type
     *            Activity的类型定义，0代表普通的activity，1代表包含tabhost
     * @param fragment
     *            非Tab型的Fragment对象.
     * @param tabList
     *            如果本activity包含tabhost，该键存在，否则为null.
     * 
     */
    public FragmentActivityInterfaceModel(int viewPageId, int type, Fragment fragment, List<TabFragmentInterfaceModel> tabList) {
        // This is the only constructor, so the field initializers (-1, 0, null) are always
        // overwritten. Nothing ties type to the other arguments: fragment is meant for
        // ActivityType.NORMAL and tabList for ActivityType.TAB, and the unused one may be null.
        this.mViewPageId = viewPageId;
        this.mType = type;
        this.mFragment = fragment;
        this.mTabList = tabList;
    }

    /**
     * mViewPageId getting method.
     * 
     * @return the mViewPageId
     */
    public int getmViewPageId() {
        return mViewPageId;
    }

    /**
     * mType getting method.
     * 
     * @return the mType
     */
    public int getmType() {
        return mType;
    }

    /**
     * mFragment getting method.
     * 
     * @return the mFragment
     */
    public Fragment getmFragment() {
        return mFragment;
    }

    /**
     * mTabList getting method.
     * 
     * @return the mTabList
     */
    public List<TabFragmentInterfaceModel> getmTabList() {
        // The list is returned as stored, not copied, so edits by whoever passed it in show
        // through here.
        return mTabList;
    }

    @Override
    public String toString() {
        return "FragmentActivityInterfaceModel [mViewPageId=" + mViewPageId + ", mType=" + mType + ", mFragment=" + mFragment + ", mTabList=" + mTabList + "]";
    }

    /**
     * Activity的类型的小定义.
     * 
     */
    public static final class ActivityType {
        /**
         * These values match the 0/1 meanings on mType, which is a plain int, so other values are
         * not rejected.
         */
        public static final int NORMAL = 0;

        public static final int TAB = 1;
    }
}
