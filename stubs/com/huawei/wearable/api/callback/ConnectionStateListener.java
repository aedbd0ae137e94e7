/*
 * Stand-in for the wearable health SDK (com.huawei.wearable.api.callback): the band is a device, so this
 * plain stand-in lets the app's code run without one.
 */

package com.huawei.wearable.api.callback;

import android.os.IInterface;
import android.os.RemoteException;

/** A client of the band link: the sync's result, the link's state and data from the band. */
public interface ConnectionStateListener extends IInterface {

    void onSyncResult(int result) throws RemoteException;

    void onConnectionStateChanged(int state, boolean fromUser) throws RemoteException;

    void onDataReceived(int length, byte[] data) throws RemoteException;
}
