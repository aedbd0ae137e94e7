/*
 * Fills ResponseRegistry with the mapping from request method paths to the response classes that
 * SNSTask instantiates through ResponseRegistry.create(requestBean.method) before each send.
 * registerAll is guarded by a static flag, so calls after the first complete run change nothing.
 * It registers friend, contact, group, media, push and settings paths, then removes four of them,
 * then adds two assistant-server paths. When create returns null for a method, SNSTask.send makes
 * no request and returns a plain ResponseBean with code 86009.
 */
package com.huawei.sns.util.protocol.snsKit;

import com.huawei.sns.server.assistant.FollowPublicUserResponse;
import com.huawei.sns.server.assistant.GetAssistantInfoResponse;
import com.huawei.sns.server.assistant.UnfollowPublicUserResponse;
import com.huawei.sns.server.contact.MatchContactsResponse;
import com.huawei.sns.server.group.AgreeToJoinGroupResponse;
import com.huawei.sns.server.group.ApplyJoinGrpResponse;
import com.huawei.sns.server.group.CreateGroupResponse;
import com.huawei.sns.server.group.DeleteGroupMemberResponse;
import com.huawei.sns.server.group.DeleteGroupNotifyListResponse;
import com.huawei.sns.server.group.DismissGroupResponse;
import com.huawei.sns.server.group.FindGroupResponse;
import com.huawei.sns.server.group.GetGroupInfoResponse;
import com.huawei.sns.server.group.GetGroupListResponse;
import com.huawei.sns.server.group.GetGroupMemberListResponse;
import com.huawei.sns.server.group.GetGroupNotifyListResponse;
import com.huawei.sns.server.group.GetUserGrpSettingsResponse;
import com.huawei.sns.server.group.InviteToJoinGroupResponse;
import com.huawei.sns.server.group.ModifyMemberNicknameResponse;
import com.huawei.sns.server.group.QuitGroupResponse;
import com.huawei.sns.server.group.UpdateGroupImageResponse;
import com.huawei.sns.server.group.UpdateGroupNameResponse;
import com.huawei.sns.server.group.UpdateUserGrpSettingsResponse;
import com.huawei.sns.server.login.LoginAssistantServerResponse;
import com.huawei.sns.server.login.LoginFriendSeverReponse;
import com.huawei.sns.server.media.TransferMediaResponse;
import com.huawei.sns.server.media.UploadMediaResponse;
import com.huawei.sns.server.push.UpdatePushTokenResponse;
import com.huawei.sns.server.setting.GetUserSettingResponse;
import com.huawei.sns.server.user.AddFriendResponse;
import com.huawei.sns.server.user.CheckQrCodeResponse;
import com.huawei.sns.server.user.DeleteFriendResponse;
import com.huawei.sns.server.user.DeleteUserNotifyListResponse;
import com.huawei.sns.server.user.FindUserResponse;
import com.huawei.sns.server.user.GetFriendListResponse;
import com.huawei.sns.server.user.GetOtherUserInfoResponse;
import com.huawei.sns.server.user.GetUserFrdSettingsResponse;
import com.huawei.sns.server.user.GetUserNotifyListResponse;
import com.huawei.sns.server.user.ReplyAddFriendResponse;
import com.huawei.sns.server.user.UpdateUserFrdSettingsResponse;
import com.huawei.sns.server.user.UpdateUserSNSInfoResponse;

public class ResponseFactory {
    public static final String CLASS_TAG = ResponseFactory.class.getSimpleName();

    /**
     * Set only on the last line of registerAll, so a run stopped by an exception leaves it false
     * and the next call starts the registrations again from the top.
     */
    private static boolean registered = false;

