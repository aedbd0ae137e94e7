/*
 * Stores incoming chat messages by listening to the IM connection's events. init adds the single
 * static STORE listener to the dispatcher, and STORE passes every packet event that carries a
 * Message to store. store takes the body, or a notice's text from notice, works out the target and
 * sender ids from the sender address, and drops repeats by packet id. It then inserts the message
 * row, inserts or updates the conversation row, and notifies both URIs. The content provider is
 * the only shared state.
 */
package com.huawei.sns.logic.message.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.sns.logic.person.PersonInfoLoader;
import com.huawei.sns.server.im.conn.ConnEvent;
import com.huawei.sns.server.im.conn.ConnEventDispatcher;
import com.huawei.sns.server.im.message.impl.packet.AssistantPacketExtension;
import com.huawei.sns.server.im.message.impl.packet.GroupInfoChangeExtension;
import com.huawei.sns.server.im.message.impl.packet.GroupMemChangeExtension;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.log.LogUtil;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * Stores the chat messages that the IM connection receives: each text message (or assistant's
 * notice) goes into the messages table (once per message id) and its conversation gets the new
 * last message and one more unread message. A group chat message belongs to the group named by its
 * sender address ("group@server/member"), any other to the sender ("user@server"). An assistant's
 * conversation has sub_type 1, and the assistant's user is brought from the server when it starts.
 */
public final class MessageHandlerRegistry {
    /**
     * Ignores fromServer and every event that is not a packet carrying a Message.
     */
    private static final ConnEventDispatcher.Listener STORE = new ConnEventDispatcher.Listener() {
        @Override
        public void onConnEvent(ConnEvent event, boolean fromServer) {
            if (event.type == ConnEvent.TYPE_PACKET && event.packet instanceof Message) {
                store((Message) event.packet);
            }
        }
    };

    private MessageHandlerRegistry() {
    }

