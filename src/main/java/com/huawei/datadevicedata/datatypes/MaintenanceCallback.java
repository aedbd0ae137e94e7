package com.huawei.datadevicedata.datatypes;

/** The answer to a request for the band's maintenance (log) file: 0 and the file, or an error. */
public interface MaintenanceCallback {

    void onMaintenanceFile(int errorCode, Object file);
}
