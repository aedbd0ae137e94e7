package com.huawei.bone.social.sync;

public class SocialSyncManager {
}
