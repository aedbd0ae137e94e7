/*
 * Fills app_list_item_bone_app rows from AppEntry values, taking the list by reference; each row's
 * icon is set straight from the entry, so a null icon clears the image.
 */
package com.huawei.bone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.bone.R;

import java.util.List;

/**
 * The application list's rows: icon, label and version of each app (the package name when the
 * app is not installed).
 */
public class AppListAdapter extends BaseAdapter
{
    private final Context context;

    private final List<AppEntry> entries;

    public AppListAdapter(Context context, List<AppEntry> entries)
    {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount()
    {
        return entries.size();
    }

    @Override
    public Object getItem(int position)
    {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_list_item_bone_app, parent, false);
        AppEntry entry = entries.get(position);
        ((ImageView) view.findViewById(R.id.app_list_icon)).setImageDrawable(entry.icon);
        ((TextView) view.findViewById(R.id.app_list_label)).setText(entry.label != null ? entry.label : entry.packageName);
        ((TextView) view.findViewById(R.id.app_list_version)).setText(entry.version != null ? entry.version : "");
        return view;
    }
}
