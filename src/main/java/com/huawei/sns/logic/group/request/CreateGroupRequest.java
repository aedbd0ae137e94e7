package com.huawei.sns.logic.group.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.sns.model.user.User;
import com.huawei.sns.server.group.CreateGroupResponse;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a group on the server (/createGroup) with the given members and tells the screen's
 * handler: MSG_CREATED with the new group id (a Long) as obj, or MSG_FAILED with arg1 the error
 * (the server's result code, or ERR_NETWORK when the server was not reached) and arg2 the server's
 * own result of the creation.
 */
public class CreateGroupRequest {
    public static final int MSG_CREATED = 1;
    public static final int MSG_FAILED = 2;
    public static final int ERR_NETWORK = 2730;

    private final Handler handler;

    public CreateGroupRequest(Handler handler) {
        this.handler = handler;
    }

    /** A group of the account alone, to which members are invited later. */
    public void create(Context context) {
        send(context, new ArrayList<User>());
    }

    public void send(Context context, List<User> users) {
        com.huawei.sns.server.group.CreateGroupRequest request = new com.huawei.sns.server.group.CreateGroupRequest();
        request.userList_ = new ArrayList<Long>();
        for (User user : users) {
            request.userList_.add(user.userId);
        }
        SNSAgent.sendAsync(request, new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }

            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                if (response.responseCode != 0) {
                    handler.sendMessage(handler.obtainMessage(MSG_FAILED, ERR_NETWORK, 0));
                    return;
                }
                CreateGroupResponse created = response instanceof CreateGroupResponse ? (CreateGroupResponse) response : null;
                if (response.resultCode_ == 0 && created != null && created.CreateGroupRsp_ != null) {
                    handler.sendMessage(handler.obtainMessage(MSG_CREATED, Long.valueOf(created.CreateGroupRsp_.grpID_)));
                } else {
                    int result = created != null && created.CreateGroupRsp_ != null ? created.CreateGroupRsp_.result_ : 0;
                    handler.sendMessage(handler.obtainMessage(MSG_FAILED, response.resultCode_, result));
                }
            }
        });
    }
}
