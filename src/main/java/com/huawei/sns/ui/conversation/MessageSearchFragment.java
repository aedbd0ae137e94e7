/*
 * Builds a search box above a list, both made in code. Each submitted or changed query re-queries
 * the message table for rows whose content contains the trimmed text, newest message_date first.
 * The list's adapter owns the current cursor: each search swaps a new one in, and leaving the view
 * swaps in null.
 */
package com.huawei.sns.ui.conversation;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;

import com.huawei.sns.storage.db.DBConstants;

/**
 * Searches the messages: each query shows the messages whose text holds it, newest first.
 */
public class MessageSearchFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Created in onCreateView; search must not run before that, since it calls changeCursor on it.
     */
    private SimpleCursorAdapter adapter;

    public static MessageSearchFragment newInstance() {
        return new MessageSearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        SearchView searchView = new SearchView(getActivity());
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        ListView list = new ListView(getActivity());
        // Starts with no cursor and shows the content column on each row; _id is queried as well
        // because a CursorAdapter needs it.
        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null,
                new String[] {"content"}, new int[] {android.R.id.text1}, 0);
        list.setAdapter(adapter);
        root.addView(searchView);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke runs a full query on the main thread; returning true marks the event as
        // handled.
        search(newText);
        return true;
    }

    /** Runs the search on this thread; an empty query clears the list. */
    void search(String query) {
        Cursor cursor = null;
        // A null or all-blank query leaves cursor null, which empties the list; for " hi " the
        // pattern is "%hi%".
        if (query != null && query.trim().length() > 0) {
            cursor = getActivity().getContentResolver().query(DBConstants.MESSAGE_URI,
                    new String[] {"_id", "content"}, "content LIKE ?", new String[] {"%" + query.trim() + "%"},
                    "message_date DESC");
        }
        // changeCursor closes the previous cursor, so no earlier result is left open.
        adapter.changeCursor(cursor);
    }

    @Override
    public void onDestroyView() {
        // Releases and closes the last cursor when the view goes away.
        adapter.changeCursor(null);
        super.onDestroyView();
    }
}
