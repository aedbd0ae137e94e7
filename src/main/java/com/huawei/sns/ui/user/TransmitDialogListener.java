/*
 * Acts only on the transmit dialog's positive button. A share message goes out through
 * sendSharedMessage with the target's id and chat type. Otherwise each chosen row id is read from
 * the message table, rebuilt as a new MessageItem addressed to the target with the account as
 * sender, and handed to MessageSender. In both cases the sent toast follows and the selector
 * closes.
 */
package com.huawei.sns.ui.user;

import android.content.DialogInterface;
import android.database.Cursor;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.chat.send.MessageSender;
import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.storage.db.MessageContract;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.chat.MessageType;

/**
 * "Send" in the transmit dialog: a share goes to the chosen chat; otherwise each message chosen
 * for transmitting (msgIds, the messages' row ids) is sent again to it. Then the selector closes.
 */
class TransmitDialogListener implements DialogInterface.OnClickListener {
    private final UserSelectorActivity activity;

    /**
     * The chat the messages go to; only its targetId and chatType are read.
     */
    private final ChatMessage target;

    TransmitDialogListener(UserSelectorActivity activity, ChatMessage target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        if (activity.getMsgType() == MessageType.ShareMsg) {
            activity.sendSharedMessage(target.targetId, target.chatType);
        } else if (activity.msgIds != null) {
            for (String msgId : activity.msgIds) {
                forward(msgId);
            }
        }
        activity.showSentToast();
        activity.finish();
    }

    private void forward(String msgId) {
        Cursor cursor = AppContext.getInstance().getContext().getContentResolver().query(MessageContract.CONTENT_URI,
                MessageItem.PROJECTION, "_id = ?", new String[] {msgId}, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                MessageItem source = MessageItem.fromCursor(cursor);
                MessageItem copy = new MessageItem();
                // userId and receiverId both take the target's id.
                copy.setUserId(target.targetId);
                copy.setReceiverId(target.targetId);
                copy.setSenderId(AccountManager.getInstance().getAccountId());
                copy.setChatType(target.chatType);
                // Only the content type and the content come from the source; the sender, status 1
                // and the current time are new.
                copy.setMsgContentType(source.getMsgContentType());
                copy.setMsgContent(source.getMsgContent());
                copy.setMsgStatus(1);
                copy.setMsgDate(System.currentTimeMillis());
                MessageSender.getInstance().send(copy);
            }
        } finally {
            // In finally, so the cursor is closed even when fromCursor or send throws.
            cursor.close();
        }
    }
}
