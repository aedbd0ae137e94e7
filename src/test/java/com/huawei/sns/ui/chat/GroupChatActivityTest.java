/*
 * Checks the group chat screen for group 9, which setUp stores only in the local store, with a
 * name and a member count, while account 5 is signed in. The title is built from the name followed
 * by the count in brackets. A sent text lands in the message store under the group's id with chat
 * type 2 and sender 5, the input is cleared, and the message adapter shows it. The face panel's
 * pager is checked last.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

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
 * The group chat of a kept group: its title comes from the group, and text typed and sent goes into
 * the local store as a group message and shows in the list; the face button opens the face picker.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {
    @Before
    public void setUp() {
        // The sender_id expected below is this signed-in account's id.
        Host.signInSns(5L);
        ContentValues group = new ContentValues();
        group.put("group_id", 9L);
        group.put("group_name", "Team");
        group.put("member_count", 3);
        // No server is started here; member_count 3 becomes the "(3)" in the title "Team(3)".
        RuntimeEnvironment.getApplication().getContentResolver().insert(DBConstants.GROUP_URI, group);
    }

    @Test
    public void typedTextIsSentIntoTheGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("groupId", 9L);
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        TextView title = (TextView) activity.getActionBar().getCustomView().findViewById(R.id.sns_chat_groupName);
        // The title is filled after the screen loads the group, so the test waits for any text.
        Host.waitUntil(() -> title.getText().length() > 0);
        assertEquals("Team(3)", title.getText().toString());

        ((TextView) activity.findViewById(R.id.text_input)).setText("hi all");
        activity.findViewById(R.id.chat_send_button).performClick();

        // The group's messages are stored with the group id in the user_id column, so "user_id =
        // 9" finds the one just sent; chat_type 2 marks it as a group message, while the other
        // tests store single chats with 1.
        Cursor cursor = activity.getContentResolver().query(DBConstants.MESSAGE_URI,
                new String[] {"content", "chat_type", "sender_id"}, "user_id = 9", null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("hi all", cursor.getString(0));
        assertEquals(2, cursor.getInt(1));
        assertEquals(5L, cursor.getLong(2));
        cursor.close();
        // An empty input box shows that sending cleared it.
        assertEquals("", ((TextView) activity.findViewById(R.id.text_input)).getText().toString());
        // The adapter fills from the store after the send, hence the wait.
        Host.waitUntil(() -> activity.messageAdapter.getCount() > 0);
        assertEquals("hi all", activity.messageAdapter.getItem(0).getMsgContent());

        // The face button opens the face picker: 34 faces make two grids between two placeholders.
        activity.findViewById(R.id.face_enter_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_face_panel).getVisibility());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.faces_viewpager)).getAdapter().getCount());
    }
}
