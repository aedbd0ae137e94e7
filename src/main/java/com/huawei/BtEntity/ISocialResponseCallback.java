/*
 * Callback that receives a finished social response as its base model type.
 */
package com.huawei.BtEntity;

public interface ISocialResponseCallback {
    void onResponse(SocialBaseEntityModel entityModel);
}
