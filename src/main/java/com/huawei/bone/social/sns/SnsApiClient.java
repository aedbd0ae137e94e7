package com.huawei.bone.social.sns;

import android.content.Context;

import com.huawei.sns.sdk.modelmsg.CommonReq;
import com.huawei.sns.sdk.modelmsg.UnreadMsgResp;
import com.huawei.sns.sdk.modelmsg.FriendListResp;
import com.huawei.sns.sdk.modelbase.BaseResp;
import com.huawei.sns.sdk.openapi.ISNSOpenAPI;
import com.huawei.sns.sdk.openapi.SNSAPIFactory;

/**
 * The social module's client of the SNS SDK: asks for the count of pending friend requests and for
 * the friend list. The answer goes to the request's handler; when the SDK cannot be used the
 * handler gets an answer with errorCode -1.
 */
public final class SnsApiClient {

    private static final int APP_VERSION = 1;

    private static SnsApiClient instance;

    private ISNSOpenAPI api;

    private SnsApiClient() {
    }

    public static synchronized SnsApiClient getInstance() {
        if (instance == null) {
            instance = new SnsApiClient();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (api != null) {
            return;
        }
        try {
            if (SNSAPIFactory.getInstance().init(context) == 0) {
                api = SNSAPIFactory.getInstance().createSNSAPI(context, APP_VERSION);
            }
        } catch (RuntimeException e) {
            api = null;
        }
    }

    public void getPendingCount(CommonReq request, Context context) {
        ISNSOpenAPI current = api;
        if (current == null || current.queryUnreadMsgCount(request) != 0) {
            fail(request, new UnreadMsgResp());
        }
    }

    public void getFriendList(CommonReq request, Context context) {
        ISNSOpenAPI current = api;
        if (current == null || current.queryFriendList(request) != 0) {
            fail(request, new FriendListResp());
        }
    }

    private static void fail(CommonReq request, BaseResp resp) {
        if (request.handler == null) {
            return;
        }
        resp.transaction = request.transaction;
        resp.errorCode = -1;
        resp.errorReason = "SNS not available";
        request.handler.onResp(resp);
    }
}
