/*
 * Fetches another SNS user's profile in the background and reports it to an ISNSEventHandler as a
 * GetOtherUserInfo. requestOtherSNSInfo waits for the login check, then submits a job to the
 * shared thread pool that calls SNSAgent.invoke. processOtherSNSInfoResponse checks the result
 * codes and turns the returned OtherUserInfo into a User through getUserFromOtherSNSInfo. Failures
 * go through handlerError as errorCode -1. httpFuture keeps the latest submitted job so cancel()
 * can stop it, and a cancelled job skips response handling.
 */
package com.huawei.sns.apimodel;

import android.content.Context;

import com.huawei.sns.server.listener.LoginListener;
import com.huawei.sns.model.user.User;
import com.huawei.sns.sdk.openapi.ISNSEventHandler;
import com.huawei.sns.server.user.GetOtherUserInfoRequest;
import com.huawei.sns.server.user.GetOtherUserInfoResponse;
import com.huawei.sns.server.user.GetOtherUserInfoResponse.OtherUserInfo;
import com.huawei.sns.util.TaskExecutor;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.concurrent.CancellableFuture;
import com.huawei.sns.util.concurrent.FutureListener;
import com.huawei.sns.util.concurrent.Job;
import com.huawei.sns.util.concurrent.JobContext;
import com.huawei.sns.util.concurrent.ThreadPool;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

public class UserDetailTaskAPI
{
    private static final String TAG = "UserDetailTaskAPI";
    
    public void requestOtherSNSInfo(final Context context,
            final GetOtherUserInfoRequest request,
            final ISNSEventHandler handler)
    {
        // The request is sent only after the login check succeeds; on login failure the handler
        // gets the generic error response instead.
        TaskExecutor.checkLogin(new LoginListener()
        {
            @Override
            public void onLoginSucc()
            {
                
                // Each submission's future replaces httpFuture, so cancel() reaches only the most
                // recent request made through this instance.
                httpFuture = ThreadPool.getInstance().submit(new Job<Boolean>()
                {
                    public Boolean run(final JobContext jc)
                    {
                        // SNSAgent.invoke blocks this worker thread. A null response or a
                        // cancelled job returns false, and the handler receives no callback at
                        // all.
                        ResponseBean respBean = SNSAgent.invoke(request);
                        if (!jc.isCancelled() && (respBean != null))
                        {
                            GetOtherUserInfoResponse response = (GetOtherUserInfoResponse)respBean;
                            processOtherSNSInfoResponse(request, response, handler);
                            return true;
                        }
                        return false;
                    }
                }, new FutureListener<Boolean>()
                {
                    @Override
                    public void onFutureDone(final CancellableFuture<Boolean> future)
                    {
                    }
                });
            }
            
            // errorType and retCode are not passed on; every login failure reaches the handler as
            // errorCode -1.
            public void onLoginError(int errorType, int retCode)
            {
                handlerError(handler);
            }
        });
    }
    
    final void processOtherSNSInfoResponse(final GetOtherUserInfoRequest request,
            final GetOtherUserInfoResponse response,
            final ISNSEventHandler handler)
    {
        // Success needs both responseCode and resultCode_ to be 0; any other value of either goes
        // to handlerError and is logged.
        if (response.responseCode == 0)
        {
            switch (response.resultCode_)
            {
                case 0:// 请求成功
                {
                    // With both codes 0 but no GetOtherUserInfoRsp_ body, the switch breaks
                    // without calling the handler.
                    if (null != response.GetOtherUserInfoRsp_)
                    {
                        OtherUserInfo otherinfo = response.GetOtherUserInfoRsp_.otherUserInfo_;
                        if (otherinfo != null)
                        {
                            // The user id comes from the request's dstUserID_, because the copy
                            // below takes no id from the response.
                            User user = getUserFromOtherSNSInfo(otherinfo, request.dstUserID_);
                            GetOtherUserInfo resq = new GetOtherUserInfo();
                            resq.otherInfo = user;
                            resq.errorCode = 0;
                            handler.onResp(resq);
                        }
                        else
                        {
                            handlerError(handler);
                        }
                    }
                    break;
                }
                default:
                {
                    handlerError(handler);
                    LogUtil.error(TAG,
                            "requestOtherSNSInfo exception resultCode:" + response.resultCode_,
                            false);
                    break;
                }
            }
        }
        else
        {
            handlerError(handler);
            LogUtil.error(TAG,
                    "requestOtherSNSInfo exception responseCode:" + response.responseCode,
                    false);
        }
    }
    
    /**
     * Copies profile fields one by one into a new User, so otherSNSInfo must be non-null. When
     * region_ is null, province and city keep whatever defaults User gives them.
     */
    public static User getUserFromOtherSNSInfo(final OtherUserInfo otherSNSInfo,
            final long uuUserId)
    {
        User user = new User();
        user.userId = uuUserId;
        user.userAccount = otherSNSInfo.userAccount_;
        user.needVerify = otherSNSInfo.needVerify_;
        user.avatarUrl = otherSNSInfo.imageURL_;
        user.imageUrlDownload = otherSNSInfo.imageURLDownload_;
        user.nickname = otherSNSInfo.nickName_;
        user.gender = otherSNSInfo.gender_;
        user.signature = otherSNSInfo.signature_;
        user.phoneDigest = otherSNSInfo.phoneDigest_;
        user.siteId = otherSNSInfo.siteID_;
        if (null != otherSNSInfo.region_)
        {
            user.province = otherSNSInfo.region_.province_;
            user.city = otherSNSInfo.region_.city_;
        }
        return user;
    }
    
    /**
     * Reports failure as a GetOtherUserInfo with errorCode -1 and null otherInfo; with a null
     * handler nothing is sent.
     */
    final void handlerError(final ISNSEventHandler handler)
    {
        if (null != handler)
        {
            GetOtherUserInfo resq = new GetOtherUserInfo();
            resq.otherInfo = null;
            resq.errorCode = -1;
            handler.onResp(resq);
        }
    }
    
    /**
     * Does nothing before the first request has been submitted.
     */
    public void cancel()
    {
        if (null != httpFuture)
        {
        	httpFuture.cancel();
        }
    }
    
    CancellableFuture<Boolean> httpFuture;
}
