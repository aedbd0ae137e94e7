package com.huawei.sns.ui.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped member is checked or unchecked, and the count in the action bar follows.
 */
final class MemberItemClickListener implements AdapterView.OnItemClickListener {
    private final DeleteGroupMemberActivity activity;

    MemberItemClickListener(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int count = activity.adapter.toggle(position - ((android.widget.ListView) parent).getHeaderViewsCount());
        activity.updateMemberCount(count);
    }
}
