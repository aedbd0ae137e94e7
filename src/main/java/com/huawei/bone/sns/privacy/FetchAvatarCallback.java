package com.huawei.bone.sns.privacy;

public class FetchAvatarCallback {
}
