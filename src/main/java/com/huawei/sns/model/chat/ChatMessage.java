/*
 * Maps one row of a conversation query to a plain object. getProjection gives the aliased column
 * list, and fromCursor reads those aliases back from the current row. A group chat (chatType 2)
 * takes its name and avatar from the group columns. Any other chatType takes them from the user
 * columns, where a non-empty remark is preferred over the nickname.
 */
package com.huawei.sns.model.chat;

import android.database.Cursor;

/**
 * One conversation of the conversation list: whom it is with (a user for chatType 1, a group for
 * chatType 2; subType 1 is an assistant), its unread count, its pin time and its last message, as
 * read from the provider's conversation_detail view.
 */
public class ChatMessage {
    /**
     * Each entry aliases a joined t_conversation, t_user or t_group column to the name that
     * fromCursor looks up. If an alias is renamed here but not in fromCursor,
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    private static final String[] PROJECTION = {
        "t_conversation._id AS _id",
        "t_conversation.user_id AS target_id",
        "t_conversation.chat_type AS chat_type",
        "t_conversation.sub_type AS sub_type",
        "t_conversation.unread_count AS unread_count",
        "t_conversation.top_time AS top_time",
        "t_conversation.last_message AS last_message",
        "t_conversation.last_message_status AS last_message_status",
        "t_conversation.last_message_date AS last_message_date",
        "t_user.nickname AS nickname",
        "t_user.remark AS remark",
        "t_user.image_url AS user_image_url",
        "t_user.signature AS signature",
        "t_user.province AS province",
        "t_group.group_name AS group_name",
        "t_group.image_url AS group_image_url"
    };

    public long targetId;
    public String targetName;
    public String name;
    public int chatType;
    public int subType;
    public int unreadCount;
    public int status;
    public String topTime;
    public String lastMessage;
    public long lastMessageDate;
    public String signature;
    public String avatarUrl;
    public String province;

    /** The columns that fromCursor reads. */
    public String[] getProjection() {
        // Returns a copy, so a caller cannot change the shared static array.
        return PROJECTION.clone();
    }

    /** The conversation at the cursor's row, or null for no row. */
    public static ChatMessage fromCursor(Cursor cursor) {
        // A cursor that is not positioned on a row yields null rather than failing in the getters
        // below.
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return null;
        }
        ChatMessage m = new ChatMessage();
        m.targetId = cursor.getLong(cursor.getColumnIndexOrThrow("target_id"));
        m.chatType = cursor.getInt(cursor.getColumnIndexOrThrow("chat_type"));
        m.subType = cursor.getInt(cursor.getColumnIndexOrThrow("sub_type"));
        m.unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("unread_count"));
        m.topTime = cursor.getString(cursor.getColumnIndexOrThrow("top_time"));
        m.lastMessage = cursor.getString(cursor.getColumnIndexOrThrow("last_message"));
        m.status = cursor.getInt(cursor.getColumnIndexOrThrow("last_message_status"));
        m.lastMessageDate = cursor.getLong(cursor.getColumnIndexOrThrow("last_message_date"));
        m.signature = cursor.getString(cursor.getColumnIndexOrThrow("signature"));
        m.province = cursor.getString(cursor.getColumnIndexOrThrow("province"));
        // Only chatType 2 reads the group columns; every other value, including 1, falls through
        // to the user columns.
        if (m.chatType == 2) {
            m.targetName = cursor.getString(cursor.getColumnIndexOrThrow("group_name"));
            m.avatarUrl = cursor.getString(cursor.getColumnIndexOrThrow("group_image_url"));
        } else {
            String remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));
            String nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
            // Example: remark "" and nickname "N" give "N". A null remark also falls back to the
            // nickname, and any non-empty remark wins.
            m.targetName = remark != null && remark.length() > 0 ? remark : nickname;
            m.avatarUrl = cursor.getString(cursor.getColumnIndexOrThrow("user_image_url"));
        }
        // name and targetName end up holding the same string.
        m.name = m.targetName;
        return m;
    }
}
