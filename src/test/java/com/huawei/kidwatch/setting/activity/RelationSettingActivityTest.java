/*
 * Drives watch binding end to end against local servers seeded with one device and its call log.
 * After sign-in, the phone number screen leads to relation setup, a chosen picture sets the
 * nickname, and binding hands off to the guide and stores the device code. The same session then
 * loads the user list, where the signed-in user is main manager, and the call log. A second test
 * binds, forgets process state, starts again through the guide and checks that the call log still
 * loads.
 */
package com.huawei.kidwatch.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.bone.Host;
import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.entity.CurrentDeviceInfo;
import com.huawei.kidwatch.guide.activity.KoneGuideActivity;
import com.huawei.kidwatch.menu.activity.CallLogActivity;
import com.huawei.kidwatch.menu.activity.SelectPictrueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import server.LocalServers;

/**
 * A signed-in user binds a kids' watch on the kids' watch server (stubs/server) and then sees its
 * users and its calls.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationSettingActivityTest {

    @Test
    public void aUserBindsTheWatchAsItsMainManagerAndSeesItsUsersAndCalls() throws Exception {
        LocalServers servers = LocalServers.start("{\"kidwatch\":{\"devices\":[{\"deviceCode\":\"860012345\","
                + "\"callLogs\":[{\"name\":\"Mum\",\"phoneNum\":\"139\",\"callTime\":1458900000000,\"type\":1}]}]}}");
        try {
            Host.signIn("u1", "token-1");
            // Entering a number and pressing next produces the intent that relation setup is then
            // built from.
            SetPhoneNumActivity phone = Robolectric.buildActivity(SetPhoneNumActivity.class).setup().get();
            phone.phoneView.setText("13900000009");
            phone.findViewById(R.id.setphonenum_btn_next).performClick();
            Intent next = Shadows.shadowOf(phone).getNextStartedActivity();
            ActivityController<RelationSettingActivity> controller =
                    Robolectric.buildActivity(RelationSettingActivity.class, next).setup();
            final RelationSettingActivity relation = controller.get();
            relation.headView.performClick();
            // The picture screen is built from the intent that the head view click started, and
            // tapping the father picture stores the choice in preferences.
            Robolectric.buildActivity(SelectPictrueActivity.class, Shadows.shadowOf(relation).getNextStartedActivity())
                    .setup().get().findViewById(R.id.menu_img_father_on).performClick();
            // The nickname is checked only after a pause and resume of relation setup, which
            // follows the picture choice made on the other screen.
            controller.pause().resume();
            assertEquals("Dad", relation.nicknameView.getText().toString());
            relation.deviceCodeView.setText("860012345");
            relation.findViewById(R.id.relation_btn_bind).performClick();
            // Binding goes through the server, so the test waits until relation setup finishes.
            Host.waitUntil(() -> relation.isFinishing());
            assertEquals(KoneGuideActivity.class.getName(),
                    Shadows.shadowOf(relation).getNextStartedActivity().getComponent().getClassName());
            // The bound code is kept in the shared CurrentDeviceInfo state that later screens
            // read.
            assertEquals("860012345", CurrentDeviceInfo.getDeviceCode());

            final UserManageActivity users = Robolectric.buildActivity(UserManageActivity.class).setup().get();
            // Users load asynchronously, so the test waits for a row before reading the main
            // manager.
            Host.waitUntil(() -> users.adapter.getCount() > 0);
            assertEquals("Dad", users.mainManagerNickname.getText().toString());
            assertTrue(CurrentDeviceInfo.isMainManager());
            // The first row carries the screen's invalid device code instead of a real user, and
            // clicking it opens the invite screen.
            assertEquals(users.invalidDeviceCode, users.adapter.getData().get(0).deviceCode);
            users.userListView.performItemClick(null, 0, 0);
            assertEquals(InviteManagerActivity.class.getName(),
                    Shadows.shadowOf(users).getNextStartedActivity().getComponent().getClassName());

            CallLogActivity calls = Robolectric.buildActivity(CallLogActivity.class).setup().get();
            final ListView list = (ListView) calls.findViewById(R.id.listview_calllog);
            // One row matches the single call seeded on the server.
            Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        } finally {
            servers.stop();
        }
    }

    @Test
    public void theBoundWatchsCallsStillLoadAfterTheAppStartsAgain() throws Exception {
        LocalServers servers = LocalServers.start("{\"kidwatch\":{\"devices\":[{\"deviceCode\":\"860012345\","
                + "\"callLogs\":[{\"name\":\"Mum\",\"phoneNum\":\"139\"}]}]}}");
        try {
            Host.signIn("u1", "token-1");
            final RelationSettingActivity relation = Robolectric.buildActivity(RelationSettingActivity.class).setup().get();
            // The nickname is set directly, so the picture step of the first test is skipped.
            relation.nicknameView.setText("Dad");
            relation.deviceCodeView.setText("860012345");
            relation.findViewById(R.id.relation_btn_bind).performClick();
            Host.waitUntil(() -> relation.isFinishing());
            // a new process: the start opens the watch's part through its guide again
            Host.forgetProcess();
            Robolectric.buildActivity(KoneGuideActivity.class).create();
            CallLogActivity calls = Robolectric.buildActivity(CallLogActivity.class).setup().get();
            final ListView list = (ListView) calls.findViewById(R.id.listview_calllog);
            // One row again shows the binding is recovered after the restart.
            Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        } finally {
            servers.stop();
        }
    }
}
