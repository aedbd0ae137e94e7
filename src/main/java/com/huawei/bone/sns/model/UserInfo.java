package com.huawei.bone.sns.model;

public class UserInfo {
}
