/*
 * Keeps the full list in users and the visible list in shown, which is either that same list or a
 * filter result. Positions from the list view index into shown, while choices are kept by userId
 * in selected, so they survive filtering. getSelectedUsers walks the full list in its order. A
 * registered FastSearchDataListener receives the full list each time it changes.
 */
package com.huawei.sns.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.ListDataAdapter;
import com.huawei.sns.ui.widget.FastSearchDataListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The users a selector offers, each with a check mark. Users of the ignore list were chosen before:
 * they show checked and cannot be chosen again. A filter keeps the users whose name holds the term.
 * In single-select mode choosing a user drops the earlier choice.
 */
public class UserListAdapter extends ListDataAdapter {
    /**
     * The adapter's own copy, replaced by setUsers; never null.
     */
    private List<User> users = new ArrayList<User>();

    /**
     * The same instance as users when no filter is applied; getCount and getItem read only this
     * list.
     */
    private List<User> shown = new ArrayList<User>();

    /**
     * Chosen userIds. Because choices are kept by id, two entries with the same id show and toggle
     * together.
     */
    private final Set<Long> selected = new HashSet<Long>();

    /**
     * Ids from the ignore list: toggle refuses them, and getView shows them checked and disabled.
     */
    private final Set<Long> ignored = new HashSet<Long>();

    private boolean singleSelect;

    /**
     * When true, nameOf prefers backupName for both display and filtering.
     */
    private boolean contactMode;

    private FastSearchDataListener dataListener;

    public UserListAdapter(Context context, List<User> users) {
        super(context);
        if (users != null) {
            setUsers(users);
        }
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setContactMode(boolean contactMode) {
        this.contactMode = contactMode;
    }

    public void setUsers(List<User> list) {
        // The copy keeps later changes to the caller's list out of the adapter. Pointing shown at
        // the new list drops any filter, but selected is kept, so chosen ids stay chosen if they
        // reappear. No change notification is sent here.
        users = list == null ? new ArrayList<User>() : new ArrayList<User>(list);
        shown = users;
        if (dataListener != null) {
            dataListener.setData(users);
        }
    }

    public void setIgnoreList(long[] ignoreList) {
        // Replaces the earlier list rather than adding to it; null leaves nothing ignored.
        ignored.clear();
        if (ignoreList != null) {
            for (long id : ignoreList) {
                ignored.add(id);
            }
        }
    }

    public void registerDataListener(FastSearchDataListener listener) {
        dataListener = listener;
        // The new listener gets the current full list at once. Only one listener is held, so a
        // second registration replaces the first.
        listener.setData(users);
    }

    public void unregisterDataListener(FastSearchDataListener listener) {
        // Clears the listener only if it is the one registered; any other listener is ignored.
        if (dataListener == listener) {
            dataListener = null;
        }
    }

    /** Chooses or drops the user at the position; returns how many are chosen. */
    public int toggle(int position) {
        User user = getItem(position);
        // A position outside shown, or an ignored user, changes nothing and returns the current
        // count.
        if (user == null || ignored.contains(user.userId)) {
            return selected.size();
        }
        // A second tap drops the choice; with {5} chosen, tapping 5 leaves {} and returns 0.
        if (selected.remove(user.userId)) {
            notifyDataSetChanged();
            return selected.size();
        }
        // With {5} chosen in single-select mode, tapping 7 clears the set, then adds 7, and
        // returns 1.
        if (singleSelect) {
            selected.clear();
        }
        selected.add(user.userId);
        notifyDataSetChanged();
        return selected.size();
    }

    public ArrayList<User> getSelectedUsers() {
        ArrayList<User> result = new ArrayList<User>();
        // Walks users, not shown, so choices hidden by a filter are still returned.
        for (User user : users) {
            if (selected.contains(user.userId)) {
                result.add(user);
            }
        }
        return result;
    }

    /** Shows only the users whose name holds the term; true when any does. */
    public boolean filter(String term) {
        // A null term throws. An empty term matches every user whose name is not null, since
        // contains("") is true.
        String key = term.toLowerCase(Locale.getDefault());
        List<User> matches = new ArrayList<User>();
        for (User user : users) {
            String name = nameOf(user);
            if (name != null && name.toLowerCase(Locale.getDefault()).contains(key)) {
                matches.add(user);
            }
        }
        // shown is replaced even when nothing matches, so no match leaves an empty list and
        // returns false.
        shown = matches;
        notifyDataSetChanged();
        return !matches.isEmpty();
    }

    public void clearFilter() {
        shown = users;
        notifyDataSetChanged();
    }

    private String nameOf(User user) {
        if (contactMode && user.backupName != null) {
            return user.backupName;
        }
        // Otherwise the name comes from getDisplayNameOrDefault.
        return user.getDisplayNameOrDefault(context);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public User getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < shown.size() ? shown.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast without a check, on the basis that it came from this same
        // layout.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        User user = getItem(position);
        view.setText(nameOf(user));
        // Checked when the user is chosen or ignored; ignored rows are also disabled.
        view.setChecked(selected.contains(user.userId) || ignored.contains(user.userId));
        view.setEnabled(!ignored.contains(user.userId));
        return view;
    }
}
