package com.huawei.sns.ui.user;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.SimpleCursorAdapter;

import com.huawei.sns.storage.db.DBConstants;

/** The home screen's friend list: the nicknames of the users stored in t_user. */
public class FriendListFragment extends ListFragment {
    /** Set by HomeActivity when the search view is to be rebuilt on the next refresh. */
    public boolean needRefreshSearchView = false;

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    /** Queries the users again and shows them. */
    public void refresh() {
        if (getActivity() == null) {
            return;
        }
        needRefreshSearchView = false;
        Cursor cursor = getActivity().getContentResolver().query(DBConstants.USER_URI,
                new String[] {"_id", "nickname"}, null, null, "pinyin");
        SimpleCursorAdapter adapter = (SimpleCursorAdapter) getListAdapter();
        if (adapter == null) {
            setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, cursor,
                    new String[] {"nickname"}, new int[] {android.R.id.text1}, 0));
        } else {
            Cursor old = adapter.swapCursor(cursor);
            if (old != null) {
                old.close();
            }
        }
    }
}
