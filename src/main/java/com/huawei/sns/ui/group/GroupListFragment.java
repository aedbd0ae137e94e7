/*
 * Lists the groups kept in the group table, sorted by name, and keeps the list current through a
 * content observer registered while the view exists. A tap reads the row's group_id, and an intent
 * carrying "groupId" does the same. In both cases the group is looked up in GroupManager and
 * handed to the host activity if it is a GroupChangeListener.
 */
package com.huawei.sns.ui.group;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.group.manager.GroupManager;
import com.huawei.sns.storage.db.DBConstants;

/**
 * The groups kept on the phone. Tapping one, or an intent naming one ("groupId"), makes it the
 * group of the screen, which its activity (a GroupChangeListener) is told.
 */
public class GroupListFragment extends Fragment {
    private SimpleCursorAdapter adapter;

    /**
     * Its Handler is bound to the looper of the thread that creates the fragment, and onChange
     * runs there.
     */
    private final ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // A change may arrive before the adapter exists or after the fragment has detached;
            // reload returns early in both cases.
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sns_group_list_fragment, container, false);
        ListView list = (ListView) view.findViewById(R.id.sns_group_list);
        list.setEmptyView(view.findViewById(R.id.sns_group_list_empty));
        adapter = new SimpleCursorAdapter(inflater.getContext(), android.R.layout.simple_list_item_1, null,
                new String[] {"group_name"}, new int[] {android.R.id.text1}, 0);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Cursor cursor = (Cursor) adapter.getItem(position);
                // The list is sorted by name, so the row's group_id column names the group, not
                // the position or _id.
                selectGroup(cursor.getLong(cursor.getColumnIndex("group_id")));
            }
        });
        reload();
        // Registered with descendants, so changes under any sub-URI of the group table also
        // trigger a reload.
        inflater.getContext().getContentResolver().registerContentObserver(DBConstants.GROUP_URI, true, observer);
        // Runs after the list is set up, so the group named in the launching intent is reported
        // each time the view is built.
        handleIntent(getActivity().getIntent());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters first, so no late change can swap in a new cursor after the last one is
        // closed.
        getActivity().getContentResolver().unregisterContentObserver(observer);
        adapter.changeCursor(null);
        super.onDestroyView();
    }

    /** An intent naming a group ("groupId") makes it the group of the screen. */
    public void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra("groupId")) {
            selectGroup(intent.getLongExtra("groupId", -1L));
        }
    }

    void selectGroup(long groupId) {
        // Nothing is reported when the host does not implement GroupChangeListener.
        if (getActivity() instanceof GroupChangeListener) {
            ((GroupChangeListener) getActivity()).onGroupChanged(GroupManager.getInstance().getGroup(groupId));
        }
    }

    private void reload() {
        if (adapter == null || getActivity() == null) {
            return;
        }
        // changeCursor closes the old cursor; rows are sorted by group_name and include _id, which
        // CursorAdapter needs.
        adapter.changeCursor(getActivity().getContentResolver().query(DBConstants.GROUP_URI,
                new String[] {"_id", "group_id", "group_name"}, null, null, "group_name"));
    }
}
