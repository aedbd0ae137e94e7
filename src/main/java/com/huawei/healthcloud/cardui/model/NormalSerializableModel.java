/*
 * Immutable holder like NormalInforModel, tagged by a string type or an integer type id, with the
 * other tag left at null or 0.
 */
package com.huawei.healthcloud.cardui.model;

import java.io.Serializable;

public class NormalSerializableModel implements Serializable {
    private static final long serialVersionUID = 5041923900217144053L;
    //类型标识
    private String mType = null;
    //类型ID
    private int mTypeId = 0;
    //数据
    private Serializable mData = null;

    /**
     * 通用信息模型
     *
     * @param type 数据类型
     * @param data 数据
     */
    public NormalSerializableModel(String type, Serializable data) {
        mType = type;
        mData = data;
    }

    /**
     * 通用信息模型
     *
     * @param typeId    数据类型ID
     * @param inforData 数据
     */
    public NormalSerializableModel(int typeId, Serializable inforData) {
        mTypeId = typeId;
        mData = inforData;
    }

    public String getmType() {
        return mType;
    }

    /**
     * Callers get the data as Serializable and must cast it to the concrete type themselves.
     */
    public Serializable getmData() {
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
