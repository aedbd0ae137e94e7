package com.huawei.wearable.api.callback;

// WIP shell
public class DeviceStateListener {
}
