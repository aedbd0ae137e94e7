package com.huawei.bone.social.ui;

public interface ProfileView {
}
