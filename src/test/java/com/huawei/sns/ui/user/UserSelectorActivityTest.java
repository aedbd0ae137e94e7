/*
 * Checks the friend picker built on FastSearchListView against users stored through the content
 * provider. keep writes one users row per call, and only rows with relation 1 are expected in the
 * list. The adapter must put the nickname starting with B first. A tap on a list item adds that
 * user to the adapter's selection, and filter narrows the count by a piece of a nickname.
 */
package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.widget.ListView;

import com.huawei.bone.Host;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.ui.widget.FastSearchListView;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user selector lists the kept friends in index order, and a tap chooses one. */
@RunWith(RobolectricTestRunner.class)
public class UserSelectorActivityTest {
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
     * Writes a minimal users row holding only an id, a nickname and a relation.
     */
    private static void keep(long id, String nickname, int relation) {
        ContentValues user = new ContentValues();
        user.put("user_id", id);
        user.put("nickname", nickname);
        user.put("relation", relation);
        RuntimeEnvironment.getApplication().getContentResolver().insert(DBConstants.USER_URI, user);
    }

    @Test
    public void friendsAreListedAndChosen() {
        keep(11L, "Zoe", 1);
        keep(12L, "Bob", 1);
        // Relation 0 is the case that must be left out, so a count of 2 shows the list filters on
        // relation.
        keep(13L, "Stranger", 0);
        UserSelectorActivity activity = Robolectric.buildActivity(UserSelectorActivity.class).setup().get();
        FastSearchListView friends = activity.findViewById(com.huawei.android.sns.R.id.sns_fast_search_list);
        // The list has not finished loading when setup returns, so the test waits for both
        // friends.
        Host.waitUntil(() -> activity.adapter.getCount() == 2);

        assertEquals(2, activity.adapter.getCount());
        assertEquals("Bob", activity.adapter.getItem(0).nickname);
        ListView list = friends.getListView();
        // Position 0 is the first item after sorting, the user with id 12, which is what the
        // selection check expects.
        list.performItemClick(null, 0, 0);
        assertEquals(1, activity.adapter.getSelectedUsers().size());
        assertEquals(12L, activity.adapter.getSelectedUsers().get(0).userId);
        // The lower-case text zo matches only the nickname that begins with Zo, which leaves one
        // item.
        assertTrue(activity.adapter.filter("zo"));
        assertEquals(1, activity.adapter.getCount());
    }
}
