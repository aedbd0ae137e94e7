/*
 * Toggles the tapped contact in the adapter's shared check map and keeps the activity's running
 * count in step with it. It then picks which bulk button to show and redraws the list from the new
 * map.
 */
package com.huawei.bone.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.bone.adapter.ContactCheckAdapter;

/**
 * Checks or unchecks the tapped contact, updates the count, and switches the select-all button
 * to "uncheck all" once every contact is checked.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

    private final GeminiContactDeleteActivity activity;

    ContactItemClickListener(GeminiContactDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Boolean checked = ContactCheckAdapter.getCheckStates().get(position);
        // A position with no entry yet counts as unchecked, so its first tap checks it.
        boolean nowChecked = checked == null || !checked;
        ContactCheckAdapter.getCheckStates().put(position, nowChecked);
        activity.checkedCount += nowChecked ? 1 : -1;
        activity.countText.setText(String.valueOf(activity.checkedCount));
        // Only an exact match with the entry count shows uncheck-all, so the count must track the
        // map.
        if (activity.checkedCount == activity.contactEntries.size()) {
            activity.showUncheckAllButton();
        } else {
            activity.showSelectAllButton();
        }
        activity.adapter.notifyDataSetChanged();
    }
}
