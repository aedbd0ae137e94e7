/*
 * Drives BleService's request queue from the GATT callbacks. Every completed read or write,
 * whatever its status, moves the queue on, and a disconnect empties the queue before the client is
 * closed.
 */
package com.huawei.af500.baseband;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

/**
 * BleService's GATT events: each finished operation lets the next queued one start, a value that
 * the band notifies goes to the handler registered for it, and a lost connection closes the GATT
 * client.
 */
class BleGattCallback extends BluetoothGattCallback {

    private final BleService service;

    BleGattCallback(BleService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Status is not checked here: any move to STATE_DISCONNECTED tears the connection down.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // The queue is cleared first so that no pending request is sent to a client that is
            // about to be closed.
            service.clearRequestQueue();
            service.closeGatt();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Status is ignored, so a failed write still moves the queue on rather than stalling it.
        service.processNextRequest();
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        service.processNextRequest();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        service.processNextRequest();
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        service.processNextRequest();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications are routed by the pair of service UUID and characteristic UUID, so the
        // same characteristic UUID under two services reaches two different handlers.
        service.gattClient.notify(characteristic.getService().getUuid(), characteristic.getUuid(),
                characteristic.getValue());
    }
}
