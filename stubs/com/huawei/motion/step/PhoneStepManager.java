package com.huawei.motion.step;

// WIP shell
public class PhoneStepManager {
}
