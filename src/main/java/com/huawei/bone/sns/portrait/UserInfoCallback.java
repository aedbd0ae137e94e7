package com.huawei.bone.sns.portrait;

/**
 * Gets the picked and cropped portrait.
 */
public interface UserInfoCallback {
    void onCropComplete(PortraitAction action, byte[] imageBuffer);
}
