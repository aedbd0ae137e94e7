package com.huawei.datadevicedata.datatypes;

// WIP shell
public class BluetoothFeatureState {
}
