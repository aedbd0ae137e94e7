/*
 * Runs IMCoreService against a LocalSnsServer that is built fresh for each test with account 7,
 * friend 42 and group 300, then checks what lands in the message and conversation tables. Other
 * clients are real Smack connections made by signIn, which MessageHandlerRegistryTest also uses.
 * The service controller is kept in a field, so tearDown can destroy it before stopping the
 * server.
 */
package com.huawei.sns.server.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.bone.Host;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.server.im.conn.ConnManager;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.ui.LocalSnsServer;

import java.io.IOException;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The IM service signs the account in to the SNS server and the IM server (the replacement
 * servers); a friend's message, and the friend's message to a group of both, then reach it and
 * are stored, and the account signing in on another device ends this sign-in (stream error
 * "conflict"), which signs the account out.
 */
@RunWith(RobolectricTestRunner.class)
public class IMCoreServiceTest {
    private LocalSnsServer server;
    /**
     * Stays null until a test starts the service; tearDown destroys it only in that case.
     */
    private ServiceController<IMCoreService> service;

    @Before
    public void setUp() throws IOException {
        // The server runs as account 7; user 42, with token t42, is its friend and owns group 300,
        // whose member list holds 7.
        server = new LocalSnsServer(7L, "{\"users\":[{\"id\":42,\"token\":\"t42\"}],\"friends\":[[7,42]],"
                + "\"groups\":[{\"id\":300,\"name\":\"Runners\",\"owner\":42,\"members\":[7]}]}");
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /** Another device's connection, made with the same Smack client, signed in as that user. */
    public static XMPPConnection signIn(long userId, String token) throws XMPPException {
        // Connects to the IM server on localhost port 5222; the SASL login takes the user id and
        // service token with resource "Phone", and the available presence is then sent.
        XMPPConnection connection = new XMPPConnection(new ConnectionConfiguration("localhost", 5222, "localhost"));
        connection.connect();
        SASLConfiguration sasl = new SASLConfiguration();
        sasl.UID = userId;
        sasl.ServiceToken = token;
        sasl.resource = "Phone";
        connection.login(sasl);
        connection.sendPacket(new Presence(Presence.Type.available));
        return connection;
    }

    private static int count(Uri table, String where) {
        // A null projection selects every column; only the row count is kept, and the cursor is
        // closed before returning.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, where, null, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void aFriendsMessageIsStoredAndASignInElsewhereSignsOut() throws XMPPException {
        Intent login = new Intent(String.valueOf(4096)).setClass(RuntimeEnvironment.getApplication(), IMCoreService.class);
        service = Robolectric.buildService(IMCoreService.class, login).create().startCommand(0, 1);
        // Waits until ConnManager reports a connection before any client sends, so the friend's
        // message has a session to arrive on.
        Host.waitUntil(() -> ConnManager.getInstance(RuntimeEnvironment.getApplication()).isConnected());

        XMPPConnection friend = signIn(42L, "t42");
        Message hello = new Message("7@localhost", Message.Type.chat);
        hello.setBody("hello from 42");
        friend.sendPacket(hello);
        // Waits for the conversation row first, then requires exactly one stored message from 42
        // with chat_type 1 and direction 1.
        Host.waitUntil(() -> count(DBConstants.CONVERSATION_URI, "user_id = 42 AND last_message IS NOT NULL") > 0);
        assertEquals(1, count(DBConstants.MESSAGE_URI, "user_id = 42 AND chat_type = 1 AND direction = 1"));
        Cursor thread = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.CONVERSATION_URI,
                new String[] {"unread_count", "last_message"}, "user_id = 42", null, null);
        assertTrue(thread.moveToFirst());
        // The conversation counts one unread message, and its last_message is the friend's body.
        assertEquals(1, thread.getInt(0));
        assertEquals("hello from 42", thread.getString(1));
        thread.close();

        // Sent to the group address, the message must be stored under user_id 300 with sender_id
        // 42.
        Message toGroup = new Message("300@localhost", Message.Type.groupchat);
        toGroup.setBody("hi all");
        friend.sendPacket(toGroup);
        Host.waitUntil(() -> count(DBConstants.CONVERSATION_URI, "user_id = 300 AND chat_type = 2") > 0);
        assertEquals(1, count(DBConstants.MESSAGE_URI, "user_id = 300 AND chat_type = 2 AND sender_id = 42"));

        // A second sign-in as account 7, with token st, from another connection; the service's
        // account info must then become null.
        XMPPConnection elsewhere = signIn(7L, "st");
        Host.waitUntil(() -> AccountManager.getInstance().getAccountInfo() == null);
        assertNull(AccountManager.getInstance().getAccountInfo());
        elsewhere.disconnect(0);
        friend.disconnect(0);
    }
}
