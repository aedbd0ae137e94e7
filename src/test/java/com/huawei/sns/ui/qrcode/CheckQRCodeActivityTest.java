package com.huawei.sns.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.ui.user.UserDetailActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A scanned module code is checked with the SNS server: a user's code opens the user's detail
 * screen; a code the server does not know closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckQRCodeActivityTest {
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(5L).route("ISNS/chkQrCode", body -> body.contains("USERCODE9")
                ? "{\"resultCode\":0,\"ChkQrCodeRsp\":{\"userID\":9}}" : "{\"resultCode\":1001}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static CheckQRCodeActivity scan(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckQRCodeActivity.class);
        intent.putExtra("sns_qrcode", code);
        return Robolectric.buildActivity(CheckQRCodeActivity.class, intent).setup().get();
    }

    @Test
    public void userCodeOpensTheUserAndUnknownCodeCloses() {
        CheckQRCodeActivity activity = scan("USERCODE9");
        LocalSnsServer.settleUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !UserDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(9L, next.getExtras().getLong("bundleKeyUserId"));

        // The failure is shown 200 ms after the answer, so the clock is moved on while waiting.
        CheckQRCodeActivity unknown = scan("OTHERCODE1");
        LocalSnsServer.settleUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return unknown.isFinishing();
        });
        assertTrue(unknown.isFinishing());
    }
}
