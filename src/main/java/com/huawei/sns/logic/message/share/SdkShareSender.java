/*
 * Turns a share from another app into outgoing chat messages. sendShare picks text or images and
 * calls send once per message, and send builds a MessageItem from the current account and hands it
 * to MessageSender.
 */
package com.huawei.sns.logic.message.share;

import android.content.Context;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.chat.send.MessageSender;
import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.ui.chat.ShareContentType;

import java.util.ArrayList;

/**
 * Sends what another app shared with the module to a chat: the text as one text message, or each
 * image (its path) as an image message.
 */
public final class SdkShareSender {
    /**
     * Stored as the message's content type; images use CONTENT_TYPE_IMAGE.
     */
    static final int CONTENT_TYPE_TEXT = 1;

    static final int CONTENT_TYPE_IMAGE = 2;

    private static final SdkShareSender INSTANCE = new SdkShareSender();

    private SdkShareSender() {
    }

    public static SdkShareSender getInstance() {
        return INSTANCE;
    }

    /**
     * Share types other than text or image send nothing, as does an image share whose list is
     * null. Three image paths give three messages.
     */
    public void sendShare(Context context, ShareContentType type, String text, ArrayList<String> images,
            long targetId, int chatType) {
        if (type == ShareContentType.SystemShareText) {
            send(targetId, chatType, CONTENT_TYPE_TEXT, text);
        } else if (type == ShareContentType.SystemShareImage && images != null) {
            for (String path : images) {
                send(targetId, chatType, CONTENT_TYPE_IMAGE, path);
            }
        }
    }

    private static void send(long targetId, int chatType, int contentType, String content) {
        MessageItem item = new MessageItem();
        item.setUserId(targetId);
        // The user and receiver are both the target, so the message files under the target's chat.
        item.setReceiverId(targetId);
        item.setSenderId(AccountManager.getInstance().getAccountId());
        item.setChatType(chatType);
        item.setMsgContentType(contentType);
        item.setMsgContent(content);
        item.setMsgStatus(1);
        item.setMsgDate(System.currentTimeMillis());
        MessageSender.getInstance().send(item);
    }
}
