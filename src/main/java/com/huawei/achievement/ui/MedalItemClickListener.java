/*
 * Fills the one shared detail panel from the adapter position tapped, then makes it visible; each
 * tap overwrites what the last tap showed.
 */
package com.huawei.achievement.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

/**
 * Opens the detail of the medal tapped on the wall: its picture (won or not yet), name and text.
 */
class MedalItemClickListener implements AdapterView.OnItemClickListener {

    private final AchieveMedalActivity activity;

    MedalItemClickListener(AchieveMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = activity.adapter.getKey(position);
        // Picks the icon map by whether the medal is won; a key with no icon gives 0, and
        // setImageResource(0) leaves the image empty.
        Integer image = activity.adapter.isObtained(position) ? activity.obtainedIcons.get(key)
                : activity.unobtainedIcons.get(key);
        activity.medalImage = image == null ? 0 : image;
        activity.shareImage.setImageResource(activity.medalImage);
        activity.shareNameText.setText(activity.adapter.getName(position));
        activity.shareDescText.setText(activity.adapter.getContent(position));
        // Sharing is offered only for medals won.
        activity.shareButton.setVisibility(activity.adapter.isObtained(position) ? View.VISIBLE : View.GONE);
        activity.detailLayout.setVisibility(RelativeLayout.VISIBLE);
    }
}
