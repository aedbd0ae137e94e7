/*
 * Listens for the same SNS friend-list update action as FriendChangeReceiver but only writes log
 * lines. A null context or intent is ignored.
 */
package com.huawei.bone.social.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.common.util.LogUtil;

public class HwidFriendChangeReceiver extends BroadcastReceiver
{
    private String tag = HwidFriendChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogUtil.log(true, tag, "Enter HwidFriendChangeReceiver");
        if (intent != null && context != null)
        {
            String action = intent.getAction();
            // Other actions pass silently, with no log line.
            if ("com.huawei.android.sns.action.FRIENDLIST_UPDATE".equals(action))
            {
                LogUtil.log(true, tag, "Send broadcast to FriendChangeReceiver");
            }
        }
    }
}
