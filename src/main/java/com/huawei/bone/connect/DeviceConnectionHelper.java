package com.huawei.bone.connect;

// WIP shell
public class DeviceConnectionHelper {
}
