/*
 * Builds the single-chat detail, message search, add-friend, user detail, home and friend-notice
 * screens with Robolectric. Most tests seed the store through the content provider with the helper
 * below and check what the screens show or write back. Each test starts the local replacement
 * servers, signed in as user 5, and tearDown stops them. The friend test chains the screens
 * together: it searches on the server, adds the friend, watches the open home screen's friend list
 * grow, then deletes the friend and sees the list shrink again.
 */
package com.huawei.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.ui.chat.singledetail.SingleChatDetailActivity;
import com.huawei.sns.ui.conversation.MessageSearchActivity;
import com.huawei.sns.ui.user.AddFriendActivity;
import com.huawei.sns.ui.user.FriendListFragment;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.user.UserNotifyActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat detail, message search and friend-notice screens open from their intents with their
 * layouts and answer their controls; a friend is found by phone number on the SNS server, added,
 * listed at once on the open home screen and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsFollowScreensTest {
    /**
     * Set by every test; tearDown stops it, so no server outlives the test that started it.
     */
    private LocalSnsServer server;

    /**
     * Starts the servers with an empty "sns" section and signs in as user 5; the instance is
     * stored so tearDown can stop it.
     */
    private LocalSnsServer signIn() throws IOException {
        server = new LocalSnsServer(5L);
        return server;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * The pairs alternate key and value, and each value is stored as its String.valueOf, so 9 goes
     * in as "9". An odd count throws ArrayIndexOutOfBoundsException at pairs[i + 1].
     */
    private static void insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        resolver().insert(uri, values);
    }

    /**
     * Counts message rows matching the given SQL selection; a null selection counts all rows.
     */
    private static int count(String where) {
        Cursor c = resolver().query(DBConstants.MESSAGE_URI, null, where, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void singleChatDetailNamesTheFriendAndClearsOnlyItsChat() throws IOException {
        signIn();
        // The user has both a nickname and a remark; the assert below expects the remark to be
        // shown.
        insert(DBConstants.USER_URI, "user_id", 9, "nickname", "bob", "remark", "Uncle Bob");
        // Three messages are inserted: the one-to-one chat with 9, a group message under id 9
        // (chat_type 2), and a one-to-one message with 8. Clearing only the first leaves 2 rows.
        insert(DBConstants.MESSAGE_URI, "user_id", 9, "chat_type", 1, "content", "hi", "message_date", 1);
        insert(DBConstants.MESSAGE_URI, "user_id", 9, "chat_type", 2, "content", "group", "message_date", 2);
        insert(DBConstants.MESSAGE_URI, "user_id", 8, "chat_type", 1, "content", "other", "message_date", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatDetailActivity.class).putExtra("userId", 9L);
        SingleChatDetailActivity activity = Robolectric.buildActivity(SingleChatDetailActivity.class, intent).setup().get();

        // In the fragment tagged "normalSingleFragment", the first child is the name text and the
        // second is the clear button, as the next lines use them.
        ViewGroup root = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("normalSingleFragment").getView();
        assertTrue(activity.findViewById(R.id.sns_layout_grouplist_container) != null);
        assertEquals("Uncle Bob", ((TextView) root.getChildAt(0)).getText().toString());
        ((Button) root.getChildAt(1)).performClick();
        // The clear affects only the one-to-one rows of user 9; the group row with the same id and
        // the row for user 8 are kept.
        assertEquals(0, count("user_id = 9 AND chat_type = 1"));
        assertEquals(2, count(null));
        assertEquals(activity.getString(R.string.sns_have_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageSearchListsTheMatchingMessagesNewestFirst() throws IOException {
        signIn();
        // Two contents contain "run". "running late" has date 5, later than 1, so it comes first;
        // "see you" does not match.
        insert(DBConstants.MESSAGE_URI, "user_id", 9, "chat_type", 1, "content", "run at six", "message_date", 1);
        insert(DBConstants.MESSAGE_URI, "user_id", 8, "chat_type", 1, "content", "running late", "message_date", 5);
        insert(DBConstants.MESSAGE_URI, "user_id", 8, "chat_type", 1, "content", "see you", "message_date", 9);
        MessageSearchActivity activity = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.message_search_list_container);
        ViewGroup root = (ViewGroup) fragment.getView();
        ((SearchView) root.getChildAt(0)).setQuery("run", false);
        ListView list = (ListView) root.getChildAt(1);
        assertEquals(2, list.getAdapter().getCount());
        // Column 1 of the result cursor holds the message content.
        assertEquals("running late", ((Cursor) list.getAdapter().getItem(0)).getString(1));
        ((SearchView) root.getChildAt(0)).setQuery(" ", false);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aFriendFoundByPhoneIsAddedListedAndDeleted() throws IOException {
        // Ann (42) can be found by her phone number. Bob (43) is already user 5's friend, but only
        // on the server.
        server = new LocalSnsServer(5L, "{\"users\":[{\"id\":42,\"nickName\":\"Ann\",\"phone\":\"138 0000 0042\"},"
                + "{\"id\":43,\"nickName\":\"Bob\"}],\"friends\":[[5,43]]}");
        // The friend list comes from the server: Bob, whom only the server knew.
        UserPreferenceStore.getInstance(5L).putBoolean("ignored_upload_phone_digest", true);
        // The home screen stays open for the rest of the test, so its friend list can be watched
        // as the friend is added and deleted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView friends = null;
        // Walks the home screen's fragments and keeps the list view of the last FriendListFragment
        // found.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            friends = fragment instanceof FriendListFragment ? ((FriendListFragment) fragment).getListView() : friends;
        }
        // This copy is effectively final, so the lambdas below can read it.
        ListView list = friends;
        // The friend list fills from the server, so the test waits until Bob's row is there.
        Host.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());

        AddFriendActivity finder = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ViewGroup root = (ViewGroup) finder.getSupportFragmentManager().findFragmentByTag("addFriendFragmentTag").getView();
        TextView result = (TextView) root.getChildAt(1);
        ((SearchView) root.getChildAt(0)).setQuery("ann@example.org", true);
        // This is the text the result view should show when the e-mail search finds nobody.
        String none = finder.getString(R.string.sns_user_not_exist);
        Host.waitUntil(() -> none.equals(result.getText().toString()));
        assertEquals(none, result.getText().toString());
        ((SearchView) root.getChildAt(0)).setQuery("+86 138 0000 0042", true);
        // The query has a country code and spacing that differ from the stored "138 0000 0042",
        // and it is still expected to find Ann.
        Host.waitUntil(() -> "Ann".equals(result.getText().toString()));

        // Clicking the result starts the user detail screen; the test builds that activity from
        // the recorded intent.
        result.performClick();
        UserDetailActivity ann = Robolectric.buildActivity(UserDetailActivity.class,
                Shadows.shadowOf(finder).getNextStartedActivity()).setup().get();
        View add = ann.findViewById(R.id.user_detail_add);
        // The add button shows only once the detail has loaded, so the test waits before clicking
        // it.
        Host.waitUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        // The send button showing is taken as the add having finished.
        Host.waitUntil(() -> ann.findViewById(R.id.user_detail_send).getVisibility() == View.VISIBLE);
        // The open home screen lists the new friend at once.
        Host.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        // Deletes the friend through the menu, then confirms with the dialog's positive button.
        Shadows.shadowOf(ann).clickMenuItem(R.id.menu_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitUntil(() -> list.getAdapter().getCount() == 1);
        // Column 2 of the friend cursor holds the name; after the delete only Bob is left.
        assertEquals("Bob", ((Cursor) list.getAdapter().getItem(0)).getString(2));
        // The click passes no view; home is expected to start a screen with Bob's id 43 under
        // "bundleKeyUserId".
        list.performItemClick(null, 0, 0);
        assertEquals(43L, Shadows.shadowOf(home).getNextStartedActivity().getLongExtra("bundleKeyUserId", 0));
    }

    @Test
    public void userNotifyListsNoticesAndBackFromANotificationOpensTheMessages() throws IOException {
        signIn();
        insert(DBConstants.USER_URI, "user_id", 9, "nickname", "bob");
        // The notice table has no constant in DBConstants, so its URI is built from BASE_URI.
        insert(Uri.withAppendedPath(DBConstants.BASE_URI, "t_user_notify"), "user_id", 9, "message", "add me", "notify_time", 4);
        // With the from-notification flag set, going back is expected to open HomeActivity on its
        // messages tab and finish this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserNotifyActivity.class)
                .putExtra("activity_open_from_notification_flag", true);
        ActivityController<UserNotifyActivity> controller = Robolectric.buildActivity(UserNotifyActivity.class, intent).setup();
        UserNotifyActivity activity = controller.get();

        ListView list = ((ListFragment) activity.getSupportFragmentManager().findFragmentByTag("userNotifyFragmentTag")).getListView();
        assertEquals(1, list.getAdapter().getCount());
        Cursor row = (Cursor) list.getAdapter().getItem(0);
        // The notice row also carries the sender's nickname from the user table, joined on user_id
        // 9.
        assertEquals("bob", row.getString(row.getColumnIndex("nickname")));
        assertEquals("add me", row.getString(row.getColumnIndex("message")));

        activity.onBackPressed();
        Intent home = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("messageTab", false));
        assertTrue(activity.isFinishing());
    }
}
