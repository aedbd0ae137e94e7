package com.huawei.sns.model.chat;

import android.database.Cursor;

/**
 * One chat message as the chat screens show it, kept in the provider's t_message table: whose
 * chat it belongs to (userId: the friend, group or assistant), who sent it to whom, its kind and
 * text, its state and its time.
 */
public class MessageItem {
    /** The columns that fromCursor reads. */
    public static final String[] PROJECTION = {
        "_id", "user_id", "sender_id", "chat_type", "content_type", "content", "status", "message_date"
    };

    private long localId;
    private long userId;
    private long senderId;
    private long receiverId;
    private int chatType;
    private int msgContentType;
    private String msgContent;
    private int msgStatus;
    private long msgDate;
    private String mediaRemark;
    private boolean visible = true;

    /** The message at the cursor's row (its columns as in PROJECTION). */
    public static MessageItem fromCursor(Cursor cursor) {
        MessageItem item = new MessageItem();
        item.localId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        item.userId = cursor.getLong(cursor.getColumnIndexOrThrow("user_id"));
        item.senderId = cursor.getLong(cursor.getColumnIndexOrThrow("sender_id"));
        item.chatType = cursor.getInt(cursor.getColumnIndexOrThrow("chat_type"));
        item.msgContentType = cursor.getInt(cursor.getColumnIndexOrThrow("content_type"));
        item.msgContent = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        item.msgStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        item.msgDate = cursor.getLong(cursor.getColumnIndexOrThrow("message_date"));
        return item;
    }

    public long getLocalId() {
        return localId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getMsgContentType() {
        return msgContentType;
    }

    public void setMsgContentType(int msgContentType) {
        this.msgContentType = msgContentType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public long getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }

    public String getMediaRemark() {
        return mediaRemark;
    }

    public void setMediaRemark(String mediaRemark) {
        this.mediaRemark = mediaRemark;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Whether the chat list shows the message. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
