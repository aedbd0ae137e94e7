/*
 * Stand-in for the band's SDK (com.huawei.sdk.api): the band is a device, so this plain stand-in
 * lets the app's code run without one. No band answers here: a connect ends disconnected.
 */

package com.huawei.sdk.api;

/** The answer of one request to the band: 0 and its data, or an error code and null. */
public interface ResultCallback {

    int SUCCESS = 0;

    /** The band is not connected. */
    int ERROR_NOT_CONNECTED = -1;

    void onResult(int errorCode, Object data);
}
