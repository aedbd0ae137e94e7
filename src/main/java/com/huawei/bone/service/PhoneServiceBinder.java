/*
 * Gives remote clients PhoneService over the PhoneServiceStub binder, so they can read the link
 * state, start a sync, connect or disconnect the bound band or a temporary device, and register
 * listeners and callbacks. Each method passes its arguments straight to one PhoneService method
 * and returns that method's answer. The binder keeps no state of its own beyond the service it was
 * built with.
 */
package com.huawei.bone.service;

import android.bluetooth.BluetoothDevice;

import com.huawei.bone.remote.PhoneServiceStub;
import com.huawei.datadevicedata.datatypes.ApiCallback;
import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.wearable.api.callback.ConnectionStateListener;

/**
 * The band link's binder: each call is passed to the service.
 */
class PhoneServiceBinder extends PhoneServiceStub {

    private final PhoneService service;

    PhoneServiceBinder(PhoneService service) {
        this.service = service;
    }

    @Override
    public int getConnectionState() {
        // Queries such as the link state and the device lookups return the service's answer
        // directly.
        return service.getConnectionStateInternal();
    }

    @Override
    public void syncData(String deviceIMEI) {
        // Sync, disconnect and temporary-device requests go to the service's post methods.
        service.postSyncData(deviceIMEI);
    }

    @Override
    public void connectDevice(String mac) {
        service.connectDeviceByMac(mac);
    }

    @Override
    public void disconnectDevice() {
        service.postDisconnectDevice();
    }

    @Override
    public void connectTempDevice(String mac, int type, ConnectionStateListener listener) {
        service.postConnectTempDevice(mac, type, listener);
    }

    @Override
    public void disconnectTempDevice(boolean isRealStop, int type, ConnectionStateListener listener) {
        service.postDisconnectTempDevice(isRealStop, type, listener);
    }

    @Override
    public void registerConnectionStateListener(ConnectionStateListener listener) {
        // Connection-state listeners, API callbacks and connect-status callbacks each have their
        // own register and unregister pair in the service.
        service.registerCallBack(listener);
    }

    @Override
    public void unregisterConnectionStateListener(ConnectionStateListener listener) {
        service.unregisterCallBack(listener);
    }

    @Override
    public void registerApiCallback(ApiCallback callback) {
        service.registerApiCallBackInternal(callback);
    }

    @Override
    public void unregisterApiCallback(ApiCallback callback) {
        service.unregisterApiCallBackInternal(callback);
    }

    @Override
    public void registerConnectStatusCallback(DeviceDataCallback callback) {
        service.registerRemoteConnectStatusCallback(callback);
    }

    @Override
    public void unregisterConnectStatusCallback(DeviceDataCallback callback) {
        service.unregisterRemoteConnectStatusCallback(callback);
    }

    /** The paired band the phone is linked to (a talk band: the one whose headset link is up). */
    @Override
    public BluetoothDevice getConnectedDevice() {
        return service.getBondedDeviceInternal();
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        // Returns the same device as getConnectedDevice, because both call
        // getBondedDeviceInternal.
        return service.getBondedDeviceInternal();
    }

    @Override
    public void disconnect(int deviceType) {
        // Any deviceType leads to the same call that disconnectDevice makes.
        service.postDisconnectDevice();
    }
}
