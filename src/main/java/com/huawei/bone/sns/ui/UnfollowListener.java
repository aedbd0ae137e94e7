/*
 * Handles the server's reply to unfollowing the shown person. On success it hides the progress,
 * downgrades the stored relationship and relabels the button as follow. On failure it hides the
 * progress and shows a network message.
 */
package com.huawei.bone.sns.ui;

import com.huawei.bone.R;
import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.model.RelationshipInforModel;
import com.huawei.bone.sns.ui.base.ToastHelper;

/**
 * The server's answer to no longer following the person shown: the relationship and the button
 * change.
 */
class UnfollowListener implements PersonCallback<Boolean> {

    private final SNS_PersonDetailActivity activity;

    UnfollowListener(SNS_PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean done) {
        activity.dismissProgress();
        RelationshipInforModel relation = activity.personData.mRelationshipInfor;
        if (relation != null) {
            // Mutual following becomes followed, since the other person still follows the user;
            // any other type becomes not followed.
            relation.relationshipType = relation.relationshipType == RelationshipInforModel.FOLLOW_EACH_OTHER_TYPE
                    ? RelationshipInforModel.FOLLOWED_TYPE : RelationshipInforModel.NOT_FOLLOW_TYPE;
        }
        activity.followButton.setText(R.string.sns_follow);
    }

    @Override
    public void onFailure(int errorCode) {
        activity.dismissProgress();
        ToastHelper.show(activity, R.string.connect_network);
    }
}
