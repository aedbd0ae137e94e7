package com.huawei.sns.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.sns.ui.LocalSnsServer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact screen opens on the guide and warns when the account has no phone bound (as the SNS
 * server's settings say); "next" matches the phone's contacts with the server and shows the match
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactMatchActivityTest {
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(7L)
                .route("IFriend/getUserSNSInfo", body ->
                        "{\"resultCode\":0,\"GetUserSNSInfoRsp\":{\"userSNSInfo\":{\"userID\":7}}}")
                .route("IBatch/matchContacts", body -> "{\"resultCode\":0,\"MatchContactsRsp\":{\"contactInfoList\":"
                        + "[{\"userID\":9,\"nickName\":\"ann9\",\"phoneDigest\":\"d9\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guideWarnsOfNoBindingThenNextMatchesContacts() throws JSONException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactMatchActivity activity = Robolectric.buildActivity(ContactMatchActivity.class).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("pageGuideFragmentTag"));

        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        LocalSnsServer.settleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.sns_contact_no_phone_binding), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.next_button).performClick();
        LocalSnsServer.settleUntil(
                () -> activity.getSupportFragmentManager().findFragmentByTag("contactMatchFragmentTag") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("contactMatchFragmentTag"));
        String match = server.calls.stream().filter(c -> c.startsWith("IBatch/matchContacts")).findFirst().get();
        assertTrue(new JSONObject(match.substring(match.indexOf(' ') + 1)).has("contactList"));
        assertNotNull((ListView) activity.findViewById(R.id.contact_match_list));
    }
}
