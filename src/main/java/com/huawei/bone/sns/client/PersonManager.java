package com.huawei.bone.sns.client;

public class PersonManager {
}
