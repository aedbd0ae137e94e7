package com.huawei.bone.service;

// WIP shell
public class SportTypesCallback {
}
