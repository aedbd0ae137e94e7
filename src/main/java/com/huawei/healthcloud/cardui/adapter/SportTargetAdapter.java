/*
 * Feeds a list of strings to an adapter-backed view, one text row per entry, and reuses inflated
 * rows through a holder kept in each row's tag. A null list counts as empty.
 */
package com.huawei.healthcloud.cardui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;

import java.util.List;

/**
 * Sport target adapter
 */
public class SportTargetAdapter extends BaseAdapter {

    private static final String TAG = "SportTargetAdapter";

    private List<String> mList = null;
    private Context mContext = null;

    /**
     * @param context the context of application
     * @param list    content list
     */
    public SportTargetAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no getView calls follow for it.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        LogUtil.log(TAG, "position = " + position);
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mList == null || mList.size() == 0) {
            return convertView;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(mContext).inflate(R.layout.hw_show_map_target_selector_content, parent,
                            false);

            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView
                    .findViewById(R.id.target_content_tv);
            // Stores the holder so a recycled row skips the findViewById lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Wraps the position into the list range; for example, with 5 entries, position 7 shows
        // entry 2. Positions below the count map to themselves.
        int viewPos = position % mList.size();
        Object obj = mList.get(viewPos);
        // A null entry fails this check and leaves whatever text the recycled row already had.
        if (obj instanceof String) {
            viewHolder.tv.setText((String) obj);
        }
        return convertView;
    }

    /**
     * Sports target view holder
     */
    private static class ViewHolder {
        TextView tv;
    }
}
