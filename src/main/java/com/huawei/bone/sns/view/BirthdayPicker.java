package com.huawei.bone.sns.view;

public class BirthdayPicker {
}
