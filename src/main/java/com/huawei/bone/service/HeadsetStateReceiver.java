package com.huawei.bone.service;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.common.util.DeviceUtil;

/**
 * When a headset-type band (B1, B2, N1) links by HFP, the service connects to it.
 */
class HeadsetStateReceiver extends BroadcastReceiver {

    private final PhoneService service;

    HeadsetStateReceiver(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
        // the band the user chose (its guide stores it before the committed type), not the type the service was created with
        int type = DeviceUtil.getSelectTempDeviceType(context);
        if (state == BluetoothProfile.STATE_CONNECTED && (type == 0 || type == 1 || type == 2 || type == 6)) {
            service.deviceType = type;
            service.connectBondedDevice();
        }
    }
}
