package com.huawei.datadevicedata.datatypes;

import android.os.IInterface;
import android.os.RemoteException;

/** A client told the result of each sync (0 done, negative an error). */
public interface ApiCallback extends IInterface {

    void onSyncResult(int result) throws RemoteException;
}
