package com.huawei.sns.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.ui.chat.GroupChatActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The group screens over the SNS server: the create screen's request fails as the code has it;
 * the join screen shows the group from its intent's id and its button applies to join, then opens
 * the group chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(5L, "{\"groups\":[{\"id\":31,\"name\":\"Runners\",\"owner\":42,\"members\":[43,44]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * ResponseFactory.registerAll leaves /createGroup without a response class (first commit), so
     * the request fails before reaching the server: the screen says so and stays open.
     */
    @Test
    public void createButtonReportsTheFailedCreation() {
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        activity.findViewById(R.id.btn_create).performClick();
        String expected = activity.getString(R.string.sns_network_error);
        Host.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void joinScreenShowsTheGroupAndApplies() {
        Intent start = new Intent().putExtra("groupId", 31L);
        ApplyJoinGroupActivity activity = Robolectric.buildActivity(ApplyJoinGroupActivity.class, start).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.group_name);
        Host.waitUntil(() -> "Runners".contentEquals(name.getText()));
        assertEquals("Runners", name.getText().toString());
        assertEquals("3 members", ((TextView) activity.findViewById(R.id.group_count)).getText().toString());

        activity.findViewById(R.id.apply_btn).performClick();
        Host.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GroupChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31L, next.getLongExtra("groupId", 0));
        assertTrue(activity.isFinishing());
    }
}
