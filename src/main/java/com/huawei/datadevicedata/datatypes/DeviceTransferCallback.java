package com.huawei.datadevicedata.datatypes;

/**
 * Hears a file (the band's new firmware) being sent to the band: how far it got, and how it ended.
 */
public interface DeviceTransferCallback {

    /** @param percent 0 to 100 of the file sent */
    void onTransferProgress(int percent);

    void onTransferSuccess();

    /** @param errorCode -2 the band is not connected, -3 no file, -5 the sending failed, -8 cancelled */
    void onTransferFailed(int errorCode);
}
