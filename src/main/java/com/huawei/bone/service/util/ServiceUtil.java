package com.huawei.bone.service.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.bone.remote.PhoneServiceStub;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.common.util.DeviceUtil;
import com.huawei.datadevicedata.datatypes.IWearableService;
import com.huawei.phone.service.client.IPhoneService;
import com.huawei.phone.service.client.IPhoneServiceCallback;
import com.huawei.wearable.api.callback.ConnectionStateListener;

/**
 * A screen's hold on the services that reach the band, once it is bound to the phone service:
 * the phone service's client (N1, B0 and B3 bands) and the wearable service (B1 and B2 bands, which
 * this app does not bind: null), the selected band type, and the band's connection.
 */
public class ServiceUtil {

    public IWearableService wearableService;

    public IPhoneService phoneService;

    private final Context context;

    private final DeviceManager deviceManager;

    /**
     * @param binder the phone service's binder; a client is made for it when it is the band
     *            link's (PhoneServiceStub), else phoneService stays null
     */
    public ServiceUtil(Context context, IBinder binder) {
        this.context = context;
        this.deviceManager = DeviceManager.getInstance(context);
        this.wearableService = null;
        this.phoneService = binder instanceof PhoneServiceStub
                ? new PhoneServiceClient(context, (PhoneServiceStub) binder, deviceManager) : null;
    }

    public int getSelectDeviceType() {
        return DeviceUtil.getSelectDeviceType(context);
    }

    /** 2 while the band is connected. */
    public int getConnectionState() {
        return deviceManager.getConnectionState();
    }

    /** The band the app is linked with. */
    public BluetoothDevice getConnectedDevice() {
        BluetoothDevice device = deviceManager.getBluetoothDevice();
        if (device == null) {
            String mac = DeviceUtil.getDeviceMac(context);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && mac != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
                device = adapter.getRemoteDevice(mac);
            }
        }
        return device;
    }

    /** The phone service as a screen uses it: commands go out on the band link, replies come back. */
    static final class PhoneServiceClient implements IPhoneService {

        private final Context context;

        private final PhoneServiceStub service;

        private final DeviceManager deviceManager;

        PhoneServiceClient(Context context, PhoneServiceStub service, DeviceManager deviceManager) {
            this.context = context;
            this.service = service;
            this.deviceManager = deviceManager;
        }

        @Override
        public void autoConnectDevice() {
            service.connectDevice(DeviceUtil.getDeviceMac(context));
        }

        @Override
        public void sendData(byte[] data) throws RemoteException {
            deviceManager.getPhoneService().sendCommand(data);
        }

        @Override
        public void registerCallback(IPhoneServiceCallback callback) {
            if (callback != null) {
                service.registerConnectionStateListener(new CallbackListener(callback));
            }
        }

        @Override
        public void configDeviceDone() {
            service.syncData("");
        }

        @Override
        public boolean isHfpConnected(BluetoothDevice device) {
            return isProfileConnected(BluetoothProfile.HEADSET);
        }

        @Override
        public boolean isA2dpConnected(BluetoothDevice device) {
            return isProfileConnected(BluetoothProfile.A2DP);
        }

        private static boolean isProfileConnected(int profile) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null
                    && adapter.getProfileConnectionState(profile) == BluetoothProfile.STATE_CONNECTED;
        }
    }

    /** Hands the band link's news to a screen's callback. */
    static final class CallbackListener extends Binder implements ConnectionStateListener {

        private final IPhoneServiceCallback callback;

        CallbackListener(IPhoneServiceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSyncResult(int result) {
        }

        @Override
        public void onConnectionStateChanged(int state, boolean fromUser) {
            callback.onConnectionStateChanged(state);
        }

        @Override
        public void onDataReceived(int length, byte[] data) {
            callback.onDataReceived(length, data);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
