package com.huawei.bone.sns.ui.loading;

public class LoadingHelper {
}
