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
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.common.filter.MaxLengthFilter;
import com.huawei.sns.logic.message.handler.MessageHandlerRegistry;
import com.huawei.sns.logic.report.event.AnalyticsReporter;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.server.im.conn.ConnEvent;
import com.huawei.sns.server.im.conn.ConnEventDispatcher;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.widget.ListenPasteEditText;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules under the chats: a paste is cut to the input's limit and its faces drawn; a group the
 * server no longer has closes its chat; a one-to-one chat sends as chat type 1 and shows the
 * answers that arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        AccountInfo account = new AccountInfo();
        account.userId = 5L;
        account.serviceToken = "st";
        AccountManager.getInstance().saveAccount(account);
        server = HttpServer.create(new InetSocketAddress("localhost", 17000), 0);
        server.createContext("/", ex -> {
            byte[] bytes = (ex.getRequestURI().getPath().endsWith("/findGroup") ? "{\"resultCode\":1008}" : "{}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AccountManager.getInstance().clearAccount();
    }

    private static void paste(ListenPasteEditText input, String clip) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", clip));
        input.onTextContextMenuItem(android.R.id.paste);
    }

    @Test
    public void pasteIsCutToTheLimitAndShowsFaces() {
        ListenPasteEditText input = new ListenPasteEditText(RuntimeEnvironment.getApplication());
        input.setFilters(new InputFilter[] {new MaxLengthFilter(10)});
        input.setText("hello");
        int reported = AnalyticsReporter.count(3, 288);
        paste(input, "world wide web");
        assertEquals("helloworld", input.getText().toString());
        assertEquals(reported + 1, AnalyticsReporter.count(3, 288));

        ListenPasteEditText faces = new ListenPasteEditText(RuntimeEnvironment.getApplication());
        faces.setFilters(new InputFilter[] {new MaxLengthFilter(100)});
        paste(faces, "a[sns_face_002]b");
        Spanned text = faces.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(15, text.getSpanEnd(spans[0]));
    }

    @Test
    public void groupGoneFromTheServerClosesItsChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("sns_sdk_key_group_id", 404L);
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        LocalSnsServer.settleUntil(5, activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sns_normal_group_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleChatSendsToTheFriend() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class).putExtra("userId", 77L);
        SingleChatActivity activity = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.text_input)).setText("hello Ann");
        activity.findViewById(R.id.chat_send_button).performClick();
        Cursor cursor = activity.getContentResolver().query(DBConstants.MESSAGE_URI,
                new String[] {"content", "chat_type"}, "user_id = 77", null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("hello Ann", cursor.getString(0));
        assertEquals(1, cursor.getInt(1));
        cursor.close();
        LocalSnsServer.settleUntil(5, () -> activity.messageAdapter.getCount() > 0);
        assertEquals(1, activity.messageAdapter.getCount());

        // The friend's answer, received by the IM connection, shows in the open chat.
        MessageHandlerRegistry.init();
        Message answer = new Message("5@localhost", Message.Type.chat);
        answer.setFrom("77@localhost");
        answer.setBody("hi");
        ConnEvent event = new ConnEvent();
        event.type = ConnEvent.TYPE_PACKET;
        event.packet = answer;
        ConnEventDispatcher.getInstance(activity).dispatch(event, true);
        LocalSnsServer.settleUntil(5, () -> activity.messageAdapter.getCount() > 1);
        assertEquals("hi", activity.messageAdapter.getItem(1).getMsgContent());
    }
}
