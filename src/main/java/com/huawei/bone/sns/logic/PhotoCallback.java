package com.huawei.bone.sns.logic;

public interface PhotoCallback {
}
