/*
 * Handles one push payload. Gson decodes the outer bean, its pushContent string is parsed as a
 * JSON object, and the object's values become a string map. That map is stored through
 * MessageManager.generateMessage. NotificationManager.init runs first so that an observer is
 * registered to post a notification for the inserted message.
 */
package com.huawei.messagecenter.service;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.kidwatch.common.commonreceiver.IPushBase;
import com.huawei.messagecenter.provider.NotificationManager;
import com.huawei.messagecenter.provider.data.MessageCenterPushBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The message center's push messages (push type "2"): the pushContent is a message (msgTitle,
 * msgContext, detailUri, msgType, expireTime), which is added to the signed-in user's messages and
 * shown as a notification.
 */
public class MessagePushReceiver implements IPushBase {

    @Override
    public void processPushMsg(Context context, String pushMsg) {
        MessageCenterPushBean bean = new Gson().fromJson(pushMsg, MessageCenterPushBean.class);
        // A push that does not decode, or has no pushContent, is ignored.
        if (bean == null || bean.pushContent == null) {
            return;
        }
        Map<String, String> message = new HashMap<String, String>();
        try {
            JSONObject content = new JSONObject(bean.pushContent);
            for (Iterator<String> keys = content.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns each value into text, so a numeric msgType of 3 arrives as "3"
                // and is parsed back by generateMessage.
                message.put(key, content.getString(key));
            }
        } catch (JSONException e) {
            // Malformed content drops the whole push, not just the bad key.
            return;
        }
        // A huid sent with the push is kept; otherwise the message goes to the user signed in on
        // this device.
        if (!message.containsKey("huid")) {
            message.put("huid", BOneDBUtil.getUserIDFromDB(context));
        }
        NotificationManager.init(context);
        MessageManager.getInstance(context).generateMessage(context, message);
    }
}
