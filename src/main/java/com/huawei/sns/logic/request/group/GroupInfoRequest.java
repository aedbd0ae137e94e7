/*
 * Chooses a dismiss or a quit request from the caller's isOwner flag and sends it for the group's
 * id. On a fully successful answer, prePostResult deletes the group, its members and its
 * conversation from local storage. notifyResult then reduces the answer to a single code, which
 * the handler receives as arg1 of a QUIT message.
 */
package com.huawei.sns.logic.request.group;

import android.content.Context;
import android.os.Handler;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.server.group.DismissGroupRequest;
import com.huawei.sns.server.group.QuitGroupRequest;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * Leaves a group: its owner dismisses it (/dismissGroup), a member quits it (/quitGroup). A group
 * left is forgotten locally. The handler gets QUIT with arg1 OK, NO_NETWORK or the server's code.
 */
public class GroupInfoRequest {
    public static final int QUIT = 401;

    private final Handler handler;

    public GroupInfoRequest(Handler handler) {
        this.handler = handler;
    }

    public void send(Context context, final Group group, boolean isOwner) {
        SNSRequestBean request;
        if (isOwner) {
            DismissGroupRequest dismiss = new DismissGroupRequest();
            dismiss.grpID_ = group.groupId;
            request = dismiss;
        } else {
            QuitGroupRequest quit = new QuitGroupRequest();
            quit.grpID_ = group.groupId;
            request = quit;
        }
        SNSAgent.sendAsync(request, new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean req, ResponseBean response) {
                if (response.responseCode == 0 && response.resultCode_ == 0) {
                    // GroupRequest is built with no handler because removeGroup uses only the
                    // content resolver. Nothing is removed when either code is nonzero.
                    new GroupRequest(null).removeGroup(group.groupId);
                }
            }

            @Override
            public void notifyResult(RequestBean req, ResponseBean response) {
                int code;
                // The order of checks matters: 86004 becomes NO_NETWORK (-1), any other nonzero
                // response code passes through, and otherwise the result code is used. A full
                // success gives 0, which equals GroupRequest.OK.
                if (response.responseCode == 86004) {
                    code = GroupRequest.NO_NETWORK;
                } else if (response.responseCode != 0) {
                    code = response.responseCode;
                } else {
                    code = response.resultCode_;
                }
                handler.sendMessage(handler.obtainMessage(QUIT, code, 0));
            }
        });
    }
}
