package com.huawei.bone.sns.hwActivity;

public class ActivityHandler {
}
