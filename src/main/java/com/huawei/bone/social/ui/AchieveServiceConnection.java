package com.huawei.bone.social.ui;

public class AchieveServiceConnection {
}
