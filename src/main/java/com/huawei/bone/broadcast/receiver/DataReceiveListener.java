package com.huawei.bone.broadcast.receiver;

/**
 * Told when data the band reported has been saved to the database.
 */
public interface DataReceiveListener {

    void onDataSaved();
}
