package com.huawei.sns.logic.net.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.huawei.sns.logic.group.manager.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.server.group.FindGroupRequest;
import com.huawei.sns.server.group.FindGroupResponse;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;
import com.huawei.sns.util.task.TaskExecutor;

/**
 * A group chat's group: read from the kept groups, or asked of the SNS server (and then kept).
 * The answer goes to the screen's handler as a message whose what is the caller's token, arg1 OK,
 * NO_NETWORK or the server's result code, and obj the Group.
 */
public class GroupRequest {
    public static final int OK = 0;
    public static final int NO_NETWORK = -1;

    private final Handler handler;

    public GroupRequest(Handler handler) {
        this.handler = handler;
    }

    /** The kept group, or the server's when none is kept. */
    public void request(int token, long groupId) {
        request(token, groupId, false);
    }

    /** The group; fromServer asks the server even when the group is kept. */
    public void request(final int token, final long groupId, final boolean fromServer) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Group kept = fromServer ? null : queryKept(groupId);
                if (kept != null) {
                    post(token, OK, kept);
                } else {
                    askServer(token, groupId);
                }
            }
        });
    }

    /**
     * With removeLocal the group is known to be gone: it is forgotten here (its row, members and
     * conversation) and nobody is answered. Otherwise as request(token, groupId, fromServer).
     */
    public void request(int token, long groupId, boolean fromServer, boolean removeLocal) {
        if (removeLocal) {
            new com.huawei.sns.logic.request.group.GroupRequest(null).removeGroup(groupId);
            return;
        }
        request(token, groupId, fromServer);
    }

    private void post(int token, int result, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(token, result, 0, obj));
        }
    }

    private static ContentResolver resolver() {
        Context context = AppContext.getInstance().getContext();
        return context == null ? null : context.getContentResolver();
    }

    /** The kept group with this id, or null. */
    static Group queryKept(long groupId) {
        return resolver() == null ? null : GroupManager.getInstance().getGroup(groupId);
    }

    private void askServer(final int token, final long groupId) {
        FindGroupRequest request = new FindGroupRequest();
        request.grpID_ = groupId;
        SNSAgent.sendAsync(request, new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean response) {
            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean response) {
                if (response.responseCode == 86004) {
                    post(token, NO_NETWORK, null);
                } else if (response.responseCode != 0) {
                    post(token, response.responseCode, null);
                } else if (response.resultCode_ != 0) {
                    post(token, response.resultCode_, null);
                } else {
                    FindGroupResponse found = (FindGroupResponse) response;
                    FindGroupResponse.RspGroup rsp = found.FindGroupRsp_ == null ? null : found.FindGroupRsp_.group_;
                    if (rsp == null) {
                        post(token, 1008, null);
                        return;
                    }
                    Group group = new Group();
                    group.groupId = rsp.grpID_;
                    group.groupName = rsp.grpName_;
                    group.groupIcon = rsp.imageURL_;
                    group.groupOwner = String.valueOf(rsp.grpManagerUID_);
                    group.memberCount = rsp.mbNum_;
                    group.groupTag = rsp.grpTags_;
                    keep(group);
                    post(token, OK, group);
                }
            }
        });
    }

    private static void keep(Group group) {
        ContentResolver resolver = resolver();
        if (resolver == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("group_name", group.groupName);
        values.put("image_url", group.groupIcon);
        values.put("group_owner", group.groupOwner);
        values.put("member_count", group.memberCount);
        String[] args = new String[] {String.valueOf(group.groupId)};
        if (resolver.update(DBConstants.GROUP_URI, values, "group_id = ?", args) == 0) {
            values.put("group_id", group.groupId);
            resolver.insert(DBConstants.GROUP_URI, values);
        }
    }
}
