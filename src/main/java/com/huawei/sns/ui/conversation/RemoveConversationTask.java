/*
 * Deletes all messages and then the thread row of one conversation, keyed by target id and chat
 * type. It then notifies watchers of the thread table and posts the progress dialog's dismissal to
 * the main thread.
 */
package com.huawei.sns.ui.conversation;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;

import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.storage.db.MessageContract;
import com.huawei.sns.storage.db.ThreadContract;
import com.huawei.sns.system.context.AppContext;

/** Deletes a conversation with its messages, then closes the fragment's progress dialog. */
class RemoveConversationTask implements Runnable {
    private final ConversationFragment fragment;

    private final ChatMessage message;

    RemoveConversationTask(ConversationFragment fragment, ChatMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        ContentResolver resolver = AppContext.getInstance().getContext().getContentResolver();
        String[] args = new String[] {String.valueOf(message.targetId), String.valueOf(message.chatType)};
        try {
            // Messages go first, then the thread row; both deletes use the same id and chat type
            // pair.
            resolver.delete(MessageContract.CONTENT_URI, "user_id = ? AND chat_type = ?", args);
            resolver.delete(ThreadContract.CONTENT_URI, "user_id = ? AND chat_type = ?", args);
            resolver.notifyChange(ThreadContract.CONTENT_URI, null);
        } finally {
            // Sits in finally so the dialog closes even when a delete throws, and is posted to the
            // main looper because the dialog must be touched on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    fragment.getProgressDialog().dismissDialog();
                }
            });
        }
    }
}
