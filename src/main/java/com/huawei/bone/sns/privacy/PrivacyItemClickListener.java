package com.huawei.bone.sns.privacy;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a button row (erase the profile or the fitness data in the cloud).
 */
class PrivacyItemClickListener implements AdapterView.OnItemClickListener {

    private final PrivacySettingActivity activity;

    PrivacyItemClickListener(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrivacyItem item = activity.privacyItems.get(position);
        if (item.type == 1025) {
            activity.onPrivacyItemClick(item.tag);
        }
    }
}
