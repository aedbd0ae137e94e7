/*
 * Stores the Bluetooth headset and A2DP profile proxies in PhoneService's hfpService and
 * a2dpService fields when Android connects them. The matching field is cleared when a proxy goes
 * away, and other profiles are ignored.
 */
package com.huawei.bone.service;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

/**
 * Keeps the headset (HFP) and A2DP profile proxies while Android holds them.
 */
class ProfileServiceListener implements BluetoothProfile.ServiceListener {

    private final PhoneService service;

    ProfileServiceListener(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (profile == BluetoothProfile.HEADSET) {
            // The cast holds because Android delivers a BluetoothHeadset proxy for the HEADSET
            // profile.
            service.hfpService = (BluetoothHeadset) proxy;
        } else if (profile == BluetoothProfile.A2DP) {
            service.a2dpService = (BluetoothA2dp) proxy;
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.HEADSET) {
            // Setting the field to null lets other code check for null before it uses a proxy that
            // Android has withdrawn.
            service.hfpService = null;
        } else if (profile == BluetoothProfile.A2DP) {
            service.a2dpService = null;
        }
    }
}
