package com.huawei.bone.sns.image;

public class ImageNameUtil {
}
