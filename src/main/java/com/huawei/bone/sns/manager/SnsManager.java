package com.huawei.bone.sns.manager;

public class SnsManager {
}
