package com.huawei.kidwatch.setting.activity;

import android.view.View;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.entity.CurrentDeviceInfo;
import com.huawei.kidwatch.common.entity.ResponseListener;
import com.huawei.kidwatch.common.entity.model.BaseEntityModel;
import com.huawei.kidwatch.common.entity.model.DeviceBindUsersIOEntityModel;
import com.huawei.kidwatch.common.entity.model.UserInfo;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the users bound to the watch: the main manager on top, the others in the list, and for
 * the main manager (this user, when the main manager's number is this user's) the row that invites
 * another user.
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
        boolean isMainManager = false;
        for (UserInfo user : model.userList) {
            if (user.type == 1) {
                activity.mainManagerNickname.setText(user.nickname);
                activity.mainManagerPhone.setText(user.phoneNum);
                // This user is the one who bound the watch with the phone number kept here.
                isMainManager = user.phoneNum.equals(PreferenceUtil.getString(activity, "sharedpreferences_phone_number"));
            } else {
                others.add(user);
            }
        }
        CurrentDeviceInfo.setMainManager(isMainManager);
        activity.setItemListeners();
        if (isMainManager) {
            UserInfo invite = new UserInfo();
            invite.nickname = activity.getString(R.string.kw_usermanage_invite);
            invite.deviceCode = activity.invalidDeviceCode;
            others.add(invite);
        }
        activity.userInfoList = others;
        activity.adapter.setData(others);
        activity.userListView.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
        activity.titleView.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
