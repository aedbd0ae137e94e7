/*
 * Checks incoming-message handling in two ways. The first test runs end to end against local help,
 * SNS and IM servers: it signs in account 5, sends an assistant's notice from user 77 over a
 * second XMPP connection, and follows it from the home list to the assistant screen and its web
 * page. The second test skips the network, hands packets straight to ConnEventDispatcher and reads
 * the message and conversation tables through the content resolver.
 */
package com.huawei.sns.logic.message.handler;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.sns.R;

import com.huawei.sns.server.im.conn.ConnEvent;
import com.huawei.sns.server.im.conn.ConnEventDispatcher;
import com.huawei.sns.server.im.message.impl.packet.AssistantPacketExtension;
import com.huawei.bone.Host;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.server.im.IMCoreService;
import com.huawei.sns.server.im.IMCoreServiceTest;
import com.huawei.sns.server.im.conn.ConnManager;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.browser.WebViewActivity;
import com.huawei.sns.ui.chat.assistant.AssistantChatActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.jivesoftware.smack.XMPPConnection;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import server.LocalServers;

/**
 * Received messages are stored once each, under the group for group chats, and count as unread;
 * an assistant's notice, which has no body, arrives through the IM server and is listed with its
 * text under the assistant's name from the SNS server; its row opens the assistant's screen, whose
 * menu opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHandlerRegistryTest {
    /**
     * Builds a packet addressed to 7@localhost with the given packet id, sender, type and body;
     * the id is what a repeat shares with its original.
     */
    private static Message message(String id, String from, Message.Type type, String body) {
        Message message = new Message("7@localhost", type);
        message.setPacketID(id);
        message.setFrom(from);
        message.setBody(body);
        return message;
    }

    private static void deliver(Message message) {
        // Wraps the packet in a ConnEvent of TYPE_PACKET and dispatches it directly, as if a
        // connection had received it, so no server is needed.
        ConnEvent event = new ConnEvent();
        event.type = ConnEvent.TYPE_PACKET;
        event.packet = message;
        ConnEventDispatcher.getInstance(RuntimeEnvironment.getApplication()).dispatch(event, true);
    }

    @Test
    public void anAssistantsNoticeOpensTheAssistantAndItsMenusPage() throws Exception {
        String page = "http://127.0.0.1:10180/help/assistant.html";
        Host.signInSns(5L);
        // One config string sets up both servers: the help server serves help/assistant.html, and
        // the SNS server knows user 77 with token t77 and nickname Helper, plus one view-type menu
        // button that points at that page.
        LocalServers servers = LocalServers.start("{\"help\":{\"pages\":{\"help/assistant.html\":\"<p>Tips</p>\"}},"
                + "\"sns\":{\"users\":[{\"id\":77,\"token\":\"t77\",\"nickName\":\"Helper\",\"userType\":1,"
                + "\"menu\":{\"button\":[{\"name\":\"Tips\",\"type\":\"view\",\"url\":\"" + page + "\"}]}}]}}");
        try {
            // The action is the string form of 4096, the same intent IMCoreServiceTest uses to
            // start the service.
            Intent login = new Intent(String.valueOf(4096)).setClass(RuntimeEnvironment.getApplication(), IMCoreService.class);
            ServiceController<IMCoreService> service = Robolectric.buildService(IMCoreService.class, login).create().startCommand(0, 1);
            Host.waitUntil(() -> ConnManager.getInstance(RuntimeEnvironment.getApplication()).isConnected());
            // The assistant signs in as user 77 over its own connection, through the helper it
            // shares with IMCoreServiceTest.
            XMPPConnection assistant = IMCoreServiceTest.signIn(77L, "t77");
            Message notice = new Message("5@localhost", Message.Type.chat);
            // The notice has no body; its only content, "news", rides in the
            // AssistantPacketExtension.
            AssistantPacketExtension content = new AssistantPacketExtension("data", "notify-assistant");
            content.setContent("news");
            notice.addExtension(content);
            assistant.sendPacket(notice);

            // Stored for account 5 before the home screen is built, so the value is already in
            // place when the screen starts.
            UserPreferenceStore.getInstance(5L).putBoolean("ignored_upload_phone_digest", true);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ViewPager pager = (ViewPager) home.findViewById(R.id.tab_pager);
            ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                    .findViewById(R.id.hwmessagegroup_alllistview);
            // Checks every 100 ms until the list holds one row titled Helper, a nickname that
            // comes from the SNS server and not from the packet.
            Host.waitUntil(Duration.ofMillis(100), () -> list.getAdapter().getCount() == 1 && "Helper".equals(
                    ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString()));
            View row = list.getAdapter().getView(0, null, list);
            // The row's second line is the notice text taken from the extension.
            assertEquals("news", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
            list.performItemClick(row, 0, 0);
            // Host.next gives the intent the home screen started for AssistantChatActivity, which
            // is then built by hand.
            Intent chat = Host.next(home, AssistantChatActivity.class);
            AssistantChatActivity screen = Robolectric.buildActivity(AssistantChatActivity.class, chat).setup().get();
            LinearLayout menuBar = (LinearLayout) screen.findViewById(R.id.chat_menu_layout);
            // The menu bar fills after setup, so the test waits for a first button before clicking
            // it.
            Host.waitUntil(() -> menuBar.getChildCount() > 0);
            menuBar.getChildAt(0).performClick();
            Intent web = Host.next(screen, WebViewActivity.class);
            WebView view = (WebView) Robolectric.buildActivity(WebViewActivity.class, web).setup().get().findViewById(R.id.webView);
            Host.waitUntil(() -> Shadows.shadowOf(view).getLastLoadedUrl() != null);
            assertEquals(page, Shadows.shadowOf(view).getLastLoadedUrl());
            // A real HTTP request checks that the help server serves the page with status 200.
            assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
            assistant.disconnect(0);
            service.destroy();
        } finally {
            // Stopping the servers in finally frees them even when an earlier step throws.
            servers.stop();
        }
    }

    @Test
    public void groupMessagesGoToTheGroupAndRepeatsAreDropped() {
        // The app context and the handler registry are set up before any packet is dispatched.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        MessageHandlerRegistry.init();

        // The id g1 arrives twice, a second group message g2 comes from resource 43, and a chat
        // comes from a sender whose name is not a number.
        deliver(message("g1", "300@localhost/42", Message.Type.groupchat, "hi all"));
        deliver(message("g1", "300@localhost/42", Message.Type.groupchat, "hi all"));
        deliver(message("g2", "300@localhost/43", Message.Type.groupchat, "hello"));
        deliver(message("x", "not-a-user@localhost", Message.Type.chat, "lost"));

        Cursor messages = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.MESSAGE_URI,
                new String[] {"user_id", "sender_id", "chat_type"}, null, null, "_id");
        // Only two message rows exist after four deliveries, and the conversation below counts two
        // unread, so the repeat and the message from not-a-user add nothing.
        assertEquals(2, messages.getCount());
        messages.moveToFirst();
        // For a message from 300@localhost/42, user_id is the group 300 from the address and
        // sender_id is 42 from its resource; chat_type is 2.
        assertEquals(300L, messages.getLong(0));
        assertEquals(42L, messages.getLong(1));
        assertEquals(2, messages.getInt(2));
        messages.close();
        Cursor thread = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.CONVERSATION_URI,
                new String[] {"unread_count", "last_message"}, "user_id = 300 AND chat_type = 2", null, null);
        assertEquals(1, thread.getCount());
        thread.moveToFirst();
        // The group's one conversation row holds two unread messages, with the later body "hello"
        // as its last message.
        assertEquals(2, thread.getInt(0));
        assertEquals("hello", thread.getString(1));
        thread.close();
    }
}
