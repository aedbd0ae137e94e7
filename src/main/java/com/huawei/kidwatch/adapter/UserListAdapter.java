/*
 * Feeds a list view with the users bound to the watch, one text row per user showing nickname and
 * phone number; setData swaps the list and refreshes the view.
 */
package com.huawei.kidwatch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.kidwatch.common.entity.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The users bound to the watch: nickname and phone number.
 */
public class UserListAdapter extends BaseAdapter {

    private final Context context;

    private List<UserInfo> data = new ArrayList<UserInfo>();

    public UserListAdapter(Context context) {
        this.context = context;
    }

    public List<UserInfo> getData() {
        return data;
    }

    public void setData(List<UserInfo> users) {
        // A null list becomes an empty one, so getCount and getView need no null check; a given
        // list is kept as it is, not copied.
        data = users == null ? new ArrayList<UserInfo>() : users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row is reused only when it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        UserInfo user = data.get(position);
        view.setText(user.nickname + "  " + user.phoneNum);
        return view;
    }
}
