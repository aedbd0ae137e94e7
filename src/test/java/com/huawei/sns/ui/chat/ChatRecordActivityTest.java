/*
 * Opens ChatRecordActivity for user 77 after inserting messages out of date order, one of them in
 * another chat. The test waits until the list is filled and the title is set, then checks that
 * only 77's two messages are listed, oldest first, under the nickname from the user table.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.storage.db.DBConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The record of a chat: its messages (and none of other chats) are listed, oldest first, under the
 * friend's name.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordActivityTest {
    /**
     * Assigned in setUp and used by the message helper.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Signs in as user 5; the user row for 77 supplies the "Ann" title.
        Host.signInSns(5L);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues user = new ContentValues();
        user.put("user_id", 77L);
        user.put("nickname", "Ann");
        resolver.insert(DBConstants.USER_URI, user);
    }

    /**
     * Inserts a text message in the one-to-one chat with the given user. It returns the new row
     * id, parsed from the last path segment of the URI that insert returns.
     */
    private long message(long userId, String content, long date) {
        ContentValues row = new ContentValues();
        row.put("user_id", userId);
        row.put("chat_type", 1);
        row.put("content_type", 1);
        row.put("content", content);
        row.put("message_date", date);
        Uri uri = resolver.insert(DBConstants.MESSAGE_URI, row);
        return Long.parseLong(uri.getLastPathSegment());
    }

    @Test
    public void listsTheChatsMessagesOldestFirst() {
        // The later message is inserted first and the earlier one second, so an oldest-first
        // listing can only come from sorting by date; 78's message is in another chat.
        long second = message(77L, "second", 2000L);
        message(77L, "first", 1000L);
        message(78L, "other chat", 1500L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRecordActivity.class)
                .putExtra("user_id", 77L).putExtra("chat_type", 1).putExtra("message_id", (int) second);
        ChatRecordActivity activity = Robolectric.buildActivity(ChatRecordActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.sns_chat_result_listview);
        // The list and the title may fill at different times, so the test waits for both.
        Host.waitUntil(() -> list.getAdapter().getCount() > 0 && "Ann".equals(String.valueOf(activity.getTitle())));

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("first", activity.messageAdapter.getItem(0).getMsgContent());
        assertEquals("second", activity.messageAdapter.getItem(1).getMsgContent());
        assertEquals("Ann", String.valueOf(activity.getTitle()));
    }
}
