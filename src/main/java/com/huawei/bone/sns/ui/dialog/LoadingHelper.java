package com.huawei.bone.sns.ui.dialog;

public class LoadingHelper {
}
