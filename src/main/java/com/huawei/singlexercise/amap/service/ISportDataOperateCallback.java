package com.huawei.singlexercise.amap.service;

/**
 * 用于处理数据保存结果反馈
 * 
 */
public interface ISportDataOperateCallback {

    /**
     * 保存成功回调
     */
    public abstract void onSuccess(Object object);

    /**
     * 保存失败回调
     * 
     * @param code
     */
    public abstract void onFailure(int code, Object object);

}
