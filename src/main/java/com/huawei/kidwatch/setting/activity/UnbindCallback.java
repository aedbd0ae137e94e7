package com.huawei.kidwatch.setting.activity;

import com.huawei.kidwatch.common.entity.ResponseListener;
import com.huawei.kidwatch.common.entity.model.BaseEntityModel;

/**
 * The user has been unbound: the users are read again.
 */
class UnbindCallback implements ResponseListener {

    private final UserManageActivity activity;

    UnbindCallback(UserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseEntityModel response) {
        activity.loadBindUsers();
    }
}
