package com.huawei.sns.ui.user;

import android.content.DialogInterface;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.chat.send.MessageSender;
import com.huawei.sns.model.chat.MessageItem;

/**
 * "Send" in the contact card dialog: the card of the user chosen before (vCardUser: the user id as
 * the content, the name as the media remark) goes to the chat chosen now, then the selector closes.
 */
class VCardDialogListener implements DialogInterface.OnClickListener {
    /** The message kind of a contact card (a friend recommended to the chat). */
    static final int CONTENT_TYPE_VCARD = 3;

    private final UserSelectorActivity activity;

    private final long targetId;

    private final String targetName;

    private final int chatType;

    VCardDialogListener(UserSelectorActivity activity, long targetId, String targetName, int chatType) {
        this.activity = activity;
        this.targetId = targetId;
        this.targetName = targetName;
        this.chatType = chatType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE || activity.vCardUser == null) {
            return;
        }
        MessageItem card = new MessageItem();
        card.setUserId(targetId);
        card.setReceiverId(targetId);
        card.setSenderId(AccountManager.getInstance().getAccountId());
        card.setChatType(chatType);
        card.setMsgContentType(CONTENT_TYPE_VCARD);
        card.setMsgContent(String.valueOf(activity.vCardUser.userId));
        card.setMediaRemark(activity.vCardUser.getDisplayNameOrDefault(activity));
        card.setMsgStatus(1);
        card.setMsgDate(System.currentTimeMillis());
        MessageSender.getInstance().send(card);
        activity.showSentToast();
        activity.finish();
    }
}
