/*
 * Handles the server answers for the apply-to-join screen on the main thread. A group lookup (what
 * 259) fills the screen, and a join request (what 260) opens the group chat on success. The status
 * arrives in arg1 and the lookup result in obj. Each answer first closes the progress dialog, and
 * no network is reported before the message kind is checked.
 */
package com.huawei.sns.ui.group;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.sns.logic.request.group.GroupRequest;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.server.group.FindGroupResponse;

import java.util.ArrayList;

/**
 * ApplyJoinGroupActivity's answers: 259 the group's summary, 260 the join request.
 */
final class ApplyJoinHandler extends Handler {
    static final int QUERY_GROUP = 259;
    static final int APPLY_JOIN = 260;

    private final ApplyJoinGroupActivity activity;

    ApplyJoinHandler(ApplyJoinGroupActivity activity) {
        // Bound to the main looper, so the activity methods run on the UI thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Answers that arrive after the screen has started finishing are dropped.
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissProgress();
        if (msg.arg1 == GroupRequest.NO_NETWORK) {
            activity.showNoNetwork();
            return;
        }
        if (msg.what == QUERY_GROUP) {
            FindGroupResponse.FindGroupRsp found = (FindGroupResponse.FindGroupRsp) msg.obj;
            // A non-OK status, or a missing response or group, goes to handleLoadError with the
            // status.
            if (msg.arg1 != GroupRequest.OK || found == null || found.group_ == null) {
                activity.handleLoadError(msg.arg1);
                return;
            }
            activity.showGroupInfo(found.group_.grpName_, found.group_.mbNum_, toMembers(found));
        } else if (msg.what == APPLY_JOIN) {
            if (msg.arg1 == GroupRequest.OK) {
                activity.enterGroupChat();
            } else {
                activity.handleApplyError(msg.arg1);
            }
        }
    }

    /**
     * Copies each first-member entry of the response into a new GroupMember field by field; a null
     * list yields an empty list.
     */
    private static ArrayList<GroupMember> toMembers(FindGroupResponse.FindGroupRsp found) {
        ArrayList<GroupMember> members = new ArrayList<GroupMember>();
        if (found.firstMemberList_ != null) {
            for (FindGroupResponse.RspGroupMember m : found.firstMemberList_) {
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
}
