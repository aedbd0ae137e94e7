package com.huawei.bone.sns.portrait;

public interface UserInfoCallback {
}
