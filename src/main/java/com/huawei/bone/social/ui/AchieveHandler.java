package com.huawei.bone.social.ui;

public class AchieveHandler {
}
