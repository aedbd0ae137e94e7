/*
 * Covers four chat behaviours. A paste into the chat input is cut to the input's length filter,
 * and face codes in it are drawn as image spans. A group the server does not know closes its chat
 * with a toast. A one-to-one message written with no IM connection is stored, and it is delivered
 * once IMCoreService starts, which the test checks with a second XMPP connection signed in as the
 * friend. Blank input sends nothing. The local servers know user 77 as user 5's friend.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.logic.chat.send.MessageSender;
import com.huawei.sns.logic.common.filter.MaxLengthFilter;
import com.huawei.sns.server.im.IMCoreService;
import com.huawei.sns.server.im.IMCoreServiceTest;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.ui.widget.ListenPasteEditText;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The chats: a paste is cut to the input's limit and its faces drawn; a group the server no longer
 * has closes its chat; a one-to-one message written before the IM connection is up is kept, goes
 * to the friend (a second connection signed in as the friend) once it is, is marked sent, and the
 * friend's answers show in the chat, read there (no unread count left); blank input sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    /**
     * Started before each test and stopped after it.
     */
    private LocalSnsServer server;
    /**
     * Built only by the IM test; tearDown destroys it when it is set.
     */
    private ServiceController<IMCoreService> service;

    @Before
    public void setUp() throws IOException {
        // User 77 has the token "t77" so that the second connection can sign in as this friend.
        server = new LocalSnsServer(5L, "{\"users\":[{\"id\":77,\"nickName\":\"Ann\",\"token\":\"t77\"}],\"friends\":[[5,77]]}");
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /**
     * Puts the text on the clipboard, then runs the input's paste menu action so its paste
     * handling reads the clipboard.
     */
    private static void paste(ListenPasteEditText input, String clip) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", clip));
        input.onTextContextMenuItem(android.R.id.paste);
    }

    @Test
    public void pasteIsCutToTheLimitAndShowsFaces() {
        ListenPasteEditText input = new ListenPasteEditText(RuntimeEnvironment.getApplication());
        // The limit is 10 and "hello" takes 5, so only "world" of the pasted text fits, giving
        // "helloworld".
        input.setFilters(new InputFilter[] {new MaxLengthFilter(10)});
        input.setText("hello");
        paste(input, "world wide web");
        assertEquals("helloworld", input.getText().toString());

        ListenPasteEditText faces = new ListenPasteEditText(RuntimeEnvironment.getApplication());
        faces.setFilters(new InputFilter[] {new MaxLengthFilter(100)});
        // "[sns_face_002]" is 14 characters long and starts at index 1, so the single image span
        // is expected to cover 1 to 15.
        paste(faces, "a[sns_face_002]b");
        Spanned text = faces.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(15, text.getSpanEnd(spans[0]));
    }

    @Test
    public void groupGoneFromTheServerClosesItsChat() {
        // The server data has no group 404, so the chat is expected to finish and show the
        // group-missing toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("sns_sdk_key_group_id", 404L);
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        Host.waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sns_normal_group_not_exist), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Selects rows for user 77 with direction 0, the rows this test writes from the chat screen.
     */
    private static Cursor sent() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.MESSAGE_URI,
                new String[] {"content", "chat_type", "status"}, "user_id = 77 AND direction = 0", null, null);
    }

    @Test
    public void aMessageWrittenOfflineReachesTheFriendOnceSignedInAndTheAnswersShowRead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class).putExtra("userId", 77L);
        SingleChatActivity activity = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        TextView input = (TextView) activity.findViewById(R.id.text_input);
        // A blank send comes first; the count of 1 below shows it stored nothing.
        input.setText("   ");
        activity.findViewById(R.id.chat_send_button).performClick();
        input.setText("hello Ann");
        activity.findViewById(R.id.chat_send_button).performClick();
        Cursor kept = sent();
        assertEquals(1, kept.getCount());
        kept.moveToFirst();
        assertEquals("hello Ann", kept.getString(0));
        assertEquals(1, kept.getInt(1));
        // Status 1 is the state the stored message has before any connection; the later wait
        // compares the status with STATUS_SENT.
        assertEquals(1, kept.getInt(2));
        kept.close();

        // The second connection, signed in as 77, plays the friend and records every packet it
        // receives (null filter).
        XMPPConnection friend = IMCoreServiceTest.signIn(77L, "t77");
        LinkedBlockingQueue<Packet> received = new LinkedBlockingQueue<Packet>();
        friend.addPacketListener(received::add, null);
        Intent login = new Intent(String.valueOf(4096)).setClass(RuntimeEnvironment.getApplication(), IMCoreService.class);
        // Creating and starting the service signs user 5 in to IM, and only then is the stored
        // message expected to go out.
        service = Robolectric.buildService(IMCoreService.class, login).create().startCommand(0, 1);
        // Waits up to 30 seconds for the message; it must come from user 5's Android resource.
        Message got = (Message) received.poll(30, TimeUnit.SECONDS);
        assertEquals("hello Ann", got.getBody());
        assertEquals("5@localhost/Android", got.getFrom());
        // Polls the stored row until its status turns to STATUS_SENT, since the status is updated
        // after delivery.
        Host.waitUntil(() -> {
            Cursor row = sent();
            boolean done = row.moveToFirst() && row.getInt(2) == MessageSender.STATUS_SENT;
            row.close();
            return done;
        });
        Cursor marked = sent();
        marked.moveToFirst();
        assertEquals(MessageSender.STATUS_SENT, marked.getInt(2));
        marked.close();

        // The friend answers to user 5's bare address; the answer should show second in the
        // adapter, after the sent message.
        Message answer = new Message("5@localhost", Message.Type.chat);
        answer.setBody("hi");
        friend.sendPacket(answer);
        Host.waitUntil(() -> activity.messageAdapter.getCount() > 1);
        assertEquals("hi", activity.messageAdapter.getItem(1).getMsgContent());
        Message again = new Message("5@localhost", Message.Type.chat);
        again.setBody("how are you");
        friend.sendPacket(again);
        Host.waitUntil(() -> activity.messageAdapter.getCount() > 2);
        // With the chat open, the answers are expected to count as read, leaving 0 unread on the
        // conversation.
        Cursor thread = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.CONVERSATION_URI,
                new String[] {"unread_count"}, "user_id = 77", null, null);
        thread.moveToFirst();
        assertEquals(0, thread.getInt(0));
        thread.close();
        // Closes the friend's connection; the service is destroyed in tearDown.
        friend.disconnect(0);
    }
}
