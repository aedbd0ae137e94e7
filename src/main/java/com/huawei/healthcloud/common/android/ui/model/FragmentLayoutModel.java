package com.huawei.healthcloud.common.android.ui.model;

import java.io.Serializable;

/**
 * LAYOUT数据封装类.
 * 
 */
public class FragmentLayoutModel implements Serializable {

    /**
     * Changing this UID breaks deserializing earlier layout data.
     */
    private static final long serialVersionUID = -2617924310223167378L;

    /**
     * 布局文件的id.
     */
    private int mLayoutId;

    /**
     * 初始化方法参数.
     */
    private Object mExtraInfor;

    /**
     * LAYOUT数据封装类的构造方法.
     * 
     * @param layoutId
     *            布局文件的id
     * @param obj
     *            初始化方法参数
     */
    public FragmentLayoutModel(int layoutId, Object obj) {

        this.mLayoutId = layoutId;
        // mExtraInfor is a non-transient Object; serialization fails unless it is Serializable or
        // null.
        this.mExtraInfor = obj;
    }

    /**
     * mLayoutId get method.
     * 
     * @return 返回mLayoutId
     */
    public int getmLayoutId() {
        return mLayoutId;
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
        return "FragmentLayoutModel [mLayoutId=" + mLayoutId + ", mExtraInfor=" + mExtraInfor + "]";
    }
}
