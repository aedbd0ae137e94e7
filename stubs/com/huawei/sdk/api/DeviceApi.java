package com.huawei.sdk.api;

// WIP shell
public class DeviceApi {
}
