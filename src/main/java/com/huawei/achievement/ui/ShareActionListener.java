package com.huawei.achievement.ui;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.share.ShareDialog;

/**
 * Shares the medal shown: its name and text go to the app the user picks. Weibo has no client
 * here, so it is offered the same way.
 */
class ShareActionListener implements ShareDialog.ShareListener {

    private final AchieveMedalShareActivity activity;

    ShareActionListener(AchieveMedalShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(int target) {
        TextView name = (TextView) activity.findViewById(AchieveIds.medal_share_text);
        TextView content = (TextView) activity.findViewById(AchieveIds.achieve_medal_content);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, name.getText() + "\n" + content.getText());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
