/*
 * Bundles one data request from an activity or fragment: an integer request code, a
 * RequestParameter, and the Handler that takes the result back to the calling thread once a worker
 * thread finishes. The constructor sets all three fields. There are no setters, so each instance
 * stays fixed after construction.
 */
package com.huawei.healthcloud.common.android.ui.model;

import android.os.Handler;

/**
 * Activity/fragment中DATA数据请求的封装类.
 * 
 */
public class DataRequestModel {

    /**
     * 子线程完成数据请求后，返回调用进程的对象.
     */
    private Handler mHandler;

    /**
     * 请求标识符.
     */
    private int mRequestCode;

    /**
     * 请求的参数.
     */
    private RequestParameter mParameter;

    /**
     * mHandler的GET方法.
     * 
     * @return 返回mHandler
     */
    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * mRequestCode的GET方法.
     * 
     * @return 返回mRequestCode
     */
    public int getmRequestCode() {
        return mRequestCode;
    }

    /**
     * mParameter get method.
     * 
     * @return 返回mParameter
     */
    public RequestParameter getmParameter() {
        return mParameter;
    }

    /**
     * 数据请求封装类的构造方法.
     * 
     * @param requestCode
     *            请求标识符
     * @param para
     *            请求的参数
     * @param handler
     *            子线程完成数据请求后，返回调用进程的对象
     */
    public DataRequestModel(int requestCode, RequestParameter para, Handler handler) {

        // No argument is checked, so a null parameter or handler is stored and later returned by
        // the getters as is.
        this.mRequestCode = requestCode;
        this.mParameter = para;
        this.mHandler = handler;
    }

    @Override
    public String toString() {
        // The output includes the parameter's and handler's own toString results, so its content
        // depends on RequestParameter.toString.
        return "DataRequestModel [mRequestCode=" + mRequestCode + ", mParameter=" + mParameter + ", mHandler=" + mHandler + "]";
    }
}
