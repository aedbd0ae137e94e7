/*
 * Opens the assistant chat for user 77 against local servers whose data gives that user a
 * one-entry menu. The test waits until the menu bar is filled from the server, then checks the
 * title, the menu size and the room left for the message list. It then clicks the entry and finds
 * its content written to the message table as a one-to-one message from user 5, which also shows
 * in the chat's adapter.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.ui.chat.assistant.AssistantChatActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The assistant chat: the assistant's menu comes from the assistant server (the SNS replacement
 * server) and a "click" entry sends its content as a message into the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantChatActivityTest {
    /**
     * Started before each test and stopped after it.
     */
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        // User 77's server entry has one "click" button, named "Hi", whose content is "hello".
        server = new LocalSnsServer(5L, "{\"users\":[{\"id\":77,\"nickName\":\"Helper\",\"introduction\":\"i\","
                + "\"menu\":{\"button\":[{\"name\":\"Hi\",\"type\":\"click\",\"content\":\"hello\"}]}}]}");
        // The local user row supplies the name that the action bar title is expected to show.
        ContentValues user = new ContentValues();
        user.put("user_id", 77L);
        user.put("nickname", "Helper");
        RuntimeEnvironment.getApplication().getContentResolver().insert(DBConstants.USER_URI, user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menuEntryFromTheServerSendsItsContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssistantChatActivity.class).putExtra("userId", 77L);
        AssistantChatActivity activity = Robolectric.buildActivity(AssistantChatActivity.class, intent).setup().get();
        LinearLayout menuBar = (LinearLayout) activity.findViewById(R.id.chat_menu_layout);
        // The menu bar fills only after the server answers, so the test waits for its first child.
        Host.waitUntil(() -> menuBar.getChildCount() > 0);
        TextView title = (TextView) activity.getActionBar().getCustomView().findViewById(R.id.sns_chat_user_name);
        assertEquals("Helper", title.getText().toString());
        assertEquals(1, menuBar.getChildCount());
        // the menu leaves the messages their room
        ShadowLooper.idleMainLooper();
        // This check runs after the idle pass so the sizes come from a finished layout.
        assertTrue(activity.findViewById(R.id.chat_message_listview).getHeight() > menuBar.getHeight());

        // Clicking the one entry sends "hello" as a message.
        menuBar.getChildAt(0).performClick();
        ContentResolver resolver = activity.getContentResolver();
        // The message is expected to be stored already when the click returns, with chat_type 1
        // and user 5, the signed-in account, as sender.
        Cursor cursor = resolver.query(DBConstants.MESSAGE_URI, new String[] {"content", "chat_type", "sender_id"},
                "user_id = 77", null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("hello", cursor.getString(0));
        assertEquals(1, cursor.getInt(1));
        assertEquals(5L, cursor.getLong(2));
        cursor.close();
        // The adapter updates asynchronously, so the test waits before counting its one message.
        Host.waitUntil(() -> activity.messageAdapter.getCount() > 0);
        assertEquals(1, activity.messageAdapter.getCount());
    }
}
