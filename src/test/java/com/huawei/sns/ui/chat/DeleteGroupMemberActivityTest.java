package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.system.context.AppContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Removing members of a group: the group's members come from the SNS server (a small server on
 * this machine), the user picks some and the removal is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteGroupMemberActivityTest {
    private HttpServer server;
    private final List<String> removals = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws IOException {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        AccountInfo account = new AccountInfo();
        account.userId = 5L;
        account.serviceToken = "st";
        AccountManager.getInstance().saveAccount(account);
        server = HttpServer.create(new InetSocketAddress("localhost", 17000), 0);
        server.createContext("/SNS/client/IGroup/getGrpMemberList", ex -> {
            read(ex);
            answer(ex, "{\"resultCode\":0,\"GetGrpMemberListRsp\":{\"grpMemberList\":["
                    + "{\"mbUID\":5,\"mbNickName\":\"me\"},{\"mbUID\":42,\"mbNickName\":\"Ann\"},"
                    + "{\"mbUID\":43,\"userNickname\":\"Bob\"}]}}");
        });
        server.createContext("/SNS/client/IGroup/delGrpMember", ex -> {
            removals.add(read(ex));
            answer(ex, "{\"resultCode\":0}");
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AccountManager.getInstance().clearAccount();
    }

    private static String read(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static void settleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickedMembersAreRemovedAndTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteGroupMemberActivity.class).putExtra("groupId", 9L);
        DeleteGroupMemberActivity activity = Robolectric.buildActivity(DeleteGroupMemberActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_groupMenber);
        settleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        assertEquals("1", ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.sns_friend_selector_num)).getText().toString());
        activity.confirmDelete();
        settleUntil(() -> activity.isFinishing());

        assertEquals(1, removals.size());
        assertTrue(removals.get(0), removals.get(0).contains("\"grpID\":\"9\""));
        assertTrue(removals.get(0), removals.get(0).contains("43"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
