package com.huawei.datadevicedata.callback;

/**
 * The answer of a B1 or B2 band (through the wearable service) to one command: 0 and the data
 * it returned, or an error code.
 */
public interface IDeviceDataCallback {

    void onResult(int errorCode, Object data);
}
