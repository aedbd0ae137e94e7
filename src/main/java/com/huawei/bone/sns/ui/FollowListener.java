/*
 * Receives the answer to a follow request, and both outcomes dismiss the progress first. On
 * success the relationship moves forward and the button offers to unfollow. On failure a network
 * toast is shown.
 */
package com.huawei.bone.sns.ui;

import com.huawei.bone.R;
import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.model.RelationshipInforModel;
import com.huawei.bone.sns.ui.base.ToastHelper;

/**
 * The server's answer to following the person shown: the relationship and the button change.
 */
class FollowListener implements PersonCallback<Boolean> {

    private final SNS_PersonDetailActivity activity;

    FollowListener(SNS_PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean done) {
        activity.dismissProgress();
        RelationshipInforModel relation = activity.personData.mRelationshipInfor;
        if (relation != null) {
            // If the person already followed the user, the two now follow each other. Any other
            // type becomes FOLLOWING_TYPE.
            relation.relationshipType = relation.relationshipType == RelationshipInforModel.FOLLOWED_TYPE
                    ? RelationshipInforModel.FOLLOW_EACH_OTHER_TYPE : RelationshipInforModel.FOLLOWING_TYPE;
        }
        // The button text changes even when there is no relationship model.
        activity.followButton.setText(R.string.sns_cancel_follow);
    }

    @Override
    public void onFailure(int errorCode) {
        activity.dismissProgress();
        ToastHelper.show(activity, R.string.connect_network);
    }
}
