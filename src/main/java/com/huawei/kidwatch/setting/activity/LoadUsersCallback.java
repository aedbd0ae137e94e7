package com.huawei.kidwatch.setting.activity;

import android.view.View;

import com.huawei.kidwatch.common.entity.ResponseListener;
import com.huawei.kidwatch.common.entity.model.BaseEntityModel;
import com.huawei.kidwatch.common.entity.model.DeviceBindUsersIOEntityModel;
import com.huawei.kidwatch.common.entity.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the users bound to the watch: the main manager on top, the others in the list.
 */
class LoadUsersCallback implements ResponseListener {

    private final UserManageActivity activity;

    LoadUsersCallback(UserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseEntityModel response) {
        DeviceBindUsersIOEntityModel model = (DeviceBindUsersIOEntityModel) response;
        if (model.retCode != 0 || model.userList == null) {
            return;
        }
        List<UserInfo> others = new ArrayList<UserInfo>();
        for (UserInfo user : model.userList) {
            if (user.type == 1) {
                activity.mainManagerNickname.setText(user.nickname);
                activity.mainManagerPhone.setText(user.phoneNum);
            } else {
                others.add(user);
            }
        }
        activity.userInfoList = others;
        activity.adapter.setData(others);
        activity.userListView.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
        activity.titleView.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
