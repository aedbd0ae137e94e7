package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The privacy screen shows the flags the SNS server (a small server on this machine) holds and
 * sends a changed switch back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {
    private HttpServer server;
    private final List<String> updates = new CopyOnWriteArrayList<String>();
    private volatile int updateResult;

    @Before
    public void setUp() throws IOException {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        AccountInfo account = new AccountInfo();
        account.userId = 5L;
        account.serviceToken = "st";
        AccountManager.getInstance().saveAccount(account);
        server = HttpServer.create(new InetSocketAddress("localhost", 17000), 0);
        server.createContext("/SNS/client/IFriend/getUserSNSInfo", ex -> {
            read(ex);
            answer(ex, "{\"resultCode\":0,\"GetUserSNSInfoRsp\":{\"userSNSInfo\":{\"userID\":5,\"privacySetFlags\":\"01111\"}}}");
        });
        server.createContext("/SNS/client/IFriend/updateUserSNSInfo", ex -> {
            try {
                updates.add(new JSONObject(read(ex)).optString("privacySetFlags"));
            } catch (org.json.JSONException e) {
                updates.add("bad body");
            }
            answer(ex, "{\"resultCode\":" + updateResult + "}");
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
    public void serverFlagsAreShownAndAChangedSwitchIsSent() {
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        settleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Switch verify = (Switch) activity.findViewById(R.id.switch_verify);
        Switch contact = (Switch) activity.findViewById(R.id.switch_contact);
        assertFalse(verify.isChecked());
        assertTrue(contact.isChecked());

        activity.findViewById(R.id.layout_contact).performClick();
        settleUntil(() -> !updates.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(1, updates.size());
        assertEquals("00111", updates.get(0));
        assertFalse(contact.isChecked());
    }

    @Test
    public void aRefusedChangePutsTheSwitchBack() {
        updateResult = 1;
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        settleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Switch account = (Switch) activity.findViewById(R.id.switch_account);
        assertTrue(account.isChecked());

        account.setChecked(false);
        settleUntil(() -> !updates.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("01110", updates.get(0));
        assertTrue(account.isChecked());
        assertEquals(activity.getString(R.string.sns_operate_failed), ShadowToast.getTextOfLatestToast());
    }
}
