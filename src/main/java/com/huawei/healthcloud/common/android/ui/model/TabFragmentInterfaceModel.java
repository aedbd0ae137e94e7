package com.huawei.healthcloud.common.android.ui.model;

import android.support.v4.app.Fragment;

/**
 * 定义tab型Fragment的各个属性.
 * 
 */
public class TabFragmentInterfaceModel {

    /**
     * 本tab所对应的View的id.
     */
    private int mTabViewId = -1;

    /**
     * 本tab所对应的text的id.
     */
    private int mTabTextViewId = -1;

    /**
     * 本tab所对应的text显示的名字.
     */
    private int mTabNameStringId = -1;

    /**
     * Tab型的Fragment对象.
     */
    private Fragment mFragment = null;

    /**
     * 需要在返回main界面不能进入该界面时需要显示的内容.
     */
    private Object mExtraInfor = null;

    /**
     * 构造函数.
     * 
     * @param tabViewId
     *            tab操作的id.
     * @param tabTextViewId
     *            tab内容的id.
     * @param tabNameStringId
     *            tab的名字的id.
     * @param fragment
     *            tab所对应的fragment对象.
     * 
     */
    public TabFragmentInterfaceModel(int tabViewId, int tabTextViewId, int tabNameStringId, Fragment fragment) {
        // This is the only constructor, so the -1 initializers are always overwritten; nothing
        // here rejects -1 or other invalid ids passed in.
        this.mTabViewId = tabViewId;
        this.mTabTextViewId = tabTextViewId;
        this.mTabNameStringId = tabNameStringId;
        this.mFragment = fragment;
    }

    /**
     * mTabViewId getting method.
     * 
     * @return the mTabViewId
     */
    public int getmTabViewId() {
        return mTabViewId;
    }

    /**
     * mTabTextViewId getting method.
     * 
     * @return the mTabTextViewId
     */
    public int getmTabTextViewId() {
        return mTabTextViewId;
    }

    /**
     * mTabNameStringId getting method.
     * 
     * @return the mTabNameStringId
     */
    public int getmTabNameStringId() {
        return mTabNameStringId;
    }

    /**
     * mFragment getting method.
     * 
     * @return the mFragment
     */
    public Fragment getmFragment() {
        // The model holds the fragment instance itself, keeping it reachable for as long as the
        // model is referenced.
        return mFragment;
    }

    /**
     * mExtraInfor get method.
     * 
     * @return 返回mExtraInfor
     */
    public Object getmExtraInfor() {
        return mExtraInfor;
    }

    @Override
    public String toString() {
        return "TabFragmentInterfaceModel [mTabViewId=" + mTabViewId + ", mTabTextViewId=" + mTabTextViewId + ", mTabNameStringId=" + mTabNameStringId + ", mFragment=" + mFragment
                + ", mExtraInfor=" + mExtraInfor + "]";
    }
}
