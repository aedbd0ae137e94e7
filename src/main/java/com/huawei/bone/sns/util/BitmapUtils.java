package com.huawei.bone.sns.util;

public class BitmapUtils {
}
