package com.huawei.bone.sns.ui;

public class OkHeightListener {
}
