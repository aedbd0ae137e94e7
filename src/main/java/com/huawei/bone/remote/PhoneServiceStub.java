package com.huawei.bone.remote;

// WIP shell
public class PhoneServiceStub {
}
