/*
 * When the dialog is confirmed, sends the fragment's chosen content through the static send, which
 * VCardSendListener also uses. It then opens the target chat and finishes the forward screen.
 */
package com.huawei.sns.ui.chat;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.chat.send.MessageSender;
import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.storage.db.MessageContract;
import com.huawei.sns.util.log.LogUtil;

/**
 * "Send" in the forward dialog: the chosen messages (by their row ids), or the text another app
 * shared, go to the picked conversation, whose chat then opens in place of the forward screen.
 * Shared images are not sent: chats here carry text only.
 */
class TransmitSendListener implements DialogInterface.OnClickListener {
    private final TransmitListFragment fragment;
    private final ChatMessage target;

    TransmitSendListener(TransmitListFragment fragment, ChatMessage target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, and then nothing is sent or opened.
        if (activity == null) {
            return;
        }
        // With no message ids nothing is forwarded, but the chat still opens. A VCardMsg type
        // sends nothing here.
        if (fragment.msgType == MessageType.TransmitMsg && fragment.msgIds != null) {
            for (String id : fragment.msgIds) {
                forward(activity, id);
            }
        } else if (fragment.msgType == MessageType.ShareMsg && fragment.shareType == ShareContentType.SystemShareText) {
            // Shared text goes out as content type 1.
            send(target, 1, fragment.shareText, null);
        } else if (fragment.msgType == MessageType.ShareMsg) {
            LogUtil.warn("TransmitSendListener: shared images are not sent", false);
        }
        // The chat opens in every case once the activity exists, even when nothing was sent, and
        // it opens before this screen finishes.
        fragment.openChat(target.targetId, target.chatType, new Bundle());
        activity.finish();
    }

    private void forward(FragmentActivity activity, String id) {
        // Reads the stored kind and body of one message by its row id, so a forward keeps its
        // content type. A missing row is skipped, and the cursor is closed either way.
        Cursor cursor = activity.getContentResolver().query(MessageContract.CONTENT_URI,
                new String[] {"content_type", "content"}, "_id = ?", new String[] {id}, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                send(target, cursor.getInt(0), cursor.getString(1), null);
            }
        } finally {
            cursor.close();
        }
    }

    /** Sends one message of the given kind to the conversation. */
    static void send(ChatMessage to, int contentType, String content, String mediaRemark) {
        MessageItem item = new MessageItem();
        item.setUserId(to.targetId);
        item.setReceiverId(to.targetId);
        item.setSenderId(AccountManager.getInstance().getAccountId());
        item.setChatType(to.chatType);
        item.setMsgContentType(contentType);
        item.setMsgContent(content);
        item.setMediaRemark(mediaRemark);
        // Every outgoing message starts with status 1, whether it is a forward, shared text or a
        // card. The user and receiver ids are both the target's.
        item.setMsgStatus(1);
        item.setMsgDate(System.currentTimeMillis());
        MessageSender.getInstance().send(item);
    }
}
