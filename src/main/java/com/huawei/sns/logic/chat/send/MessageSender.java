/*
 * Keeps outgoing chat messages in the messages table and hands them to the IM connection, using
 * one Smack packet id both as the row's message_id and as the packet's id. send stores the row and
 * refreshes the conversation row, then sends at once only when connected. onConnEvent turns that
 * id back into the row: a TYPE_SENT event for a Message sets its row to STATUS_SENT, and a
 * TYPE_CONNECTED event resends every outgoing row still at status 1, oldest first. Those events
 * reach it only after listen has been called.
 */
package com.huawei.sns.logic.chat.send;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.server.im.conn.ConnEvent;
import com.huawei.sns.server.im.conn.ConnEventDispatcher;
import com.huawei.sns.server.im.conn.ConnManager;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.vermanager.VersionManager;

import org.jivesoftware.smack.packet.Message;

/**
 * Sends the chat screens' messages: each is kept in the messages table (outgoing, direction 0)
 * and made the last message of its conversation, then handed to the IM connection when it is up,
 * as a chat message to "receiver@server" (a group chat message for chat type 2). It stays at
 * status 1 (sending) until the connection has written it (then STATUS_SENT); the messages kept while
 * the connection was down go out once it is up again.
 */
public final class MessageSender implements ConnEventDispatcher.Listener {
    public static final int STATUS_SENT = 2;

    private static final MessageSender INSTANCE = new MessageSender();

    private MessageSender() {
    }

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    /** Stores and sends the message; returns its row in the messages table, or null. */
    public Uri send(MessageItem message) {
        Context context = AppContext.getInstance().getContext();
        if (message == null || context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // The id is stored as message_id and set on the packet, so the later TYPE_SENT event can
        // find this row by packet id.
        String packetId = Message.nextID();
        ContentValues row = new ContentValues();
        row.put("message_id", packetId);
        row.put("user_id", message.getUserId());
        row.put("sender_id", message.getSenderId());
        row.put("chat_type", message.getChatType());
        row.put("content_type", message.getMsgContentType());
        row.put("content", message.getMsgContent());
        // Direction 0 marks the row as outgoing; both the sent update and the resend query filter
        // on it.
        row.put("direction", 0);
        // The status comes from the caller; only rows stored with status 1 are picked up again on
        // reconnect.
        row.put("status", message.getMsgStatus());
        row.put("read", 1);
        row.put("message_date", message.getMsgDate());
        Uri uri = resolver.insert(DBConstants.MESSAGE_URI, row);
        // The conversation row is written before the two notifications, so observers of either
        // table see the new last message.
        updateConversation(resolver, message);
        resolver.notifyChange(DBConstants.MESSAGE_URI, null);
        resolver.notifyChange(DBConstants.CONVERSATION_URI, null);

        ConnManager connection = ConnManager.getInstance(context);
        // When offline nothing goes out here; the row waits for a TYPE_CONNECTED event, which
        // resends it only if its status is 1.
        if (connection.isConnected()) {
            connection.send(packet(packetId, message.getReceiverId(), message.getChatType(), message.getMsgContent()));
        } else {
            LogUtil.info("MessageSender: not connected, message " + packetId + " kept to send later", false);
        }
        return uri;
    }

    /** Follows the IM connection of this context from now on. */
    public void listen(Context context) {
        // Without this registration onConnEvent never runs, so rows never reach STATUS_SENT and
        // kept messages are not resent.
        ConnEventDispatcher.getInstance(context).addListener(this);
    }

    @Override
    public void onConnEvent(ConnEvent event, boolean fromServer) {
        // Unlike send, this reads the context with no null check, so AppContext must already hold
        // one when connection events arrive.
        ContentResolver resolver = AppContext.getInstance().getContext().getContentResolver();
        if (event.type == ConnEvent.TYPE_SENT && event.packet instanceof Message) {
            ContentValues sent = new ContentValues();
            sent.put("status", STATUS_SENT);
            // Only an outgoing row with this packet id is changed; observers are notified only
            // when some row actually was.
            if (resolver.update(DBConstants.MESSAGE_URI, sent, "message_id = ? AND direction = 0",
                    new String[] {event.packet.getPacketID()}) > 0) {
                resolver.notifyChange(DBConstants.MESSAGE_URI, null);
            }
        } else if (event.type == ConnEvent.TYPE_CONNECTED) {
            // Ordering by _id resends the kept messages in the order they were stored; the user_id
            // column supplies the address's user part.
            Cursor kept = resolver.query(DBConstants.MESSAGE_URI, new String[] {"message_id", "user_id", "chat_type", "content"},
                    "direction = 0 AND status = 1", null, "_id");
            ConnManager connection = ConnManager.getInstance(AppContext.getInstance().getContext());
            while (kept != null && kept.moveToNext()) {
                // The stored message_id is reused as the packet id, so this resend's TYPE_SENT
                // event updates the same row.
                connection.send(packet(kept.getString(0), kept.getLong(1), kept.getInt(2), kept.getString(3)));
            }
            if (kept != null) {
                kept.close();
            }
        }
    }

    private static Message packet(String packetId, long receiverId, int chatType, String content) {
        // For receiver 1001, chat type 2 and a server address "host:5222", the packet goes to
        // "1001@host" as a group chat; any other chat type gives a plain chat.
        Message packet = new Message(receiverId + "@" + serviceName(), chatType == 2 ? Message.Type.groupchat : Message.Type.chat);
        packet.setPacketID(packetId);
        packet.setBody(content);
        return packet;
    }

    private static void updateConversation(ContentResolver resolver, MessageItem message) {
        // A conversation is identified by the pair of user id and chat type.
        String[] args = new String[] {String.valueOf(message.getUserId()), String.valueOf(message.getChatType())};
        ContentValues values = new ContentValues();
        values.put("last_message", message.getMsgContent());
        values.put("last_message_type", message.getMsgContentType());
        values.put("last_message_status", message.getMsgStatus());
        values.put("last_message_date", message.getMsgDate());
        // Sending a message clears the conversation's draft.
        values.put("draft", "");
        Cursor cursor = resolver.query(DBConstants.CONVERSATION_URI, new String[] {"_id"},
                "user_id = ? AND chat_type = ?", args, null);
        // A null cursor leaves known false, so a failed query leads to an insert.
        boolean known = false;
        if (cursor != null) {
            known = cursor.getCount() > 0;
            cursor.close();
        }
        if (known) {
            resolver.update(DBConstants.CONVERSATION_URI, values, "user_id = ? AND chat_type = ?", args);
        } else {
            // The key columns are added only on insert; an update keeps them through its where
            // clause.
            values.put("user_id", message.getUserId());
            values.put("chat_type", message.getChatType());
            resolver.insert(DBConstants.CONVERSATION_URI, values);
        }
    }

    /** The IM server's name: the host of the SNS server address. */
    private static String serviceName() {
        String address = VersionManager.getInstance().getServerConfig().getServerAddress();
        // Only the part before the first colon is kept; an address without a colon is used whole.
        int colon = address.indexOf(':');
        return colon < 0 ? address : address.substring(0, colon);
    }
}
