/*
 * Builds each list row in code from the FactoryItem list passed in, and uses the position as the
 * item id. getView lays out three parts: an optional icon on the left, a text column that takes
 * the remaining width, and an optional arrow on the right.
 */
package com.huawei.bone.sns.newIdeafactory;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of FactoryItems: icon, title with its summary below, and the arrow.
 */
class FactoryAdapter extends BaseAdapter {

    private final Context context;

    private final List<FactoryItem> items;

    FactoryAdapter(Context context, List<FactoryItem> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FactoryItem item = items.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 density-independent pixels to pixels. For example, a display density of 2.0
        // gives 24 px of padding on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // An icon of 0 means there is no resource, so no ImageView is added and the text starts
        // right after the padding.
        if (item.getIcon() != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.getIcon());
            row.addView(icon);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        texts.addView(title);
        // An empty summary adds no second TextView, so the title stands alone in the column.
        if (item.getSummary().length() > 0) {
            TextView summary = new TextView(context);
            summary.setText(item.getSummary());
            texts.addView(summary);
        }
        // A width of 0 with weight 1 makes the text column fill whatever the icon and arrow leave,
        // which keeps the arrow at the right edge.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (item.getArrowIcon() != 0) {
            ImageView arrow = new ImageView(context);
            arrow.setImageResource(item.getArrowIcon());
            row.addView(arrow);
        }
        return row;
    }
}
