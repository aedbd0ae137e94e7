/*
 * Holds the inputs of one data request: an IModuleType that selects how the result is parsed, and
 * an arbitrary data object. DataRequestModel carries it alongside the request code and handler.
 * The constructor sets both values and there are no setters.
 */
package com.huawei.healthcloud.common.android.ui.model;

import java.io.Serializable;

/**
 * 数据请求的参数.
 * 
 */
public class RequestParameter implements Serializable {

    private static final long serialVersionUID = 4316154706459853425L;

    /**
     * 结果的解析类型.
     */
    private IModuleType mParseModuleType;

    /**
     * 属性数据.
     */
    private Object mData;

    /**
     * RequestParameter的构造方法.
     * 
     * @param parseModuleType
     *            结果的解析类型
     * @param data
     *            属性数据
     */
    public RequestParameter(IModuleType parseModuleType, Object data) {
        // Neither argument is checked; a null parse type or data object is stored and returned as
        // is.
        this.mParseModuleType = parseModuleType;
        this.mData = data;
    }

    /**
     * mParseModuleType get method.
     * 
     * @return 返回mParseModuleType
     */
    public IModuleType getmParseModuleType() {
        return mParseModuleType;
    }

    /**
     * mData get method.
     * 
     * @return 返回mData
     */
    public Object getmData() {
        return mData;
    }

    @Override
    public String toString() {
        return "RequestParameter [mParseModuleType=" + mParseModuleType + ", mData=" + mData + "]";
    }
}
