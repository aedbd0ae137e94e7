package com.huawei.bone.sns.view.loading;

public class LoadingHelper {
}
