package com.huawei.bone.social.ui;

import com.huawei.bone.social.model.MyMoments;
import com.huawei.bone.social.provider.MomentCallback;

import java.util.ArrayList;

/**
 * A page of the user's moments from the server goes to the list; when the server cannot give one,
 * the list ends.
 */
class MomentsLoadCallback implements MomentCallback<ArrayList<MyMoments>> {

    private final MyMomentsMainActivity activity;

    MomentsLoadCallback(MyMomentsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<MyMoments> result) {
        if (!activity.isFinishing()) {
            activity.onMomentsLoaded(result);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (!activity.isFinishing()) {
            activity.onMomentsLoaded(new ArrayList<MyMoments>());
        }
    }
}
