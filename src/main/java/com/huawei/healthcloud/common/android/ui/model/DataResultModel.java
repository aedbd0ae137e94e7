/*
 * Carries a request's outcome back to the caller: the request code it answers, a status from
 * ResultCode, and an arbitrary result object. It is Serializable, and its fields are set once in
 * the constructor and then only read through getters.
 */
package com.huawei.healthcloud.common.android.ui.model;

import java.io.Serializable;

/**
 * Activity/fragment中DATA数据返回的封装类.
 * 
 */
public class DataResultModel implements Serializable {

    /**
     * A fixed serial version keeps streams written by one build readable by another, as long as
     * the field layout still matches.
     */
    private static final long serialVersionUID = 5768129369065764398L;

    /**
     * 处理结果的状态类型.
     * 
     */
    public final static class ResultCode {

        // 处理成功
        public static final int SUCCESS = 0;

        // 延迟回调
        public static final int DELAY_RETURN = 1;

        // 处理失败
        public static final int FAILURE = 2;

        // 请求为null
        public static final int REQUEST_NULL = 3;

        // 请求无法识别
        public static final int NOT_SUPPORT_REQUEST = 4;

        // 解析模块不存在
        public static final int PARSE_MODULE_NOT_EXIT = 5;

        // 参数不完整
        public static final int PARAMETER_NOT_COMPLETE = 6;
    }

    /**
     * 请求标识符.
     */
    private int mRequestCode;

    /**
     * 处理结果.
     */
    private int mResultCode;

    /**
     * 结果数据对象.
     */
    private Object mObj;

    /**
     * Receive DATA封装类的构造方法.
     * 
     * @param requestCode
     *            请求标识符
     * @param resultCode
     *            处理结果
     * @param obj
     *            结果数据对象
     */
    public DataResultModel(int requestCode, int resultCode, Object obj) {

        // Neither code is checked, and resultCode may be any int, so readers must compare it
        // against the ResultCode constants themselves.
        this.mRequestCode = requestCode;
        this.mResultCode = resultCode;
        // mObj is a non-transient Object field, so serializing this model fails with
        // NotSerializableException unless obj is serializable or null.
        this.mObj = obj;
    }

    /**
     * 获取请求标识符.
     * 
     * @return 请求标识符
     */
    public int getRequestCode() {
        return mRequestCode;
    }

    /**
     * 获取处理结果.
     * 
     * @return 处理结果
     */
    public int getResultCode() {
        return mResultCode;
    }

    /**
     * 获取结果数据对象.
     * 
     * @return 结果数据对象
     */
    public Object getObj() {
        return mObj;
    }

    @Override
    public String toString() {
        return "DataResultModel [mRequestCode=" + mRequestCode + ", mResultCode=" + mResultCode + ", mObj=" + mObj + "]";
    }
}
