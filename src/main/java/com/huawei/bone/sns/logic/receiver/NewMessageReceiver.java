package com.huawei.bone.sns.logic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.account.AccountHelper;
import com.huawei.bone.sns.client.pull.model.PulledMessages;
import com.huawei.bone.social.provider.MomentDetailProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the messages that MessagePullService pulled ("com.huawei.sns.action.NewMessage"): a
 * like or comment on one of the user's moments has that moment fetched again with its likes and
 * comments, so that its page shows them.
 */
public class NewMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.huawei.sns.action.NewMessage";

    @Override
    public void onReceive(Context context, Intent intent) {
        PulledMessages pulled = (PulledMessages) intent.getSerializableExtra("MessageJSONPull");
        if (pulled == null) {
            return;
        }
        long me = Long.parseLong(AccountHelper.getUserId(context));
        for (String message : pulled.messages) {
            try {
                JSONObject json = new JSONObject(message);
                if (json.has("actParentId")) {
                    new MomentDetailProvider(context).fetch(json.getLong("actParentId"), me, null);
                }
            } catch (JSONException e) {
                // not a message about a moment
            }
        }
    }
}
