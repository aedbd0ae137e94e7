/*
 * Opens the group screen from the home menu with a server seeded for account 5: group 31 owned by
 * 5, group 32 owned by 42 with 5 as member, and group 33 owned by 42 without 5. Only the two
 * groups 5 belongs to are listed. The options menu is then checked with no group picked, with the
 * owned group picked, and with the joined one picked.
 */
package com.huawei.sns.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.bone.Host;
import com.huawei.sns.ui.LocalSnsServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;

/**
 * The group screen, opened from the messaging home's group chat menu, brings the account's groups
 * from the SNS server into the kept groups and lists them; a tapped group becomes the screen's
 * group, which its owner may dismiss and others leave.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
    /**
     * Built in setUp and stopped in tearDown.
     */
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(5L, "{\"groups\":[{\"id\":31,\"name\":\"Runners\",\"owner\":5,\"members\":[42]},"
                + "{\"id\":32,\"name\":\"Walkers\",\"owner\":42,\"members\":[5]},{\"id\":33,\"name\":\"Others\",\"owner\":42}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServersGroupsAreListedAndTheOwnerMayDismissOne() {
        UserPreferenceStore.getInstance(5L).putBoolean("ignored_upload_phone_digest", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clicking the menu item records the intent it starts, which then builds the group screen.
        Shadows.shadowOf(home).clickMenuItem(R.id.menu_group_chat);
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.sns_group_list);
        // Two rows: group 33 has no tie to account 5, so the list holds 31 and 32.
        Host.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        RoboMenu menu = new RoboMenu(activity);
        // The same RoboMenu is prepared again after each pick, so its items follow the current
        // pick.
        activity.onPrepareOptionsMenu(menu);
        assertNull(menu.findItem(R.id.menu_group_chat));

        // Row 0 is group 31, owned by 5, so the exit item reads as dismiss.
        list.performItemClick(null, 0, 0);
        activity.onPrepareOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_group_chat));
        assertEquals(activity.getString(R.string.sns_menu_group_dismiss), menu.findItem(R.id.menu_group_exit).getTitle().toString());
        // Row 1 is group 32, which 5 only belongs to, so the item reads as leave.
        list.performItemClick(null, 1, 0);
        activity.onPrepareOptionsMenu(menu);
        assertEquals(activity.getString(R.string.sns_menu_grp_exit), menu.findItem(R.id.menu_group_exit).getTitle().toString());
    }
}
