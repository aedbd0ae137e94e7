/*
 * Tests the contacts screen and the filter screen. A nested content provider, registered under the
 * contacts authority, returns two fixed contacts. Against the social server from the SocialSession
 * rule, the address-list activity must sort them into one to follow and one to invite. The invite
 * row must start an SMS intent carrying the invitation text. The filter test changes the gender,
 * presses OK, and passes the returned intent to the nearby screen's onActivityResult.
 */
package com.huawei.bone.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The friend-finding screens: the phone's contacts to follow or invite, and the filter of nearby people.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @org.junit.Rule
    public final server.SocialSession session = new server.SocialSession();

    /** The phone's contacts: two numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection and order and returns the same two rows for any query; the
         * caller's projection gives the column names, and MatrixCursor.addRow throws unless it has
         * exactly two columns, read as name then number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // The first number carries a country prefix and spaces, the second is bare; the second
            // contact is the one expected on the invite list.
            c.addRow(new Object[] {"Dee", "+86 555 01"});
            c.addRow(new Object[] {"Eve", "55502"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsWhoUseTheAppAreToFollowAndTheOthersAreInvitedBySms() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        // Creating the provider with this ProviderInfo registers it for the contacts authority, so
        // the activity's contact queries reach it.
        Robolectric.buildContentProvider(Contacts.class).create(info);
        // The server starts before the activity, so its lookup of the contacts already has an
        // answer.
        session.serve();

        SNS_AddressListFriendActivity activity = Robolectric.buildActivity(SNS_AddressListFriendActivity.class)
                .setup().get();
        ListView invite = (ListView) activity.findViewById(R.id.invite_person_listview);
        ListView follow = (ListView) activity.findViewById(R.id.follow_person_listview);
        // Waits until the invite list is filled, then idles the main looper so pending updates to
        // the follow list also run.
        Host.waitUntil(() -> invite.getAdapter().getCount() > 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, follow.getAdapter().getCount());
        assertEquals(1, invite.getAdapter().getCount());
        // The invite title is formatted with the invite count, 1 here.
        assertEquals(activity.getString(R.string.sns_need_invite_friend_notice, 1), activity.inviteTitleTv.getText());

        // getView with a null convertView builds a fresh row, and that row is itself a TextView.
        View row = invite.getAdapter().getView(0, null, invite);
        assertEquals("Eve", ((TextView) row).getText().toString());
        row.performClick();
        Intent sms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The smsto URI carries the contact's number as the provider gave it.
        assertEquals("smsto:55502", sms.getData().toString());
        // Only the start of the body is checked, so text after the first invitation string may
        // vary.
        assertTrue(sms.getStringExtra("sms_body").startsWith(activity.getString(R.string.sns_invite_information_1)));
    }

    @Test
    public void filterStartsFromTheGivenChoicesAndOkHandsBackTheNewOnes() {
        String run = RuntimeEnvironment.getApplication().getString(R.string.sns_filter_interest_run);
        // The choices are passed as the words shown on screen, not as codes.
        Intent intent = new Intent(app, SNS_FilterActivity.class).putExtra("interest", run)
                .putExtra("gender", app.getString(R.string.sns_girl));
        SNS_FilterActivity activity = Robolectric.buildActivity(SNS_FilterActivity.class, intent).setup().get();
        // The incoming words are mapped back to checked radio buttons.
        assertTrue(((RadioButton) activity.findViewById(R.id.sns_filter_interest_run)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.sns_filter_sex_female)).isChecked());

        ((RadioButton) activity.findViewById(R.id.sns_filter_sex_male)).performClick();
        ArrayList<View> ok = new ArrayList<View>();
        // The OK button is found by its content description, as no id of it is used here.
        activity.getWindow().getDecorView().findViewsWithText(ok, "ICON_OK", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ok.get(0).performClick();

        assertTrue(activity.isFinishing());
        // Result code 1 is the code the nearby screen is handed below.
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(app.getString(R.string.sns_boy), result.getStringExtra("gender"));
        // The interest was not changed, so it comes back as given.
        assertEquals(run, result.getStringExtra("interest"));
        // the nearby screen takes the choice by its words
        SNS_NearByPersonActivity nearby = Robolectric.buildActivity(SNS_NearByPersonActivity.class).setup().get();
        // requestCode 0 with result code 1 makes the nearby screen take the returned gender.
        nearby.onActivityResult(0, 1, result);
        // In the default locale the boy string is shown as the word Boy.
        assertEquals("Boy", ((TextView) nearby.findViewById(R.id.sns_gender_tv)).getText().toString());
    }
}
