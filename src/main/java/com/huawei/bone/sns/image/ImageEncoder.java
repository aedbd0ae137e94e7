package com.huawei.bone.sns.image;

public class ImageEncoder {
}
