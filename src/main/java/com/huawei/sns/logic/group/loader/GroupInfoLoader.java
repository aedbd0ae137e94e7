/*
 * Sends one /getGroupInfo request per load call. prePostResult writes the group's name, image and
 * manager into the group table, updating the row with the group id or inserting one when none
 * matched, and then notifies GROUP_URI observers. notifyResult applies the same success check
 * before posting LOADED.
 */
package com.huawei.sns.logic.group.loader;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.server.group.GetGroupInfoRequest;
import com.huawei.sns.server.group.GetGroupInfoResponse;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

/**
 * Brings a group's info from the server (/getGroupInfo) into the kept group. A handler, when
 * given, gets LOADED with the group id as obj once the group is kept.
 */
public class GroupInfoLoader {
    public static final int LOADED = 501;

    private final Handler handler;

    public GroupInfoLoader(Handler handler) {
        this.handler = handler;
    }

    public void load(Context context, final Group group) {
        // The application context's resolver is taken, so the callback holds no screen context.
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.grpID_ = group.groupId;
        SNSAgent.sendAsync(request, new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean req, ResponseBean response) {
                // Both the transport code and the server's result must be 0; otherwise nothing is
                // written.
                if (response.responseCode != 0 || response.resultCode_ != 0) {
                    return;
                }
                GetGroupInfoResponse answer = (GetGroupInfoResponse) response;
                if (answer.GetGroupInfoRsp_ == null || answer.GetGroupInfoRsp_.groupInfo_ == null) {
                    return;
                }
                GetGroupInfoResponse.GroupInfo info = answer.GetGroupInfoRsp_.groupInfo_;
                ContentValues values = new ContentValues();
                // The group id is part of the values so that the insert branch creates a row keyed
                // by it.
                values.put("group_id", group.groupId);
                values.put("group_name", info.grpName_);
                values.put("image_url", info.imageURL_);
                values.put("group_owner", info.grpManagerUID_);
                String[] args = new String[] {String.valueOf(group.groupId)};
                // Zero rows updated means the group is not kept yet, so the same values are
                // inserted instead.
                if (resolver.update(DBConstants.GROUP_URI, values, "group_id = ?", args) == 0) {
                    resolver.insert(DBConstants.GROUP_URI, values);
                }
                resolver.notifyChange(DBConstants.GROUP_URI, null);
            }

            @Override
            public void notifyResult(RequestBean req, ResponseBean response) {
                // With no handler the loaded data is still kept; only the LOADED message is
                // skipped.
                if (handler != null && response.responseCode == 0 && response.resultCode_ == 0) {
                    handler.sendMessage(handler.obtainMessage(LOADED, Long.valueOf(group.groupId)));
                }
            }
        });
    }
}
