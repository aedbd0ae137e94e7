package com.huawei.kidwatch.setting.activity;

import com.huawei.kidwatch.common.entity.CurrentDeviceInfo;
import com.huawei.kidwatch.common.entity.ResponseListener;
import com.huawei.kidwatch.common.entity.model.BaseEntityModel;

/**
 * The main manager's rights have been handed on: this user is main manager no more, and the users are read again.
 */
class TransferCallback implements ResponseListener {

    private final UserManageActivity activity;

    TransferCallback(UserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseEntityModel response) {
        if (response.retCode == 0) {
            CurrentDeviceInfo.setMainManager(false);
        }
        activity.loadBindUsers();
    }
}
