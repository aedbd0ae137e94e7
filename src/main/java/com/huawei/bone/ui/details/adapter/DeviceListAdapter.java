/*
 * Feeds the device switcher's list with one CheckedTextView row per device, showing its name and
 * checked when that device is current. setDeviceList only swaps the list reference and calls no
 * notifyDataSetChanged, so the list view shows the new devices only after a refresh is requested.
 */
package com.huawei.bone.ui.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.huawei.bone.R;
import com.huawei.bone.provider.DeviceItem;

import java.util.List;

/**
 * The device switcher's list: each device by name, the current one checked.
 */
public class DeviceListAdapter extends BaseAdapter
{
    private final Context context;

    private List<DeviceItem> deviceList;

    public DeviceListAdapter(Context context, List<DeviceItem> deviceList)
    {
        this.context = context;
        this.deviceList = deviceList;
    }

    public void setDeviceList(List<DeviceItem> deviceList)
    {
        this.deviceList = deviceList;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view asks for no rows, and getItem and getView
        // are not reached with a null list.
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as it is, and both recycled and freshly inflated rows are cast
        // to CheckedTextView. The layout's root must therefore be a CheckedTextView.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.device_list_item_bone_app, parent, false));
        DeviceItem item = deviceList.get(position);
        view.setText(item.getName());
        view.setChecked(item.isCurrent());
        return view;
    }
}
