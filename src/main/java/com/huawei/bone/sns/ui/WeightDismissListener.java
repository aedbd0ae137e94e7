package com.huawei.bone.sns.ui;

public class WeightDismissListener {
}
