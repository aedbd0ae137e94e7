package com.huawei.sns.ui.conversation;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;

import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.util.log.LogUtil;

/**
 * Receives results of the thread list query and updates the fragment's list, empty view and
 * position lists.
 */
public final class ConversationFragment$ThreadListQueryHandler extends AsyncQueryHandler
{
    final ConversationFragment conversationFragment;

    public ConversationFragment$ThreadListQueryHandler(ConversationFragment fragment, ContentResolver contentResolver)
    {
        super(contentResolver);
        conversationFragment = fragment;
    }

    protected void onQueryComplete(int token, Object cookie, Cursor cursor)
    {
        if (token == 1701) {
            // The cursor goes to the adapter even when it is null or empty, so rows from the last
            // result are replaced.
            conversationFragment.conversationAdapter.changeCursor(cursor);
            // On an empty result, conversationCount and both position lists keep their previous
            // values.
            if ((cursor == null) || (cursor.getCount() <= 0)) {
                conversationFragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                conversationFragment.conversationCount = cursor.getCount();
                conversationFragment.emptyView.setVisibility(View.GONE);
                int index;
                conversationFragment.topItemPositions.clear();
                conversationFragment.unreadItemPositions.clear();
                index = 0;
                // A count above zero guarantees that moveToFirst succeeds, so the do-while reads
                // at least one row.
                cursor.moveToFirst();
                do {
                    ChatMessage localChatMessage = ChatMessage.fromCursor(cursor);
                    // Only unread rows are recorded. Status 1 goes to unreadItemPositions and any
                    // other status to topItemPositions. The index advances for every row, so
                    // positions match cursor rows.
                    if ((localChatMessage != null) && (localChatMessage.unreadCount > 0))
                        if (localChatMessage.status == 1)
                            conversationFragment.unreadItemPositions.add(Integer.valueOf(index));
                        else
                            conversationFragment.topItemPositions.add(Integer.valueOf(index));
                    index++;
                }
                while (cursor.moveToNext());
            }
        } else {
            LogUtil.d("onQueryComplete called with unknown token " + token, true);
        }
        // Runs for every token, including unknown ones.
        conversationFragment.notifyDataUpdated();
    }

    protected void onDeleteComplete(int token, Object cookie, int result) {}
}
