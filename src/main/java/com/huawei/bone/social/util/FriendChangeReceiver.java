/*
 * Passes an SNS friend-list update on to this app's own receivers by sending a new broadcast that
 * requires the internal wearable permission.
 */
package com.huawei.bone.social.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.common.util.LogUtil;

public class FriendChangeReceiver extends BroadcastReceiver
{
    private String tag = FriendChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogUtil.log(true, tag, "Enter FriendChangeReceiver");
        if (intent != null && context != null)
        {
            String action = intent.getAction();
            if ("com.huawei.android.sns.action.FRIENDLIST_UPDATE".equals(action))
            {
                // --- update friend list ---
                LogUtil.log(true, tag, "friend change,need to update db");
                // SocialReceiver chooses its work from the bundle_task extra and ignores the
                // action, so task 116 reaches its friend-list refresh even though the action names
                // login expiry.
                Intent sns_intent = new Intent();
                sns_intent.setAction("com.huawei.bone.social.login_expire");
                // 116: friend list changed task for SocialReceiver
                sns_intent.putExtra("bundle_task", 116);
                context.sendBroadcast(sns_intent, "com.huawei.wearable.permission.internal");
            }
        }
    }
}
