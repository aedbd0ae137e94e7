package com.huawei.wearable.api.device.manager;

// WIP shell
public class HealthManager {
}
