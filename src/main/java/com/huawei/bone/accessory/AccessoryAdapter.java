/*
 * Binds AccessoryItem rows into the one setting_main_list_item layout, which holds both a header
 * view and a row view; getView shows one and hides the other for each item, and isEnabled keeps
 * headers and null entries from being tapped. Row ids come from the item's own id, so a click
 * handler can tell rows apart whatever their position. Each optional part of a row is hidden when
 * its field is unset, because a recycled view still holds what the previous item put there.
 */
package com.huawei.bone.accessory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.bone.R;

import java.util.List;

/**
 * Shows a list of {@link AccessoryItem}s: headers as section titles, other rows with the parts
 * their item sets. Headers cannot be tapped. The list is the screen's own, so changes to it show
 * after notifyDataSetChanged.
 */
public class AccessoryAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Held by reference, not copied, so the caller's later edits to this list are what the adapter
     * shows.
     */
    private final List<AccessoryItem> items;

    public AccessoryAdapter(Context context, List<AccessoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A null entry gets id -1; otherwise the item's own id is used, so two items with the same
        // id give the same row id.
        return items.get(position) == null ? -1 : items.get(position).id;
    }

    @Override
    public boolean isEnabled(int position) {
        AccessoryItem item = items.get(position);
        // Only non-null items whose type is not 0 can be tapped; a null entry counts as a header
        // here.
        return item != null && item.type != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.setting_main_list_item, parent, false);
        AccessoryItem item = items.get(position);
        TextView header = (TextView) view.findViewById(R.id.list_item_header);
        View row = view.findViewById(R.id.list_item_row);
        // A null entry is drawn as an empty header rather than failing, which matches isEnabled.
        if (item == null || item.type == 0) {
            header.setVisibility(View.VISIBLE);
            header.setText(item == null ? null : item.header);
            row.setVisibility(View.GONE);
            return view;
        }
        header.setVisibility(View.GONE);
        row.setVisibility(View.VISIBLE);
        ImageView icon = (ImageView) view.findViewById(R.id.list_item_icon);
        // An iconRes of 0 means no icon; the view is hidden so a recycled row does not keep an
        // earlier icon.
        icon.setVisibility(item.iconRes != 0 ? View.VISIBLE : View.GONE);
        if (item.iconRes != 0) {
            icon.setImageResource(item.iconRes);
        }
        ((TextView) view.findViewById(R.id.list_item_title)).setText(item.title);
        // status wins over summary: with status "Connected" and summary "Tap to pair" the second
        // line reads "Connected", and with both null the line is hidden.
        String secondLine = item.status != null ? item.status : item.summary;
        TextView summary = (TextView) view.findViewById(R.id.list_item_summary);
        summary.setVisibility(secondLine != null ? View.VISIBLE : View.GONE);
        summary.setText(secondLine);
        Button button = (Button) view.findViewById(R.id.list_item_button);
        button.setVisibility(item.buttonText != null ? View.VISIBLE : View.GONE);
        button.setText(item.buttonText);
        Switch toggle = (Switch) view.findViewById(R.id.list_item_switch);
        // The old listener is removed before setChecked, so restoring a recycled switch's state
        // does not fire the previous row's listener.
        toggle.setOnCheckedChangeListener(null);
        // The switch shows only when the item has a listener, though checked is applied to a
        // hidden switch as well.
        toggle.setVisibility(item.listener != null ? View.VISIBLE : View.GONE);
        toggle.setChecked(item.checked);
        toggle.setOnCheckedChangeListener(item.listener);
        ImageView arrow = (ImageView) view.findViewById(R.id.list_item_arrow);
        arrow.setVisibility(item.arrowRes != 0 ? View.VISIBLE : View.GONE);
        if (item.arrowRes != 0) {
            arrow.setImageResource(item.arrowRes);
        }
        return view;
    }
}
