/*
 * Drives two screens against one seeded server and reads group 9's member ids back from the server
 * after each step. First the user detail screen adds user 43 to group 9, then the member deletion
 * screen removes one picked member. The server is started before each test and stopped after it,
 * so members() only works while the test runs. The expected lists show the owner 5 counted among
 * the members, ahead of the seeded member 42.
 */
package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.server.group.GetGroupMemberListRequest;
import com.huawei.sns.server.group.GetGroupMemberListResponse;
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A group's members on the SNS server: a user shown with the group is invited to it, and members
 * that the owner picks on the member screen are removed.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteGroupMemberActivityTest {
    /**
     * One server per test, built in setUp and stopped in tearDown; the seed holds users 42 and 43
     * and group 9, owned by 5, with only 42 as a member.
     */
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(5L, "{\"users\":[{\"id\":42,\"nickName\":\"Ann\"},{\"id\":43,\"nickName\":\"Bob\"}],"
                + "\"groups\":[{\"id\":9,\"name\":\"Runners\",\"owner\":5,\"members\":[42]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asks the server synchronously for group 9's members and returns their user ids in the order
     * the response lists them; the test compares whole lists with equals, so that order matters.
     */
    private static List<Long> members() {
        GetGroupMemberListRequest request = new GetGroupMemberListRequest();
        request.grpID_ = 9L;
        List<Long> ids = new ArrayList<Long>();
        for (GetGroupMemberListResponse.GroupMember member
                : ((GetGroupMemberListResponse) SNSAgent.sendSync(request)).GetGrpMemberListRsp_.grpMemberList_) {
            ids.add(member.mbUID_);
        }
        return ids;
    }

    @Test
    public void aUserIsInvitedAndPickedMembersAreRemoved() {
        Intent invite = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra("bundleKeyUserId", 43L).putExtra("bundleKeyGroupId", 9L).putExtra("bundleKeysrcType", 5);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, invite).setup().get();
        View add = detail.findViewById(R.id.user_detail_add);
        // The add button is only clicked once it is visible, which happens after the detail screen
        // has loaded.
        Host.waitUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        // The screen finishing is taken as the end of the invite before the server's list is read.
        Host.waitUntil(detail::isFinishing);
        assertEquals(java.util.Arrays.asList(5L, 42L, 43L), members());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteGroupMemberActivity.class).putExtra("groupId", 9L);
        DeleteGroupMemberActivity activity = Robolectric.buildActivity(DeleteGroupMemberActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_groupMenber);
        Host.waitUntil(() -> list.getAdapter().getCount() > 0);
        // The server has three members (5, 42, 43) but the list shows two rows, and after row 1 is
        // deleted only 5 and 42 remain; so the list leaves out the owner, and row 1 is user 43.
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        // The delete is confirmed by calling the activity directly, not through a dialog.
        activity.confirmDelete();
        Host.waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // RESULT_OK is what the screen leaves for its caller after the removal.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(java.util.Arrays.asList(5L, 42L), members());
    }
}
