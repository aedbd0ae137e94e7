package com.huawei.bone.social.util;

import com.huawei.bone.social.db.ProfileDbHelper;
import com.huawei.bone.social.db.SocialUserProfileTable;
import com.huawei.sns.sdk.modelbase.BaseResp;
import com.huawei.sns.sdk.modelmsg.FriendInfo;
import com.huawei.sns.sdk.modelmsg.FriendListResp;
import com.huawei.sns.sdk.modelmsg.UnreadMsgResp;
import com.huawei.sns.sdk.openapi.ISNSEventHandler;

/**
 * SocialReceiver's handler of the SNS answers. The pending count is kept as "pending_count" and
 * shows or hides the friends' red dot; a friend list refreshes the friends' profiles kept here and
 * shows the social red dot.
 */
class SnsEventCallback implements ISNSEventHandler {

    private final SocialReceiver receiver;

    SnsEventCallback(SocialReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null || resp.errorCode != 0 || receiver.context == null) {
            return;
        }
        if (resp.getType() == BaseResp.TYPE_UNREAD_MSG) {
            int count = ((UnreadMsgResp) resp).count;
            PreferenceUtil.putInt(receiver.context, "pending_count", count);
            if (count > 0) {
                receiver.setBroadcastToShowFriendRedDot(0);
            } else {
                receiver.setBroadcastToDismissFriendRedDot(0);
            }
        } else if (resp.getType() == BaseResp.TYPE_FRIEND_LIST) {
            FriendListResp list = (FriendListResp) resp;
            if (list.friendList == null) {
                return;
            }
            ProfileDbHelper profiles = new ProfileDbHelper(receiver.context);
            for (FriendInfo friend : list.friendList) {
                SocialUserProfileTable profile = profiles.queryProfile(String.valueOf(friend.userId));
                if (profile == null) {
                    profile = new SocialUserProfileTable();
                    profile.setHuId(friend.userId);
                    profile.setUserType(UserType.FRIEND.ordinal());
                }
                profile.setName(friend.displayName == null ? "" : friend.displayName);
                profile.setImgUrl(friend.imagePath == null ? "" : friend.imagePath);
                profiles.saveProfile(profile);
            }
            AccountManager.getInstance().clearAccount();
            receiver.setBroadcastToShowRedDot();
        }
    }
}
