package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.ui.LocalSnsServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Removing members of a group: the group's members come from the SNS server (a small server on
 * this machine), the user picks some and the removal is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteGroupMemberActivityTest {
    private LocalSnsServer server;
    private final List<String> removals = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(5L)
                .route("IGroup/getGrpMemberList", body -> "{\"resultCode\":0,\"GetGrpMemberListRsp\":{\"grpMemberList\":["
                        + "{\"mbUID\":5,\"mbNickName\":\"me\"},{\"mbUID\":42,\"mbNickName\":\"Ann\"},"
                        + "{\"mbUID\":43,\"userNickname\":\"Bob\"}]}}")
                .route("IGroup/delGrpMember", body -> {
                    removals.add(body);
                    return "{\"resultCode\":0}";
                });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedMembersAreRemovedAndTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteGroupMemberActivity.class).putExtra("groupId", 9L);
        DeleteGroupMemberActivity activity = Robolectric.buildActivity(DeleteGroupMemberActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_groupMenber);
        LocalSnsServer.settleUntil(15, () -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        assertEquals("1", ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.sns_friend_selector_num)).getText().toString());
        activity.confirmDelete();
        LocalSnsServer.settleUntil(15, () -> activity.isFinishing());

        assertEquals(1, removals.size());
        assertTrue(removals.get(0), removals.get(0).contains("\"grpID\":\"9\""));
        assertTrue(removals.get(0), removals.get(0).contains("43"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
