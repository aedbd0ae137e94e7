/*
 * Reports a sport data operation's result object, or an error code with data.
 */
package com.huawei.healthcloud.cardui.amap.service;

public interface ISportDataOperateCallback {
    void onSuccess(Object result);

    void onFailure(int errorCode, Object data);
}
