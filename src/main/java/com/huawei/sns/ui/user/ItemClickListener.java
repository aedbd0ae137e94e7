package com.huawei.sns.ui.user;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap in the selector's list: the "select group" header opens the group selector; a user is
 * chosen or dropped, and the chosen count goes to the title (a single choice is taken at once).
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    static final int MSG_SELECTED_COUNT = 602;

    private final UserSelectorActivity activity;

    ItemClickListener(UserSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headers = activity.headViewAdded ? 1 : 0;
        if (position < headers) {
            activity.openGroupSelector();
            return;
        }
        int count = activity.adapter.toggle(position - headers);
        activity.handler.sendMessage(activity.handler.obtainMessage(MSG_SELECTED_COUNT, Integer.valueOf(count)));
        if (activity.selectMode == 0 && count > 0) {
            activity.onConfirm();
        }
    }
}
