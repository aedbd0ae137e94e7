package com.huawei.bone.view.dragsortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.GeminiContactEntry;

import java.util.List;

/**
 * The rows of a {@link DragListView}: one contact a row with a drag handle. The list is the
 * caller's own, so {@link #exchange} reorders the caller's entries; the row being dragged is
 * hidden while the floating copy is shown.
 */
public class DragListAdapter extends BaseAdapter {

    private final Context context;

    private final List<GeminiContactEntry> entries;

    private int dragPosition = -1;

    private boolean showItem = true;

    private int itemHeight;

    private int shiftDirection = -1;

    public DragListAdapter(Context context, List<GeminiContactEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.drag_list_item, parent, false);
        GeminiContactEntry entry = entries.get(position);
        ((TextView) view.findViewById(R.id.drag_item_name)).setText(entry.getName());
        ((TextView) view.findViewById(R.id.drag_item_number)).setText(entry.getNumber());
        if (entry.getPhoto() != null) {
            ((ImageView) view.findViewById(R.id.drag_item_photo)).setImageBitmap(entry.getPhoto());
        }
        view.setVisibility(!showItem && position == dragPosition ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public void setDragPosition(int position) {
        this.dragPosition = position;
    }

    public void setShowItem(boolean showItem) {
        this.showItem = showItem;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setShiftDirection(int direction) {
        this.shiftDirection = direction;
    }

    public void onDragStart() {
        this.showItem = false;
    }

    public void onDragStop() {
        this.showItem = true;
        this.shiftDirection = -1;
    }

    /**
     * Moves the entry at from to position to, shifting the ones between; the dragged position
     * follows it.
     */
    public void exchange(int from, int to) {
        if (from < 0 || to < 0 || from >= getCount() || to >= getCount()) {
            return;
        }
        GeminiContactEntry entry = entries.remove(from);
        entries.add(to, entry);
        dragPosition = to;
        notifyDataSetChanged();
    }
}
