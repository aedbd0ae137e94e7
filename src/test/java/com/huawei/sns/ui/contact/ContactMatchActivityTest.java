/*
 * Three tests of the contact matching screen, over a server seeded for account 7 with one user,
 * Dee, who has a phone number. The first grants contact access, registers a fake contacts
 * provider, sees the guide fragment and its no-binding toast, then presses next and waits for the
 * match list to show Dee. The second stores a sign-in whose user name is a phone number and
 * expects no toast. The third starts the screen as a first open, presses ignore, and checks that
 * the home screen it starts stays open.
 */
package com.huawei.sns.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.bone.Host;
import com.huawei.bone.sns.ui.FriendScreensTest;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.ui.login.HwAccountLoginActivity;

import java.io.IOException;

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
 * The contact screen opens on the guide and warns when the account has no phone bound (neither the
 * SNS server's settings nor the account's own name give one); "next" matches the phone's contacts
 * with the server and shows the match page; "ignore" is kept, so the home screen it goes on to
 * doesn't send the user back to the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactMatchActivityTest {
    /**
     * Built in setUp and stopped in tearDown, so each test gets a fresh seed.
     */
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(7L, "{\"users\":[{\"id\":2001,\"nickName\":\"Dee\",\"phone\":\"555 01\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guideWarnsOfNoBindingThenNextMatchesContacts() {
        // Reading contacts needs this permission; the provider built below supplies the phone's
        // side of the match.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        // Creating the provider with ContactsContract.AUTHORITY routes the screen's contact
        // queries to the fake one.
        Robolectric.buildContentProvider(FriendScreensTest.Contacts.class).create(contacts);
        ContactMatchActivity activity = Robolectric.buildActivity(ContactMatchActivity.class).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("pageGuideFragmentTag"));

        // Moves the main looper's clock on 200 ms so delayed guide work runs, then waits for the
        // toast from the background check.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.sns_contact_no_phone_binding), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.next_button).performClick();
        Host.waitUntil(
                () -> activity.getSupportFragmentManager().findFragmentByTag("contactMatchFragmentTag") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("contactMatchFragmentTag"));
        ListView matched = (ListView) activity.findViewById(R.id.contact_match_list);
        // the phone keeps Dee's number with the country code, the server without it
        Host.waitUntil(() -> matched.getAdapter() != null && matched.getAdapter().getCount() == 1);
    }

    @Test
    public void anAccountSignedInWithItsPhoneNumberIsNotWarned() throws InterruptedException {
        // Stores a sign-in for id 7 whose user name is all digits; clearAccount drops the held
        // account, so building the sign-in screen takes it up again from these preferences before
        // the guide opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("hwid_account", 0).edit().putString("userId", "7")
                .putString("userName", "13800000007").putString("accessToken", "st").commit();
        AccountManager.getInstance().clearAccount();
        Robolectric.buildActivity(HwAccountLoginActivity.class).setup();
        Robolectric.buildActivity(ContactMatchActivity.class).setup();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // the guide's check runs on its worker: given time, it warns of nothing
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        // This passes only if no toast at all was shown during this test, since toasts start empty
        // for each test.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anIgnoredGuideOpensTheHomeScreenWhichThenStays() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ContactMatchActivity.class)
                .putExtra("keyOpenContactMatchFromWhere", "openContactMatchFromFirstOpen");
        ContactMatchActivity guide = Robolectric.buildActivity(ContactMatchActivity.class, first).setup().get();
        guide.findViewById(R.id.ignore_button).performClick();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Home is built from the exact intent the guide started, extras included.
        assertFalse(Robolectric.buildActivity(HomeActivity.class, home).setup().get().isFinishing());
    }
}
