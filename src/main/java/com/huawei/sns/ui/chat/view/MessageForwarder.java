package com.huawei.sns.ui.chat.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.ui.chat.ChatCommonActivity;
import com.huawei.sns.ui.chat.ChatLogAdapter;

/**
 * A kind of row of the chat list: the chat screen it belongs to, the list's adapter, and the
 * binding that every row of a message shares.
 */
public abstract class MessageForwarder {
    protected final ChatCommonActivity activityContext;
    protected final ChatLogAdapter adapter;
    protected final LayoutInflater layoutInflater;

    protected MessageForwarder(ChatCommonActivity activityContext, ChatLogAdapter adapter) {
        this.activityContext = activityContext;
        this.adapter = adapter;
        this.layoutInflater = LayoutInflater.from(activityContext);
    }

    /** The row for the message, made anew or bound into convertView. */
    public abstract View getView(MessageItem message, View convertView, ViewGroup parent);

    /** Binds what every message row shares: the message the row now shows. */
    void bindCommonViews(MessageItem message, ChatAddFriendViewHolder holder) {
        holder.message = message;
    }
}
