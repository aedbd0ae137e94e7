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
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.chat.assistant.AssistantChatActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The assistant chat: the assistant's menu comes from the assistant server (a small server on this
 * machine) and a "click" entry sends its content as a message into the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantChatActivityTest {
    private static final String MENU = "{\"button\":[{\"name\":\"Hi\",\"type\":\"click\",\"content\":\"hello\"}]}";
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
            String body = ex.getRequestURI().getPath().endsWith("/get_account_info")
                    ? "{\"errcode\":0,\"menu\":" + org.json.JSONObject.quote(MENU) + ",\"introduction\":\"i\"}" : "{}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        });
        server.start();
        ContentValues user = new ContentValues();
        user.put("user_id", 77L);
        user.put("nickname", "Helper");
        RuntimeEnvironment.getApplication().getContentResolver().insert(DBConstants.USER_URI, user);
    }

    @After
    public void tearDown() {
        server.stop(0);
        AccountManager.getInstance().clearAccount();
    }

    @Test
    public void menuEntryFromTheServerSendsItsContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssistantChatActivity.class).putExtra("userId", 77L);
        AssistantChatActivity activity = Robolectric.buildActivity(AssistantChatActivity.class, intent).setup().get();
        LinearLayout menuBar = (LinearLayout) activity.findViewById(R.id.chat_menu_layout);
        LocalSnsServer.settleUntil(10, () -> menuBar.getChildCount() > 0);
        TextView title = (TextView) activity.getActionBar().getCustomView().findViewById(R.id.sns_chat_user_name);
        assertEquals("Helper", title.getText().toString());
        assertEquals(1, menuBar.getChildCount());

        menuBar.getChildAt(0).performClick();
        ContentResolver resolver = activity.getContentResolver();
        Cursor cursor = resolver.query(DBConstants.MESSAGE_URI, new String[] {"content", "chat_type", "sender_id"},
                "user_id = 77", null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("hello", cursor.getString(0));
        assertEquals(1, cursor.getInt(1));
        assertEquals(5L, cursor.getLong(2));
        cursor.close();
        LocalSnsServer.settleUntil(10, () -> activity.messageAdapter.getCount() > 0);
        assertEquals(1, activity.messageAdapter.getCount());
    }
}
