package com.huawei.sns.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.ui.LocalSnsServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * The group screen lists the kept groups, brings the account's group list from the SNS server
 * into them, and a tapped group becomes the screen's group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(5L).route("IGroup/getUserGrpList", body ->
                "{\"resultCode\":0,\"GetUserGrpListRsp\":{\"userGroupList\":[{\"grpID\":31,\"grpName\":\"Runners\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupsAreListedAndOneIsChosen() {
        ContentValues group = new ContentValues();
        group.put("group_id", 30L);
        group.put("group_name", "Family");
        RuntimeEnvironment.getApplication().getContentResolver().insert(DBConstants.GROUP_URI, group);

        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.sns_group_list);
        LocalSnsServer.settleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        RoboMenu menu = new RoboMenu(activity);
        activity.onPrepareOptionsMenu(menu);
        assertNull(menu.findItem(R.id.menu_group_chat));

        list.performItemClick(null, 0, 0);
        activity.onPrepareOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_group_chat));
        assertEquals(activity.getString(R.string.sns_menu_grp_exit), menu.findItem(R.id.menu_group_exit).getTitle().toString());
    }
}
