/*
 * Callbacks for one HTTP transfer: start, byte progress against total size, received data,
 * completion, and each failure kind.
 */
package com.huawei.sns.util.protocol.http.utils;

public interface ISNSHttpListener 
{
    void onStarted();
    void onProgressChanged(long pTransferedData, long pTotalSize);
    void onCompleted();
    void onDataReceived(byte[] body);
    void onConnError();
    void onTimeOut();
    void onFailed(String errorMsg);
    void onCanceled();
}
