/*
 * Fills a plain two-line list from the content resolver once the hosting activity exists: the
 * sender's nickname on the first line, the notice's message on the second. The projection renames
 * the joined columns to _id, nickname and message, because the adapter needs an _id column and
 * maps its source columns by exactly these names.
 */
package com.huawei.sns.ui.user;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.SimpleCursorAdapter;

import com.huawei.sns.storage.db.DBConstants;

/**
 * The list of friend notices (requests and their answers) that UserNotifyActivity shows: each
 * notice with the sender's nickname, newest first.
 */
public class CountryTable extends ListFragment {
    /**
     * The notices' path under the base address of the app's database provider.
     */
    static final Uri NOTIFY_DETAIL_URI = Uri.withAppendedPath(DBConstants.BASE_URI, "user_notify_detail");

    public static CountryTable newInstance() {
        return new CountryTable();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2,
                getActivity().getContentResolver().query(NOTIFY_DETAIL_URI,
                        new String[] {"t_user_notify._id AS _id", "t_user.nickname AS nickname", "t_user_notify.message AS message"},
                        null, null, "t_user_notify.notify_time DESC"),
                new String[] {"nickname", "message"}, new int[] {android.R.id.text1, android.R.id.text2}, 0);
        setListAdapter(adapter);
    }
}
