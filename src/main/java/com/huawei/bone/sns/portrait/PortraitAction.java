package com.huawei.bone.sns.portrait;

public class PortraitAction {
}
