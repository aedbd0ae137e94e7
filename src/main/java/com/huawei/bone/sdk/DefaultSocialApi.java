package com.huawei.bone.sdk;

import android.content.Context;

import com.huawei.BtEntity.ISocialResponseCallback;
import com.huawei.BtEntity.SocialBaseEntityModel;
import com.huawei.BtEntity.SocialFriendInfoEntityModel;
import com.huawei.BtEntity.SocialFriendListEntityModel;
import com.huawei.BtEntity.SocialFriendsRankingEntityModel;
import com.huawei.BtEntity.SocialHeadImageEntityModel;
import com.huawei.account.AccountHelper;
import com.huawei.bone.social.util.AccountManager;
import com.huawei.btsocialshare.SocialFriendInfo;
import com.huawei.sns.sdk.modelmsg.FriendInfo;

/**
 * The social API that the band's social sharing uses, answered from the signed-in account and the
 * profiles kept by the social module. With nobody signed in every request fails (retCode -1).
 */
public class DefaultSocialApi implements com.huawei.btsocialshare.BtSocialApi {

    @Override
    public void getFrienInfoList(Context context, long friendHUID, ISocialResponseCallback callback) {
        answer(context, new SocialFriendListEntityModel(), "getFrienInfoList", callback);
    }

    @Override
    public void getFrienInfoByHuid(Context context, long friendHUID, ISocialResponseCallback callback) {
        SocialFriendInfoEntityModel model = new SocialFriendInfoEntityModel();
        if (isSignedIn(context)) {
            AccountManager.getInstance().init(context);
            FriendInfo info = AccountManager.getInstance().getFriendInfo(friendHUID);
            SocialFriendInfo friend = new SocialFriendInfo();
            friend.userId = info.userId;
            friend.displayName = info.displayName;
            friend.imagePath = info.imagePath;
            model.socialFriendInfo = friend;
        }
        answer(context, model, "getFrienInfoByHuid", callback);
    }

    @Override
    public void getFriendsRanking(Context context, ISocialResponseCallback callback) {
        answer(context, new SocialFriendsRankingEntityModel(), "getFriendsRanking", callback);
    }

    @Override
    public String getMyHuid(Context context) {
        return AccountHelper.getUserId(context);
    }

    @Override
    public void getHeadImage(Context context, String headImgURL, String huidPath, ISocialResponseCallback callback) {
        answer(context, new SocialHeadImageEntityModel(), "getHeadImage", callback);
    }

    private static boolean isSignedIn(Context context) {
        return !AccountHelper.NOT_SIGNED_IN.equals(AccountHelper.getUserId(context));
    }

    private static void answer(Context context, SocialBaseEntityModel model, String name,
            ISocialResponseCallback callback) {
        model.interfaceName = name;
        if (isSignedIn(context)) {
            model.retCode = 0;
        } else {
            model.retCode = -1;
            model.retMsg = "not signed in";
        }
        if (callback != null) {
            callback.onResponse(model);
        }
    }
}
