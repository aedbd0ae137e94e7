/*
 * Drives the module's content provider through the Robolectric application's ContentResolver,
 * without touching the database directly. The first test fills the user, group and thread tables,
 * then checks that the joined thread query gives each chat its partner's or group's name. The
 * second test checks that the row URI returned by insert addresses just that row for query and
 * delete, and that an update limited by a selection changes one row. The last test checks that a
 * table path the provider does not match is refused with an IllegalArgumentException.
 */
package com.huawei.sns.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.sns.model.chat.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider that the manifest declares answers for the module's tables and joined views.
 */
@RunWith(RobolectricTestRunner.class)
public class SNSContentProviderTest {
    /**
     * Every call in these tests goes through this resolver, so the provider's URI matching is part
     * of each check.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void conversationListJoinsTheChatPartnerAndTheGroup() {
        ContentValues user = new ContentValues();
        user.put("user_id", 42L);
        user.put("nickname", "Ann");
        resolver.insert(DBConstants.USER_URI, user);
        ContentValues group = new ContentValues();
        group.put("group_id", 9L);
        group.put("group_name", "Runners");
        resolver.insert(DBConstants.GROUP_URI, group);
        // The one-to-one chat (chat_type 1) carries the user row's id 42, while the group chat
        // (chat_type 2) stores the group id 9 in user_id. The asserts below expect the join to
        // take the nickname or the group_name according to the chat type.
        ContentValues single = new ContentValues();
        single.put("user_id", 42L);
        single.put("chat_type", 1);
        single.put("unread_count", 2);
        single.put("last_message_date", 2000L);
        resolver.insert(ThreadContract.CONTENT_URI, single);
        ContentValues grouped = new ContentValues();
        grouped.put("user_id", 9L);
        grouped.put("chat_type", 2);
        grouped.put("last_message_date", 1000L);
        resolver.insert(ThreadContract.CONTENT_URI, grouped);

        // Neither insert sets top_time, so both rows tie on it and last_message_date decides the
        // order: 2000 (Ann's chat) comes before 1000 (the group).
        Cursor cursor = resolver.query(ThreadContract.QUERY_URI, new ChatMessage().getProjection(), null, null,
                "top_time desc,last_message_date desc");

        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        // ChatMessage.fromCursor reads the columns of the projection passed to the query, which is
        // why the same ChatMessage projection is used there.
        ChatMessage first = ChatMessage.fromCursor(cursor);
        assertEquals(42L, first.targetId);
        assertEquals("Ann", first.targetName);
        assertEquals(2, first.unreadCount);
        cursor.moveToNext();
        ChatMessage second = ChatMessage.fromCursor(cursor);
        assertEquals(2, second.chatType);
        assertEquals("Runners", second.targetName);
        cursor.close();
    }

    @Test
    public void rowUriSelectsOneRowAndUpdateAndDeleteKeepToTheirSelection() {
        ContentValues values = new ContentValues();
        values.put("message_id", "m1");
        values.put("content", "hello");
        // insert returns the URI of the new row; it is kept so the later query and delete can
        // address m1 alone.
        Uri row = resolver.insert(DBConstants.MESSAGE_URI, values);
        // The same ContentValues object is reused; overwriting both keys makes the second insert a
        // separate row, m2.
        values.put("message_id", "m2");
        values.put("content", "bye");
        resolver.insert(DBConstants.MESSAGE_URI, values);

        Cursor one = resolver.query(row, new String[] {"content"}, null, null, null);
        assertEquals(1, one.getCount());
        one.moveToFirst();
        assertEquals("hello", one.getString(0));
        one.close();

        ContentValues change = new ContentValues();
        change.put("read", 1);
        // The update goes through the collection URI with a selection, so only m2 matches and the
        // count is 1.
        assertEquals(1, resolver.update(DBConstants.MESSAGE_URI, change, "message_id = ?", new String[] {"m2"}));
        // Deleting through m1's row URI with no selection removes just that row, so the following
        // query finds only m2, with read set to 1 by the update.
        assertEquals(1, resolver.delete(row, null, null));
        Cursor rest = resolver.query(DBConstants.MESSAGE_URI, new String[] {"message_id", "read"}, null, null, null);
        assertEquals(1, rest.getCount());
        rest.moveToFirst();
        assertEquals("m2", rest.getString(0));
        assertEquals(1, rest.getInt(1));
        rest.close();
    }

    @Test
    public void unknownUriIsRefused() {
        try {
            // t_nothing is a table path under BASE_URI that the provider does not match.
            resolver.query(Uri.withAppendedPath(DBConstants.BASE_URI, "t_nothing"), null, null, null, null);
            // Reaching this line means the query returned normally. An AssertionError is not an
            // IllegalArgumentException, so it escapes the catch below and fails the test.
            throw new AssertionError("expected IllegalArgumentException");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("Unknown URL"));
        }
    }
}
