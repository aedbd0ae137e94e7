package com.huawei.datadevicedata.datatypes;

import android.bluetooth.BluetoothAdapter;

/** Which Bluetooth profiles the phone offers the band; all need a Bluetooth adapter. */
public class BluetoothFeatureState {

    private final boolean hasAdapter = BluetoothAdapter.getDefaultAdapter() != null;

    public boolean getPbap() {
        return hasAdapter;
    }

    public boolean getHfp() {
        return hasAdapter;
    }

    public boolean getA2dp() {
        return hasAdapter;
    }

    public boolean getHid() {
        return hasAdapter;
    }
}
