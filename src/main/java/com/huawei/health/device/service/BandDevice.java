package com.huawei.health.device.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.fenda.hwbracelet.protocol.BraceletMessage;

/**
 * The band as the phone service hands it to a screen: its connection state and the commands and
 * raw data sent to it. The band itself is a device; what is sent goes to BandManager's link.
 */
public class BandDevice {

    /** Connection state of a band that is connected, as the band SDK numbers it. */
    public static final int STATE_CONNECTED = 2;

    private final IBinder binder;

    public BandDevice(IBinder binder) {
        this.binder = binder;
    }

    public IBinder getBinder() {
        return binder;
    }

    /** 2 while the band is connected, 0 otherwise; fails when the phone service has gone. */
    public int getConnectionState() throws RemoteException {
        if (binder != null && !binder.isBinderAlive()) {
            throw new RemoteException("phone service is gone");
        }
        return BandManager.getConnectionState();
    }

    public void setMode(BraceletMessage mode) throws RemoteException {
        sendCommand(mode);
    }

    public void sendCommand(BraceletMessage message) throws RemoteException {
        sendData(message.getBytes());
    }

    public void sendData(byte[] data) throws RemoteException {
        if (getConnectionState() != STATE_CONNECTED) {
            throw new RemoteException("band not connected");
        }
        BandManager.send(this, data);
    }
}
