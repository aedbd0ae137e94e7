package com.huawei.datadevicedata.callback;

/**
 * The answer to one request sent to the band: the data it returned, or an error code and text.
 */
public interface DataListener {

    void onSuccess(Object data);

    void onFailure(int errorCode, String errorMessage);
}
