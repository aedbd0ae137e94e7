package com.huawei.bone.service;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The service's main-thread messages: 1 connect timeout, 2 anti-lost reminder, 3 reconnect
 * (arg1 type, arg2 source, obj device), 4 weather (by arg1), 5 HID check (arg1 type, obj device),
 * 6 read the band's info after a connect, 7 tell others the phone step state, 9 tell others the
 * sport data after a sync.
 */
class MainHandler extends Handler {

    private final PhoneService service;

    MainHandler(PhoneService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                service.connectDeviceTimeOut();
                break;
            case 2:
                service.showAntiLostRemindDialog(service.context);
                break;
            case 3:
                service.reconnectBLEDeviceDelay(msg.arg1, msg.arg2, (BluetoothDevice) msg.obj);
                break;
            case 4:
                service.dispatchMessage(msg);
                break;
            case 5:
                service.reVerifyHIDConnectStatus(msg.arg1, (BluetoothDevice) msg.obj);
                break;
            case 6:
                if (service.apiUtils != null) {
                    service.requestDeviceInfo();
                }
                break;
            case 7:
                service.sendPhoneStepCounterState2Others();
                break;
            case 9:
                service.sendSportData2Others();
                break;
            default:
                break;
        }
    }
}