    /**
     * Without a context in AppContext nothing is registered and no message is stored.
     */
    public static void init() {
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            ConnEventDispatcher.getInstance(context).addListener(STORE);
        }
    }

    static void store(Message message) {
        // For a body-less message, notice may update group rows and returns text only for an
        // assistant's notice. Group notices therefore never become message rows.
        String body = message.getBody() != null ? message.getBody() : notice(message);
        long target = localPartAsId(message.getFrom());
        // target is below 0 for a null sender, a non-numeric local part, or a negative number.
        if (body == null || target < 0) {
            return;
        }
        boolean group = message.getType() == Message.Type.groupchat;
        // For "12@server/34" in a group chat, the target is group 12 and the sender is member 34.
        // A missing or non-numeric resource gives a sender of -1, and the message is still stored.
        long sender = group ? resourceAsId(message.getFrom()) : target;
        int chatType = group ? 2 : 1;
        long now = System.currentTimeMillis();
        ContentResolver resolver = AppContext.getInstance().getContext().getContentResolver();
        String id = message.getPacketID();
        // Messages are skipped as repeats only when they have a packet id. A message with a null
        // id, or a null cursor from the check, is always inserted.
        if (id != null) {
            Cursor seen = resolver.query(DBConstants.MESSAGE_URI, new String[] {"_id"}, "message_id = ?", new String[] {id}, null);
            if (seen != null) {
                boolean known = seen.getCount() > 0;
                seen.close();
                if (known) {
                    return;
                }
            }
        }
        ContentValues row = new ContentValues();
        row.put("message_id", id);
        row.put("user_id", target);
        row.put("sender_id", sender);
        row.put("chat_type", chatType);
        row.put("content_type", 1);
        row.put("content", body);
        row.put("direction", 1);
        row.put("status", 0);
        row.put("message_date", now);
        resolver.insert(DBConstants.MESSAGE_URI, row);

        // Conversations are keyed by id and chat type together, so user 12 and group 12 get
        // separate rows.
        String[] args = new String[] {String.valueOf(target), String.valueOf(chatType)};
        Cursor thread = resolver.query(DBConstants.CONVERSATION_URI, new String[] {"unread_count"},
                "user_id = ? AND chat_type = ?", args, null);
        // -1 marks that no conversation row exists yet.
        int unread = -1;
        if (thread != null) {
            if (thread.moveToFirst()) {
                unread = thread.getInt(0);
            }
            thread.close();
        }
        ContentValues conversation = new ContentValues();
        conversation.put("last_message", body);
        conversation.put("last_message_date", now);
        conversation.put("last_message_status", 1);
        // A new conversation starts at 1 unread; an existing one with 3 unread goes to 4.
        conversation.put("unread_count", unread < 0 ? 1 : unread + 1);
        if (unread < 0) {
            conversation.put("user_id", target);
            conversation.put("chat_type", chatType);
            // sub_type is set only when the row is created; later messages do not change it.
            boolean assistant = message.getExtension("data", "notify-assistant") instanceof AssistantPacketExtension;
            conversation.put("sub_type", assistant ? 1 : 0);
            resolver.insert(DBConstants.CONVERSATION_URI, conversation);
            if (assistant) {
                new PersonInfoLoader().load(AppContext.getInstance().getContext(), target, 0);
            }
        } else {
            resolver.update(DBConstants.CONVERSATION_URI, conversation, "user_id = ? AND chat_type = ?", args);
        }
        // An open chat follows the messages table: it reads the new message.
        resolver.notifyChange(DBConstants.MESSAGE_URI, null);
        // The conversation list observers reload to show the new last message and unread count.
        resolver.notifyChange(DBConstants.CONVERSATION_URI, null);
        LogUtil.debug("MessageHandlerRegistry", "stored message from " + target, true);
    }

    /**
     * A message without a body is a notice: an assistant's notice has its text; a change of a
     * group's name is kept, and the screens that show a group's members are told of the change.
     */
    private static String notice(Message message) {
        // An assistant's notice is checked first; if it is present, the group extensions are not
        // looked at.
        PacketExtension assistant = message.getExtension("data", "notify-assistant");
        if (assistant instanceof AssistantPacketExtension) {
            return ((AssistantPacketExtension) assistant).getContent();
        }
        PacketExtension info = message.getExtension("data", "notify-groupinfo");
        ContentResolver resolver = AppContext.getInstance().getContext().getContentResolver();
        if (info instanceof GroupInfoChangeExtension && ((GroupInfoChangeExtension) info).getGroupName() != null) {
            ContentValues name = new ContentValues();
            name.put("group_name", ((GroupInfoChangeExtension) info).getGroupName());
            resolver.update(DBConstants.GROUP_URI, name, "group_id = ?", new String[] {((GroupInfoChangeExtension) info).getGroupId()});
            resolver.notifyChange(DBConstants.GROUP_URI, null);
        }
        // Member screens are told whenever any groupinfo extension is present, with or without a
        // name, and on a member-change extension.
        if (info != null || message.getExtension("data", "notify-groupmember") instanceof GroupMemChangeExtension) {
            resolver.notifyChange(DBConstants.GROUP_MEMBER_URI, null);
        }
        return null;
    }

    /**
     * "12@server" gives 12, an address with no '@' is parsed whole, and "abc@server" gives -1.
     */
    private static long localPartAsId(String address) {
        if (address == null) {
            return -1;
        }
        int at = address.indexOf('@');
        return parse(at < 0 ? address : address.substring(0, at));
    }

    /**
     * "12@server/34" gives 34; an address with no '/' or a null address gives -1.
     */
    private static long resourceAsId(String address) {
        int slash = address == null ? -1 : address.indexOf('/');
        return slash < 0 ? -1 : parse(address.substring(slash + 1));
    }

    /**
     * Any text that is not a whole long, including null, gives -1.
     */
    private static long parse(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
