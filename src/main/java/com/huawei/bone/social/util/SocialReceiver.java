/*
 * Receives broadcasts that carry a bundle_task code and maps each code to a social action. The
 * actions are resetting heart counters, handling login expiry, or starting a ranking,
 * pending-count or friend-list task on a worker thread. A process-wide SnsApiClient is created and
 * initialized on first use, and its requests share one event callback. The package-private final
 * methods let other classes in the package send SNS requests and show or hide red dots through
 * this receiver's context.
 */
package com.huawei.bone.social.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.bone.social.sns.SnsApiClient;
import com.huawei.common.util.LogUtil;
import com.huawei.sns.sdk.modelmsg.CommonReq;
import com.huawei.sns.sdk.openapi.ISNSEventHandler;

public class SocialReceiver extends BroadcastReceiver
{

    /**
     * Set on each accepted onReceive and read by the request and broadcast methods, so those need
     * a broadcast to have arrived first.
     */
    Context context;

    String logTag = SocialReceiver.class.getSimpleName();

    /**
     * Static so that one initialized client outlives each receiver instance within the process.
     */
    private static SnsApiClient snsApiClient;

    private ISNSEventHandler snsEventCallback = new SnsEventCallback(this);

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the receiver.
     */
    private Handler mainHandler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null || context == null)
        {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (null == bundle)
        {
            return;
        }

        this.context = context;
        if (null == snsApiClient)
        {
            snsApiClient = SnsApiClient.getInstance();
            snsApiClient.init(this.context.getApplicationContext());
        }
        // A missing key gives 0, which means no work. Code 116 is the one FriendChangeReceiver
        // sends.
        int work = bundle.getInt("bundle_task", 0);
        if (work == 0)
        {
            return;
        }
        LogUtil.log(true, logTag, "SocialReceiver---->work:" + work);
        switch (work)
        {
            case 111:
                AppUtils.resetHeartCount(context);
                break;
            case 112:
                AppUtils.resetHeartNew(context);
                break;
            case 113:
                LogUtil.logWithContext(this.context, logTag, "SocialReceiver START_RANKING !!!");
                startRanking();
                break;
            case 115:
                LogUtil.logWithContext(this.context, logTag, "SocialReceiver GET_PENDING_MOUNT_COUNT !!!");
                requestPendingCount();
                break;
            case 116:
                LogUtil.logWithContext(this.context, logTag, "Enter MSG_FRIENDLIST_CHANGED");
                onFriendListChanged();
                break;
            case 118:
                AccountManager.getInstance().onLoginExpired(this.context.getApplicationContext());
                break;
            default:
                break;
        }
    }

    private void onFriendListChanged()
    {
        // Runs on a new thread because onReceive executes on the main thread and must return
        // quickly.
        FriendListUpdateTask task = new FriendListUpdateTask(this);
        new Thread(task).start();
    }

    private void requestPendingCount()
    {
        PendingCountTask task = new PendingCountTask(this);
        new Thread(task).start();
    }

    private void startRanking()
    {
        RankingTask task = new RankingTask(this);
        new Thread(task).start();
    }

    final void getPendingCount()
    {
        LogUtil.log(true, logTag, "Enter getPendingCount");
        CommonReq request = new CommonReq();
        // The current time in milliseconds, as a string, serves as this request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.handler = snsEventCallback;
        snsApiClient.getPendingCount(request, context);
    }

    final void getFriendList()
    {
        LogUtil.log(true, logTag, "Enter getFriendList");
        // Only fetches the instance here. init is called only in onReceive.
        if (snsApiClient == null)
        {
            snsApiClient = SnsApiClient.getInstance();
        }
        CommonReq friendListReq = new CommonReq();
        friendListReq.transaction = String.valueOf(System.currentTimeMillis());
        friendListReq.handler = snsEventCallback;
        snsApiClient.getFriendList(friendListReq, context);
    }

    final void setBroadcastToShowRedDot()
    {
        LogUtil.log(true, logTag, "Enter setBroadcastToShowRedDot");
        Intent redDotIntent = new Intent();
        redDotIntent.setAction("main_social_red_dot_show");
        LocalBroadcastManager.getInstance(context).sendBroadcast(redDotIntent);
    }

    final void setBroadcastToShowFriendRedDot(long showDelay)
    {
        LogUtil.log(true, logTag, "Enter setBroadcastToShowFriendRedDot");
        // The task runs on mainHandler's thread after showDelay milliseconds. A delay of 0 still
        // posts it instead of running it inline.
        mainHandler.postDelayed(new ShowRedDotTask(this), showDelay);
    }

    final void setBroadcastToDismissFriendRedDot(long dimissDelay)
    {
        LogUtil.log(true, logTag, "Enter setBroadcastToDismissFriendRedDot");
        mainHandler.postDelayed(new DismissRedDotTask(this), dimissDelay);
    }
}
