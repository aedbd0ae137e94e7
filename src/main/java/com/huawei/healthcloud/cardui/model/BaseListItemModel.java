/*
 * Serializable list-item wrapper that pairs any data object with a selected flag. The data is
 * fixed at construction, and only the flag can change afterwards.
 */
package com.huawei.healthcloud.cardui.model;

import java.io.Serializable;

public class BaseListItemModel implements Serializable {
    /**
     * mData is declared Object, so serializing an item fails unless the held object is itself
     * Serializable at runtime.
     */
    private static final long serialVersionUID = -2925054674292143919L;
    //对于是否选中的flag
    private boolean mSelected = false;
    //实际数据
    private Object mData = null;

    /**
     * 通用性的基类列表Item使用
     *
     * @param obtainData 对应的数据
     */
    public BaseListItemModel(Object obtainData) {
        // The one-argument form leaves mSelected at its false default.
        mData = obtainData;
    }

    /**
     * 包含是否选择标识
     *
     * @param selected   标识是否被选中
     * @param obtainData 对应的数据
     */
    public BaseListItemModel(boolean selected, Object obtainData) {
        mSelected = selected;
        mData = obtainData;
    }

    public boolean ismSelected() {
        return mSelected;
    }

    public Object getmData() {
        return mData;
    }

    /**
     * 设置是否被选中
     *
     * @param mSelected 是否被选择
     */
    public void setmSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    @Override
    public String toString() {
        // mData is rendered through its own toString, or as "null" when absent.
        return "BaseListItemModel [mSelected=" + mSelected + ", mData=" + mData + "]";
    }
}
