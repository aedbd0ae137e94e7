package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.huawei.android.sns.R;
import com.huawei.sns.ui.LocalSnsServer;

import java.io.IOException;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The privacy screen shows the flags the SNS server (a small server on this machine) holds and
 * sends a changed switch back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {
    private LocalSnsServer server;
    private final List<String> updates = new CopyOnWriteArrayList<String>();
    private volatile int updateResult;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(5L)
                .route("IFriend/getUserSNSInfo",
                        body -> "{\"resultCode\":0,\"GetUserSNSInfoRsp\":{\"userSNSInfo\":{\"userID\":5,\"privacySetFlags\":\"01111\"}}}")
                .route("IFriend/updateUserSNSInfo", body -> {
                    try {
                        updates.add(new JSONObject(body).optString("privacySetFlags"));
                    } catch (org.json.JSONException e) {
                        updates.add("bad body");
                    }
                    return "{\"resultCode\":" + updateResult + "}";
                });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverFlagsAreShownAndAChangedSwitchIsSent() {
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        LocalSnsServer.settleUntil(15, () -> !ShadowDialog.getLatestDialog().isShowing());
        Switch verify = (Switch) activity.findViewById(R.id.switch_verify);
        Switch contact = (Switch) activity.findViewById(R.id.switch_contact);
        assertFalse(verify.isChecked());
        assertTrue(contact.isChecked());

        activity.findViewById(R.id.layout_contact).performClick();
        LocalSnsServer.settleUntil(15, () -> !updates.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(1, updates.size());
        assertEquals("00111", updates.get(0));
        assertFalse(contact.isChecked());
    }

    @Test
    public void aRefusedChangePutsTheSwitchBack() {
        updateResult = 1;
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        LocalSnsServer.settleUntil(15, () -> !ShadowDialog.getLatestDialog().isShowing());
        Switch account = (Switch) activity.findViewById(R.id.switch_account);
        assertTrue(account.isChecked());

        account.setChecked(false);
        LocalSnsServer.settleUntil(15, () -> !updates.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("01110", updates.get(0));
        assertTrue(account.isChecked());
        assertEquals(activity.getString(R.string.sns_operate_failed), ShadowToast.getTextOfLatestToast());
    }
}
