package com.huawei.sns.ui.user;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.huawei.sns.logic.message.MessageLoader;
import com.huawei.sns.storage.db.DBConstants;

/**
 * The home screen's friend list: the nicknames of the users kept in t_user as friends, brought in
 * step with the server's list when the list opens. Tapping one opens the friend.
 */
public class FriendListFragment extends ListFragment {
    /** Set by HomeActivity when the search view is to be rebuilt on the next refresh. */
    public boolean needRefreshSearchView = false;

    private final ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refresh();
        }
    };

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
        getActivity().getContentResolver().registerContentObserver(DBConstants.USER_URI, true, observer);
        new MessageLoader(null).loadFriends();
    }

    @Override
    public void onDestroyView() {
        getActivity().getContentResolver().unregisterContentObserver(observer);
        super.onDestroyView();
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        Cursor cursor = (Cursor) getListAdapter().getItem(position);
        startActivity(new Intent(getActivity(), UserDetailActivity.class)
                .putExtra("bundleKeyUserId", cursor.getLong(cursor.getColumnIndexOrThrow("user_id"))));
    }

    /** Queries the friends again and shows them. */
    public void refresh() {
        if (getActivity() == null) {
            return;
        }
        needRefreshSearchView = false;
        Cursor cursor = getActivity().getContentResolver().query(DBConstants.USER_URI,
                new String[] {"_id", "user_id", "nickname"}, "relation = 1", null, "pinyin");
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
