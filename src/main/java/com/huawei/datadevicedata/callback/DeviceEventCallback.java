package com.huawei.datadevicedata.callback;

// WIP shell
public class DeviceEventCallback {
}
