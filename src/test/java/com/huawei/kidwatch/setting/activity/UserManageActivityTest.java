/*
 * Checks the user management screen and the invite screen. The first test passes a user-list
 * response straight to LoadUsersCallback without any server. It checks that the main manager goes
 * to the header text, the other users fill the list, and the list becomes visible. The second test
 * sets the shared device code and checks that the invite screen shows it.
 */
package com.huawei.kidwatch.setting.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.entity.CurrentDeviceInfo;
import com.huawei.kidwatch.common.entity.model.DeviceBindUsersIOEntityModel;
import com.huawei.kidwatch.common.entity.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserManageActivityTest {

    @Test
    public void showsTheMainManagerAboveTheOtherUsers() {
        UserManageActivity activity = Robolectric.buildActivity(UserManageActivity.class).setup().get();
        // Before any response arrives the list is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.usermanage_lv_list).getVisibility());
        DeviceBindUsersIOEntityModel answer = new DeviceBindUsersIOEntityModel();
        answer.retCode = 0;
        answer.userList = new ArrayList<UserInfo>();
        UserInfo main = new UserInfo();
        // Type 1 marks the main manager, while the other user keeps the default type and is the
        // only adapter row.
        main.type = 1;
        main.nickname = "Mum";
        main.phoneNum = "123";
        UserInfo dad = new UserInfo();
        dad.nickname = "Dad";
        answer.userList.add(main);
        answer.userList.add(dad);
        new LoadUsersCallback(activity).onResponse(answer);
        assertEquals("Mum", activity.mainManagerNickname.getText().toString());
        assertEquals(1, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.usermanage_lv_list).getVisibility());
    }

    @Test
    public void theInviteScreenShowsTheWatchCodeToEnter() {
        CurrentDeviceInfo.setDeviceCode("860012345");
        InviteManagerActivity invite = Robolectric.buildActivity(InviteManagerActivity.class).setup().get();
        // The first child of the invite screen's content is expected to be the text view that
        // holds the code.
        ViewGroup content = (ViewGroup) invite.findViewById(android.R.id.content);
        assertEquals("860012345", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
