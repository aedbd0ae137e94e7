package com.huawei.sns.logic.message.handler;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.huawei.sns.server.im.conn.ConnEvent;
import com.huawei.sns.server.im.conn.ConnEventDispatcher;
import com.huawei.sns.server.im.message.impl.packet.AssistantPacketExtension;
import com.huawei.bone.Host;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.LocalSnsServer;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Received messages are stored once each, under the group for group chats, and count as unread;
 * an assistant's notice, which has no body, is kept with its text in an assistant's conversation
 * (sub_type 1) with the assistant's user from the SNS server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHandlerRegistryTest {
    private static Message message(String id, String from, Message.Type type, String body) {
        Message message = new Message("7@localhost", type);
        message.setPacketID(id);
        message.setFrom(from);
        message.setBody(body);
        return message;
    }

    private static void deliver(Message message) {
        ConnEvent event = new ConnEvent();
        event.type = ConnEvent.TYPE_PACKET;
        event.packet = message;
        ConnEventDispatcher.getInstance(RuntimeEnvironment.getApplication()).dispatch(event, true);
    }

    @Test
    public void anAssistantsNoticeIsKeptWithItsText() throws Exception {
        LocalSnsServer server = new LocalSnsServer(5L, "{\"users\":[{\"id\":77,\"nickName\":\"Helper\",\"userType\":1}]}");
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        MessageHandlerRegistry.init();
        Message notice = message("n1", "77@localhost", Message.Type.chat, null);
        AssistantPacketExtension content = new AssistantPacketExtension("data", "notify-assistant");
        content.setContent("news");
        notice.addExtension(content);

        deliver(notice);

        Cursor messages = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.MESSAGE_URI,
                new String[] {"content"}, "user_id = 77", null, null);
        assertEquals(1, messages.getCount());
        messages.moveToFirst();
        assertEquals("news", messages.getString(0));
        messages.close();
        Cursor thread = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.CONVERSATION_URI,
                new String[] {"sub_type"}, "user_id = 77", null, null);
        thread.moveToFirst();
        assertEquals(1, thread.getInt(0));
        thread.close();
        Host.waitUntil(() -> {
            Cursor user = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.USER_URI,
                    new String[] {"nickname"}, "user_id = 77", null, null);
            try {
                return user.moveToFirst() && "Helper".equals(user.getString(0));
            } finally {
                user.close();
            }
        });
        server.stop();
    }

    @Test
    public void groupMessagesGoToTheGroupAndRepeatsAreDropped() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        MessageHandlerRegistry.init();

        deliver(message("g1", "300@localhost/42", Message.Type.groupchat, "hi all"));
        deliver(message("g1", "300@localhost/42", Message.Type.groupchat, "hi all"));
        deliver(message("g2", "300@localhost/43", Message.Type.groupchat, "hello"));
        deliver(message("x", "not-a-user@localhost", Message.Type.chat, "lost"));

        Cursor messages = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.MESSAGE_URI,
                new String[] {"user_id", "sender_id", "chat_type"}, null, null, "_id");
        assertEquals(2, messages.getCount());
        messages.moveToFirst();
        assertEquals(300L, messages.getLong(0));
        assertEquals(42L, messages.getLong(1));
        assertEquals(2, messages.getInt(2));
        messages.close();
        Cursor thread = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.CONVERSATION_URI,
                new String[] {"unread_count", "last_message"}, "user_id = 300 AND chat_type = 2", null, null);
        assertEquals(1, thread.getCount());
        thread.moveToFirst();
        assertEquals(2, thread.getInt(0));
        assertEquals("hello", thread.getString(1));
        thread.close();
    }
}
