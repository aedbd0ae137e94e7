package com.huawei.bone.service.util;

// WIP shell
public class ServiceUtil {
}
