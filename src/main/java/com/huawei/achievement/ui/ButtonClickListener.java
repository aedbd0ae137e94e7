package com.huawei.achievement.ui;

import android.content.Intent;
import android.view.View;

/**
 * The notice's button: a level notice (type 1) opens the level screen, a medal notice the medal
 * wall; the notice then closes.
 */
class ButtonClickListener implements View.OnClickListener {

    private final AchieveMessageDialog activity;

    private final String huid;

    ButtonClickListener(AchieveMessageDialog activity, String huid) {
        this.activity = activity;
        this.huid = huid;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                activity.message != null && activity.message.getType() == 1 ? AchieveLevelActivity.class
                        : AchieveMedalActivity.class);
        intent.putExtra("huid", huid);
        activity.startActivity(intent);
        activity.finish();
    }
}
