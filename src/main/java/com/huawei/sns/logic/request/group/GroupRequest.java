package com.huawei.sns.logic.request.group;

import android.os.Handler;

import com.huawei.sns.server.group.ApplyJoinGrpRequest;
import com.huawei.sns.server.group.ApplyJoinGrpResponse;
import com.huawei.sns.server.group.FindGroupRequest;
import com.huawei.sns.server.group.FindGroupResponse;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

/**
 * Group calls of a screen. Each answer goes to the screen's handler as a message whose what is the
 * token the screen gave, arg1 is OK, NO_NETWORK or the server's result code, and obj the server's
 * reply (FindGroupRsp for queryGroup, ApplyForJoinGrpRsp for applyJoin).
 */
public class GroupRequest {
    public static final int OK = 0;
    public static final int NO_NETWORK = -1;

    private final Handler handler;

    public GroupRequest(Handler handler) {
        this.handler = handler;
    }

    /** Asks the server for a group's summary and its first members. */
    public void queryGroup(final int token, long groupId, boolean fromCache, boolean saveToCache) {
        FindGroupRequest request = new FindGroupRequest();
        request.grpID_ = groupId;
        SNSAgent.sendAsync(request, new Answer(handler, token) {
            @Override
            protected Object reply(ResponseBean response) {
                return ((FindGroupResponse) response).FindGroupRsp_;
            }
        });
    }

    /** Asks to join a group. */
    public void applyJoin(final int token, long groupId) {
        ApplyJoinGrpRequest request = new ApplyJoinGrpRequest();
        request.grpID_ = groupId;
        SNSAgent.sendAsync(request, new Answer(handler, token) {
            @Override
            protected Object reply(ResponseBean response) {
                return ((ApplyJoinGrpResponse) response).ApplyForJoinGrpRsp_;
            }
        });
    }

    /** Forgets a group that no longer exists: its row, its members and its conversation. */
    public void removeGroup(long groupId) {
        String[] args = new String[] {String.valueOf(groupId)};
        android.content.ContentResolver resolver = AppContext.getInstance().getContext().getContentResolver();
        resolver.delete(DBConstants.GROUP_URI, "group_id = ?", args);
        resolver.delete(DBConstants.GROUP_MEMBER_URI, "group_id = ?", args);
        resolver.delete(DBConstants.CONVERSATION_URI, "user_id = ? AND chat_type = 2", args);
    }

    /**
     * Hands an answer of the server to a screen's handler as described above; reply picks the
     * server's reply out of a successful answer. FriendAddRequest's calls answer the same way.
     */
    public abstract static class Answer implements ISNSCallBack {
        private final Handler handler;
        private final int token;

        public Answer(Handler handler, int token) {
            this.handler = handler;
            this.token = token;
        }

        protected abstract Object reply(ResponseBean response);

        /** Whether the caller no longer wants the answer. */
        protected boolean cancelled() {
            return false;
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            if (cancelled() || handler == null) {
                return;
            }
            if (response.responseCode == 86004) {
                handler.sendMessage(handler.obtainMessage(token, NO_NETWORK, 0));
            } else if (response.responseCode != 0) {
                handler.sendMessage(handler.obtainMessage(token, response.responseCode, 0));
            } else if (response.resultCode_ != 0) {
                handler.sendMessage(handler.obtainMessage(token, response.resultCode_, 0));
            } else {
                handler.sendMessage(handler.obtainMessage(token, OK, 0, reply(response)));
            }
        }
    }
}
