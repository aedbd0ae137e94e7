package com.huawei.bone.sns.logic;

public class PhotoAction {
}
