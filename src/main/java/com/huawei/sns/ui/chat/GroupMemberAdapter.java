/*
 * Lists group members for picking, hiding those whose ids are excluded, and keeps the checked ids
 * apart from the shown rows. setMembers filters its input against the excluded set, toggle flips
 * one id in the checked set and redraws, and getSelectedMembers walks the shown rows to return the
 * checked members in list order.
 */
package com.huawei.sns.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.huawei.sns.model.group.GroupMember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The members of a group to pick from, each with a check mark; the excluded ones (the user)
 * are not listed.
 */
final class GroupMemberAdapter extends BaseAdapter {
    private final Context context;
    private final List<GroupMember> shown = new ArrayList<GroupMember>();
    /**
     * Ids of checked members. They are kept through re-filtering, but getSelectedMembers returns
     * only those still shown.
     */
    private final Set<Long> selected = new HashSet<Long>();
    private final Set<Long> excluded = new HashSet<Long>();

    GroupMemberAdapter(Context context, List<GroupMember> members) {
        this.context = context;
        setMembers(members);
    }

    void setExcludedIds(long[] ids) {
        excluded.clear();
        for (long id : ids) {
            excluded.add(id);
        }
        // A copy is taken first because setMembers clears shown before it reads its argument, and
        // passing shown itself would leave the list empty. Only the current rows are filtered
        // again, so a member dropped earlier does not come back.
        List<GroupMember> current = new ArrayList<GroupMember>(shown);
        setMembers(current);
    }

    void setMembers(List<GroupMember> members) {
        shown.clear();
        if (members != null) {
            for (GroupMember member : members) {
                if (!excluded.contains(member.mbUID_)) {
                    shown.add(member);
                }
            }
        }
    }

    /** Checks or unchecks the member at the position; gives the number now checked. */
    int toggle(int position) {
        long id = shown.get(position).mbUID_;
        // Set.remove returns false when the id was not checked, so the first tap adds it. For an
        // unchecked id 7, one tap gives a size of 1, and a second tap removes it and gives 0.
        if (!selected.remove(id)) {
            selected.add(id);
        }
        notifyDataSetChanged();
        return selected.size();
    }

    ArrayList<GroupMember> getSelectedMembers() {
        ArrayList<GroupMember> result = new ArrayList<GroupMember>();
        for (GroupMember member : shown) {
            if (selected.contains(member.mbUID_)) {
                result.add(member);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public GroupMember getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return shown.get(position).mbUID_;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a CheckedTextView, and its check mark is reset
        // from the selected set every time.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_multiple_choice, null);
        GroupMember member = shown.get(position);
        view.setText(member.getDisplayName(context));
        view.setChecked(selected.contains(member.mbUID_));
        return view;
    }
}
