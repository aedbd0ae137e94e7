/*
 * Appends each page the server returns to MyMomentsActivity's moments and hands the grown list to
 * the adapter. Either outcome clears isFirstLoad.
 */
package com.huawei.bone.social.ui;

import com.huawei.bone.social.model.MyMoments;
import com.huawei.bone.social.provider.MomentCallback;

import java.util.ArrayList;

/**
 * A page of moments from the server is added to the list of MyMomentsActivity.
 */
class MomentsResponseCallback implements MomentCallback<ArrayList<MyMoments>> {

    private final MyMomentsActivity activity;

    MomentsResponseCallback(MyMomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<MyMoments> result) {
        activity.isFirstLoad = false;
        activity.moments.addAll(result);
        // With no adapter yet, the moments are only kept in the list.
        if (activity.adapter != null) {
            // The full list, not just the new page, is passed along with its size.
            activity.adapter.setMoments(activity.moments.size(), activity.moments);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        activity.isFirstLoad = false;
    }
}
