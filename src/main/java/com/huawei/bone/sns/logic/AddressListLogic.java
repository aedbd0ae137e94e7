/*
 * Owns the two row lists that AddressListLoadTask fills and FollowInviteCallback updates, and the
 * loading dialog both of them close. Each ListView gets a RowAdapter bound to one list, so new
 * rows appear by changing a list and then calling notifyChanged. The context and handler are
 * shared with the task and the callbacks.
 */
package com.huawei.bone.sns.logic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.sns.model.AddressListItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's contacts split in two lists: those who use the app, to follow, and the others, to
 * invite. Each row carries its index (tag_first) and its list (tag_second, 0 follow, 1 invite), and
 * a tap on it goes to the screen.
 */
public class AddressListLogic {

    /** What the contacts are matched for. */
    public static class RequestParams {
        /**
         * Sent as userId in the contacts request; it stays empty until the screen sets it.
         */
        public String userId = "";
    }

    public final Context context;

    public final RequestParams requestParams = new RequestParams();

    public final List<AddressListItemModel> followList = new ArrayList<AddressListItemModel>();

    public final List<AddressListItemModel> inviteList = new ArrayList<AddressListItemModel>();

    /**
     * Receives the task's loaded message; it is package-private so the task can reach it.
     */
    final Handler handler;

    private final RowAdapter followAdapter;

    private final RowAdapter inviteAdapter;

    private final ProgressDialog loading;

    public AddressListLogic(Activity activity, ListView followListView, ListView inviteListView, Handler handler) {
        this.context = activity;
        this.handler = handler;
        // Row taps go to the activity only if it implements the listener; otherwise rows get a
        // null listener and no handler runs.
        View.OnClickListener onRow = activity instanceof View.OnClickListener ? (View.OnClickListener) activity : null;
        followAdapter = new RowAdapter(followList, AddressListItemModel.NEED_FOLLOW_TYPE, onRow);
        inviteAdapter = new RowAdapter(inviteList, AddressListItemModel.NEED_INVITE_TYPE, onRow);
        followListView.setAdapter(followAdapter);
        inviteListView.setAdapter(inviteAdapter);
        // Indeterminate, so it spins with no progress value until hideLoading.
        loading = new ProgressDialog(activity);
        loading.setIndeterminate(true);
        loading.setMessage(activity.getString(R.string.sns_waiting));
    }

    public void showLoading() {
        loading.show();
    }

    public void hideLoading() {
        // The check makes hiding twice, or before showing, do nothing.
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Shows the two lists as they now are. */
    public void notifyChanged() {
        followAdapter.notifyDataSetChanged();
        inviteAdapter.notifyDataSetChanged();
    }

    private final class RowAdapter extends BaseAdapter {

        private final List<AddressListItemModel> rows;

        /**
         * Copied into each row's tag_second so one click handler can tell the two lists apart.
         */
        private final int type;

        private final View.OnClickListener onRow;

        RowAdapter(List<AddressListItemModel> rows, int type, View.OnClickListener onRow) {
            this.rows = rows;
            this.type = type;
            this.onRow = onRow;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position; rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddressListItemModel row = rows.get(position);
            // Each row is built as a plain padded TextView.
            TextView view = new TextView(context);
            // 12dp turned into pixels: at density 2.0 this is 24.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            // The contact's own name comes first; the server nick is used only when that name is
            // null.
            String name = row.getContactName() != null ? row.getContactName() : row.getNick();
            // Friends in the follow list get a trailing check mark.
            view.setText(type == AddressListItemModel.NEED_FOLLOW_TYPE && Boolean.TRUE.equals(row.getIsFriend())
                    ? name + " \u2713" : name);
            // The position indexes this adapter's list, and together with tag_second the click
            // handler can find the row.
            view.setTag(R.id.tag_first, position);
            view.setTag(R.id.tag_second, type);
            view.setOnClickListener(onRow);
            return view;
        }
    }
}
