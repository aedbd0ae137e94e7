/*
 * Forwards one stored message to a chosen conversation. setUp signs in account 5 and stores user
 * 77, Ann, with a single chat conversation. The test stores a message in another chat (user 78),
 * opens the forward screen with that message's id, picks a row, and confirms the dialog. It then
 * reads the copy back from the store under user 77 with sender 5, and expects the screen to open
 * 77's single chat and finish.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Forwarding a message: the conversations are listed, the picked one gets a copy of the message
 * and its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TransmitActivityTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Host.signInSns(5L);
        // The same resolver writes the fixtures and later reads back the forwarded copy.
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues user = new ContentValues();
        user.put("user_id", 77L);
        user.put("nickname", "Ann");
        resolver.insert(DBConstants.USER_URI, user);
        ContentValues conversation = new ContentValues();
        conversation.put("user_id", 77L);
        conversation.put("chat_type", 1);
        resolver.insert(DBConstants.CONVERSATION_URI, conversation);
    }

    @Test
    public void pickedConversationGetsTheMessage() {
        ContentValues row = new ContentValues();
        row.put("user_id", 78L);
        row.put("chat_type", 1);
        row.put("content_type", 1);
        row.put("content", "see you");
        // The last path segment of the insert's URI is the new row's id; it is passed as a
        // one-element array because the screen takes an array of ids.
        String id = resolver.insert(DBConstants.MESSAGE_URI, row).getLastPathSegment();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransmitActivity.class)
                .putExtra("msgId", new String[] {id});
        TransmitActivity activity = Robolectric.buildActivity(TransmitActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.transmit_alllistview);
        // Rows arrive asynchronously; the list ends with two rows though only one conversation is
        // stored, so row 0 is not a conversation, and row 1 is Ann's, as the dialog text confirms.
        Host.waitUntil(() -> list.getAdapter().getCount() > 1);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog names the receiving friend by nickname.
        assertEquals("Ann", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the work queued by the click runs before the store is queried.
        ShadowLooper.idleMainLooper();

        // user_id 77 selects the forwarded copy, not the original stored under 78; sender_id 5
        // shows it was sent as the signed-in account.
        Cursor cursor = resolver.query(DBConstants.MESSAGE_URI, new String[] {"content", "sender_id"}, "user_id = 77", null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("see you", cursor.getString(0));
        assertEquals(5L, cursor.getLong(1));
        cursor.close();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77L, next.getLongExtra("userId", 0));
        assertTrue(activity.isFinishing());
    }
}
