package com.huawei.sns.ui.qrcode;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.group.manager.GroupManager;
import com.huawei.sns.server.group.GetGroupMemberListRequest;
import com.huawei.sns.server.group.GetGroupMemberListResponse;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

/**
 * Off the main thread: whether the account is in the scanned group (the group is kept, or the
 * server's member list of the group holds the account); the
 * screen's handler then opens its chat (MSG_GROUP_MEMBER) or the request to join (MSG_GROUP_OTHER),
 * with the group id as obj.
 */
class FetchGroupTask implements Runnable {
    static final int MSG_GROUP_MEMBER = 120;

    static final int MSG_GROUP_OTHER = 121;

    private final CheckQRCodeActivity activity;

    private final long groupId;

    FetchGroupTask(CheckQRCodeActivity activity, long groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        boolean member = GroupManager.getInstance().getGroup(groupId) != null;
        GetGroupMemberListRequest request = new GetGroupMemberListRequest();
        request.grpID_ = groupId;
        ResponseBean response = member ? null : SNSAgent.sendSync(request);
        if (response instanceof GetGroupMemberListResponse && response.responseCode == 0 && response.resultCode_ == 0
                && ((GetGroupMemberListResponse) response).GetGrpMemberListRsp_ != null
                && ((GetGroupMemberListResponse) response).GetGrpMemberListRsp_.grpMemberList_ != null) {
            for (GetGroupMemberListResponse.GroupMember m
                    : ((GetGroupMemberListResponse) response).GetGrpMemberListRsp_.grpMemberList_) {
                member |= m.mbUID_ == AccountManager.getInstance().getUserId();
            }
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(member ? MSG_GROUP_MEMBER : MSG_GROUP_OTHER,
                Long.valueOf(groupId)));
    }
}
