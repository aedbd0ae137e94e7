/*
 * Seeds two friend conversations in the local store for account 5 and checks the home screen's
 * message tab. Bob's thread has a non-zero top_time and two unread messages and is listed first,
 * ahead of Ann's with top_time "0". The tab mark appears from that unread count and goes away once
 * Bob's row is marked read through updateConversationStatus. A preference flag is set first, as in
 * the other home screen tests.
 */
package com.huawei.sns.ui.conversation;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.LocalSnsServer;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The conversation list, the home screen's first tab, shows the kept conversations, pinned first,
 * with the friend's name and the last message, and their unread total as a mark on the Messages tab;
 * marking one read clears its unread count and the mark.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(5L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores a friend (relation 1) and a single chat (chat_type 1) with them; the thread's date is
     * 1000 plus the id, so Ann (9) gets 1009 and Bob (8) gets 1008, meaning by date alone Ann
     * would come first and only the pin puts Bob on top.
     */
    private static void keepConversation(long userId, String name, String last, String topTime, int unread) {
        ContentValues user = new ContentValues();
        user.put("user_id", userId);
        user.put("nickname", name);
        user.put("relation", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(DBConstants.USER_URI, user);
        ContentValues thread = new ContentValues();
        thread.put("user_id", userId);
        thread.put("chat_type", 1);
        thread.put("last_message", last);
        thread.put("last_message_date", 1000L + userId);
        thread.put("top_time", topTime);
        thread.put("unread_count", unread);
        RuntimeEnvironment.getApplication().getContentResolver().insert(DBConstants.CONVERSATION_URI, thread);
    }

    /**
     * Each tab has a custom view whose title sits in action_bar_title.
     */
    private static String tabTitle(HomeActivity home, int index) {
        View tab = home.getActionBar().getTabAt(index).getCustomView();
        return ((TextView) tab.findViewById(R.id.action_bar_title)).getText().toString();
    }

    /**
     * The mark is the tab's icon view, returned as its View visibility constant so callers compare
     * with VISIBLE and GONE.
     */
    private static int tabMark(HomeActivity home, int index) {
        return home.getActionBar().getTabAt(index).getCustomView().findViewById(R.id.action_bar_icon).getVisibility();
    }

    @Test
    public void conversationsAreListedPinnedFirst() {
        keepConversation(9L, "Ann", "see you", "0", 0);
        // top_time "500" pins Bob; Ann's "0" leaves her unpinned.
        keepConversation(8L, "Bob", "hi", "500", 2);
        UserPreferenceStore.getInstance(5L).putBoolean("ignored_upload_phone_digest", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's first tab is the conversations, the second the friends.
        assertEquals(home.getString(R.string.sns_tab_message), tabTitle(home, 0));
        assertEquals(home.getString(R.string.sns_tab_user), tabTitle(home, 1));
        ViewPager pager = (ViewPager) home.findViewById(R.id.tab_pager);
        assertEquals(0, pager.getCurrentItem());
        ConversationFragment fragment = (ConversationFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ListView list = (ListView) fragment.getView().findViewById(R.id.hwmessagegroup_alllistview);
        // Rows load asynchronously from the store.
        Host.waitUntil(() -> list.getAdapter().getCount() == 2);

        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // text1 holds the nickname and text2 the last message.
        assertEquals("Bob", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("hi", ((TextView) first.findViewById(android.R.id.text2)).getText().toString());
        // With rows present, the empty view is hidden.
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        // The unread total marks the Messages tab, also while Contacts is current.
        home.getActionBar().setSelectedNavigationItem(1);
        Host.waitUntil(() -> tabMark(home, 0) == View.VISIBLE);
        assertEquals(View.GONE, tabMark(home, 1));

        // The list reloads at most once in 700 ms, so the clock is moved on while waiting.
        fragment.updateConversationStatus((ChatMessage) first.getTag());
        // Each poll moves the clock 100 ms, so a reload held back up to 700 ms is reached within
        // about seven polls; the row's tag is the ChatMessage shown in that row.
        Host.waitUntil(Duration.ofMillis(100),
                () -> ((ChatMessage) list.getAdapter().getView(0, null, list).getTag()).unreadCount == 0);
        // Bob held the only unread messages (2), so the total drops to 0 and the mark is hidden.
        Host.waitUntil(Duration.ofMillis(100), () -> tabMark(home, 0) == View.GONE);
    }
}
