/*
 * Drives the privacy settings screen against a local SNS server that holds the flags string 01111
 * for user 5, and checks both directions of the sync. Each test builds the activity and waits
 * until the latest dialog stops showing before reading any switch. The second test stops the
 * servers before changing a switch, so that change fails. setUp starts a fresh server for each
 * test and tearDown stops it, so the tests share no server state.
 */
package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.server.setting.GetUserSettingRequest;
import com.huawei.sns.server.setting.GetUserSettingResponse;
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The privacy screen shows the flags the SNS server holds and sends a changed switch back to it;
 * a change the server doesn't take puts the switch back.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {
    /**
     * Recreated in setUp for every test; the second test also uses it to stop the servers partway
     * through.
     */
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        // The first screen load reads this flags string; the first test expects the verify switch
        // off and the contact switch on from it.
        server = new LocalSnsServer(5L, "{\"users\":[{\"id\":5,\"privacySetFlags\":\"01111\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverFlagsAreShownAndAChangedSwitchIsSent() {
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        // The assertions wait for the dialog to close so they don't race the screen's load of the
        // server flags.
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Switch verify = (Switch) activity.findViewById(R.id.switch_verify);
        Switch contact = (Switch) activity.findViewById(R.id.switch_contact);
        assertFalse(verify.isChecked());
        assertTrue(contact.isChecked());

        // The test toggles the contact switch by clicking its row, and the wait that follows
        // covers the send to the server.
        activity.findViewById(R.id.layout_contact).performClick();
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(contact.isChecked());
        // The flags are read back from the server, not from the switch, so the test proves the
        // change was stored: only the second character flips, 01111 becomes 00111.
        GetUserSettingResponse kept = (GetUserSettingResponse) SNSAgent.sendSync(new GetUserSettingRequest());
        assertEquals("00111", kept.GetUserSNSInfoRsp_.userSNSInfo_.privacySetFlags_);
    }

    @Test
    public void aChangeTheServerDoesNotTakePutsTheSwitchBack() {
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Switch account = (Switch) activity.findViewById(R.id.switch_account);
        assertTrue(account.isChecked());

        // The servers are stopped while the screen stays open, so the next send fails.
        server.servers.stop();
        // Here the switch is changed directly, not through its row, and the test still expects a
        // send.
        account.setChecked(false);
        // Both a toast and a closed dialog are awaited, since the failure message and the switch
        // rollback both come after the failed request.
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());

        // The switch is back to on, the value it had before the failed change.
        assertTrue(account.isChecked());
        assertEquals(activity.getString(R.string.sns_operate_failed), ShadowToast.getTextOfLatestToast());
    }
}
