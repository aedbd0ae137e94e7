package com.huawei.sns.logic.group.request;

import android.content.Context;

import com.huawei.sns.logic.account.AccountManager;
import android.os.Handler;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.group.InviteToJoinGroupRequest;
import com.huawei.sns.logic.request.group.GroupRequest;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.server.group.DeleteGroupMemberRequest;
import com.huawei.sns.server.group.GetGroupInfoRequest;
import com.huawei.sns.server.group.GetGroupInfoResponse;
import com.huawei.sns.server.group.GetGroupMemberListRequest;
import com.huawei.sns.server.group.GetGroupMemberListResponse;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The member calls of a group screen. Each answer goes to the screen's handler: what is the token
 * (MEMBERS for the member list), arg1 is OK, NO_NETWORK or the server's result code, obj the
 * answer (the members as an ArrayList of GroupMember, the group's info, or the removed members).
 * After cancel no answer is delivered. Members are removed from the group whose members were
 * loaded last.
 */
public class FriendAddRequest {
    public static final int MEMBERS = 322;
    /** The answer to send with a group: the users were invited to it. */
    public static final int INVITED = 323;
    /** The answer to send without a group: the friend request was sent. */
    public static final int FRIEND_ADDED = 324;
    public static final int OK = 0;
    public static final int NO_NETWORK = -1;

    private final Handler handler;
    private volatile boolean cancelled;
    /** The group whose members were last loaded; removals are made from it. */
    private volatile long groupId;

    public FriendAddRequest(Handler handler) {
        this.handler = handler;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Loads the members of a group (the account's user id names the caller). */
    public void request(long userId, long groupId) {
        this.groupId = groupId;
        GetGroupMemberListRequest request = new GetGroupMemberListRequest();
        request.grpID_ = groupId;
        SNSAgent.sendAsync(request, new Answer(MEMBERS) {
            @Override
            protected Object reply(ResponseBean response) {
                ArrayList<GroupMember> members = new ArrayList<GroupMember>();
                GetGroupMemberListResponse list = (GetGroupMemberListResponse) response;
                if (list.GetGrpMemberListRsp_ != null && list.GetGrpMemberListRsp_.grpMemberList_ != null) {
                    for (GetGroupMemberListResponse.GroupMember m : list.GetGrpMemberListRsp_.grpMemberList_) {
                        GroupMember member = new GroupMember();
                        member.mbUID_ = m.mbUID_;
                        member.mbNickName_ = m.mbNickName_;
                        member.userNickname_ = m.userNickname_;
                        member.imageURL_ = m.imageURL_;
                        member.imageURLDownload_ = m.imageURLDownload_;
                        member.joinTime_ = m.joinTime_;
                        member.state_ = m.state_;
                        member.siteID_ = m.siteID_;
                        members.add(member);
                    }
                }
                return members;
            }
        });
    }

    /** Loads the members of a group for the account's user. */
    public void request(Context context, long groupId) {
        request(AccountManager.getInstance().getAccountId(), groupId);
    }

    /** Loads a group's info. */
    public void request(int token, Group group) {
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.grpID_ = group.groupId;
        SNSAgent.sendAsync(request, new Answer(token) {
            @Override
            protected Object reply(ResponseBean response) {
                GetGroupInfoResponse info = (GetGroupInfoResponse) response;
                return info.GetGroupInfoRsp_ == null ? null : info.GetGroupInfoRsp_.groupInfo_;
            }
        });
    }

    /** Removes members from the group they were loaded for. */
    public void request(Context context, int token, final List<GroupMember> members) {
        if (members.isEmpty()) {
            return;
        }
        DeleteGroupMemberRequest request = new DeleteGroupMemberRequest();
        request.grpID_ = groupId;
        request.userList_ = new ArrayList<Long>();
        for (GroupMember member : members) {
            request.userList_.add(member.mbUID_);
        }
        SNSAgent.sendAsync(request, new Answer(token) {
            @Override
            protected Object reply(ResponseBean response) {
                return members;
            }
        });
    }

    /**
     * With a group (groupId above 0) invites the users to it (INVITED); without one asks each user
     * to be a friend (FRIEND_ADDED).
     */
    public void send(Context context, long groupId, List<User> users) {
        if (groupId > 0) {
            InviteToJoinGroupRequest request = new InviteToJoinGroupRequest();
            request.grpID_ = groupId;
            request.userList_ = new ArrayList<Long>();
            for (User user : users) {
                request.userList_.add(user.userId);
            }
            SNSAgent.sendAsync(request, new Answer(INVITED) {
                @Override
                protected Object reply(ResponseBean response) {
                    return null;
                }
            });
            return;
        }
        for (User user : users) {
            AddFriendRequest request = new AddFriendRequest();
            request.frdUID_ = user.userId;
            request.addType_ = user.accountType;
            request.phoneDigest_ = user.phoneDigest;
            SNSAgent.sendAsync(request, new Answer(FRIEND_ADDED) {
                @Override
                protected Object reply(ResponseBean response) {
                    return null;
                }
            });
        }
    }

    private abstract class Answer extends GroupRequest.Answer {
        Answer(int token) {
            super(handler, token);
        }

        @Override
        protected boolean cancelled() {
            return cancelled;
        }
    }
}
