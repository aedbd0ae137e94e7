/*
 * A base callback that routes each social response by its model class to one of three hooks. Each
 * hook does nothing unless a subclass overrides it.
 */
package com.huawei.bone.service;

import android.graphics.Bitmap;

import com.huawei.BtEntity.ISocialResponseCallback;
import com.huawei.BtEntity.SocialBaseEntityModel;
import com.huawei.BtEntity.SocialFriendsRankingEntityModel;
import com.huawei.BtEntity.SocialHeadImageEntityModel;
import com.huawei.btsocialshare.SocialFriendRankingInfo;

import java.util.List;

/**
 * Turns a social service answer into the call W1SocialService overrides: retCode 0 is a
 * success (message the answer's message), any other a failure (message the code as text).
 */
abstract class SocialActionCallback implements ISocialResponseCallback {

    @Override
    public void onResponse(SocialBaseEntityModel model) {
        // A null model counts as a failure and gets the message "-1".
        boolean ok = model != null && model.retCode == 0;
        // For example, retCode 0 gives the model's retMsg, and retCode 5 gives the message "5".
        String message = model == null ? "-1" : ok ? model.retMsg : String.valueOf(model.retCode);
        // instanceof is false for null, so a null model falls through to onGetFriendList with null
        // data.
        if (model instanceof SocialHeadImageEntityModel) {
            onGetHeadImage(ok, message, ((SocialHeadImageEntityModel) model).headBitmap);
        } else if (model instanceof SocialFriendsRankingEntityModel) {
            onGetFriendRanking(ok, message, ((SocialFriendsRankingEntityModel) model).friendRankList);
        } else {
            // Any model that is neither a head image nor a ranking ends up here, so this hook can
            // receive other response types too.
            onGetFriendList(ok, message, model);
        }
    }

    public void onGetFriendList(boolean ret, String message, SocialBaseEntityModel data) {
    }

    public void onGetHeadImage(boolean ret, String message, Bitmap data) {
    }

    public void onGetFriendRanking(boolean ret, String message, List<SocialFriendRankingInfo> list) {
    }
}
