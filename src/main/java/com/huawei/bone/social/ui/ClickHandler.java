package com.huawei.bone.social.ui;

import android.content.Intent;
import android.view.View;

import com.huawei.bone.social.ViewIds;

/**
 * The achievement rows of the profile page: the rank opens the friends' ranking, the others the
 * achievements (medals) screen.
 */
class ClickHandler implements View.OnClickListener {

    private final UserProfileActivity activity;

    ClickHandler(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.getId() == ViewIds.social_rank_lly) {
            intent.setClassName(activity, "com.huawei.bone.social.ui.LauncherActivity");
            intent.putExtra("choose_fragemnt_key", 1);
        } else {
            intent.setClassName(activity, "com.huawei.achievement.ui.AchieveMedalActivity");
        }
        activity.startActivity(intent);
    }
}
