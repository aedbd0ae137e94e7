/*
 * Immutable holder of a data object tagged either by a string type or by an integer type id. Each
 * constructor sets only one tag, leaving the other at null or 0.
 */
package com.huawei.healthcloud.cardui.model;

import java.io.Serializable;

public class NormalInforModel implements Serializable {
    /**
     * mData is declared Object, so Java serialization of an instance fails unless the held value
     * is Serializable.
     */
    private static final long serialVersionUID = 4863006272330423976L;
    //类型标识
    private String mType = null;
    //类型ID
    private int mTypeId = 0;
    //数据
    private Object mData = null;

    /**
     * 通用信息模型
     *
     * @param type 数据类型
     * @param data 数据
     */
    public NormalInforModel(String type, Object data) {
        mType = type;
        mData = data;
    }

    /**
     * 通用信息模型
     *
     * @param typeId    数据类型ID
     * @param inforData 数据
     */
    public NormalInforModel(int typeId, Object inforData) {
        mTypeId = typeId;
        mData = inforData;
    }

    public String getmType() {
        return mType;
    }

    /**
     * BaseCardHandler reads this value and appends it to its error toast only when it is a String.
     */
    public Object getmData() {
        return mData;
    }

    public int getmTypeId() {
        return mTypeId;
    }

    @Override
    public String toString() {
        return "NormalInforModel [mType=" + mType + ", mTypeId=" + mTypeId
                + ", mData=" + mData + "]";
    }
}