    public static void registerAll() {
        // Once the flag is set, later calls return here without touching the registry, so entries
        // added or removed elsewhere after the first run are left as they are.
        if (registered)
            return;

        // Each key is a request method string as carried in RequestBean.method. The class given is
        // what ResponseRegistry.create returns an instance of for that key, and
        // SNSTask.parseResponse fills that instance through its fromJson.
        ResponseRegistry.register("/loginSNS", LoginFriendSeverReponse.class);
        ResponseRegistry.register("/getUserFrdInfoList", GetFriendListResponse.class);
        ResponseRegistry.register("/matchContacts", MatchContactsResponse.class);
        ResponseRegistry.register("/findUser", FindUserResponse.class);
        ResponseRegistry.register("/getUserSNSInfo", GetUserSettingResponse.class);
        ResponseRegistry.register("/getOtherUserInfo", GetOtherUserInfoResponse.class);
        ResponseRegistry.register("/addFriend", AddFriendResponse.class);
        ResponseRegistry.register("/getFrdNotifyList", GetUserNotifyListResponse.class);
        ResponseRegistry.register("/delFrdNotifyList", DeleteUserNotifyListResponse.class);
        ResponseRegistry.register("/replyAddFrd", ReplyAddFriendResponse.class);
        ResponseRegistry.register("/updateUserFrdSettings", UpdateUserFrdSettingsResponse.class);
        ResponseRegistry.register("/delFriend", DeleteFriendResponse.class);
        ResponseRegistry.register("/updateUserSNSInfo", UpdateUserSNSInfoResponse.class);
        ResponseRegistry.register("/agreeToJoinGrp", AgreeToJoinGroupResponse.class);
        ResponseRegistry.register("/createGroup", CreateGroupResponse.class);
        ResponseRegistry.register("/delGrpMember", DeleteGroupMemberResponse.class);
        ResponseRegistry.register("/delGrpNotifyList", DeleteGroupNotifyListResponse.class);
        ResponseRegistry.register("/dismissGroup", DismissGroupResponse.class);
        ResponseRegistry.register("/getGroupInfo", GetGroupInfoResponse.class);
        ResponseRegistry.register("/getUserGrpList", GetGroupListResponse.class);
        ResponseRegistry.register("/getGrpMemberList", GetGroupMemberListResponse.class);
        ResponseRegistry.register("/getGrpNotifyList", GetGroupNotifyListResponse.class);
        ResponseRegistry.register("/inviteToJoinGrp", InviteToJoinGroupResponse.class);
        ResponseRegistry.register("/modifyMbNickname", ModifyMemberNicknameResponse.class);
        ResponseRegistry.register("/quitGroup", QuitGroupResponse.class);
        ResponseRegistry.register("/updateGroupInfo", UpdateGroupNameResponse.class);
        ResponseRegistry.register("/updateGroupImg", UpdateGroupImageResponse.class);
        ResponseRegistry.register("/updatePushToken", UpdatePushTokenResponse.class);
        ResponseRegistry.register("/upload", UploadMediaResponse.class);
        ResponseRegistry.register("/updateUserGrpSettings", UpdateUserGrpSettingsResponse.class);
        ResponseRegistry.register("/updateUserGrpSettings", UpdateUserGrpSettingsResponse.class);
        ResponseRegistry.register("/getUserGrpSettings", GetUserGrpSettingsResponse.class);
        ResponseRegistry.register("/transfer", TransferMediaResponse.class);
        ResponseRegistry.register("/chkQrCode", CheckQrCodeResponse.class);
        ResponseRegistry.register("/updateUserFrdSettings", UpdateUserFrdSettingsResponse.class);
        ResponseRegistry.register("/updateUserFrdSettings", UpdateUserFrdSettingsResponse.class);
        ResponseRegistry.register("/getUserFrdSettings", GetUserFrdSettingsResponse.class);
        ResponseRegistry.register("/findGroup", FindGroupResponse.class);
        ResponseRegistry.register("/applyForJoinGrp", ApplyJoinGrpResponse.class);
        ResponseRegistry.register("/unfollowPublicUser", UnfollowPublicUserResponse.class);
        ResponseRegistry.register("/followPublicUser", FollowPublicUserResponse.class);

        // Removes four of the paths registered above, so after registerAll these methods no longer
        // carry the mapping made earlier in this method; if create then yields null for them,
        // SNSTask.send falls back to a plain ResponseBean with 86009.
        ResponseRegistry.unregister("/replyAddFrd");
        ResponseRegistry.unregister("/createGroup");
        ResponseRegistry.unregister("/dismissGroup");
        ResponseRegistry.unregister("/quitGroup");

        // These two paths are registered after the removals, so the unregister calls above do not
        // affect them.
        ResponseRegistry.register("/login", LoginAssistantServerResponse.class);
        ResponseRegistry.register("/get_account_info", GetAssistantInfoResponse.class);

        registered = true;
    }
}
