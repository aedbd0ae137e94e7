package com.huawei.bone.social.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.social.model.MyMoments;
import com.huawei.bone.social.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's moments, one row each: the text, the number of pictures and when it was posted.
 */
public class MomentsAdapter extends BaseAdapter {

    private final Context context;

    private List<MyMoments> moments;

    private int count;

    public MomentsAdapter(ArrayList<MyMoments> moments, Context context) {
        this.moments = moments;
        this.count = moments.size();
        this.context = context;
    }

    /** Shows the first count moments of the list. */
    public void setMoments(int count, List<MyMoments> moments) {
        this.moments = moments;
        this.count = Math.min(count, moments.size());
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return moments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return moments.get(position).getMomentId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyMoments moment = moments.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(moment.getMomentText());
        row.addView(text);
        TextView info = new TextView(context);
        String when = "";
        try {
            when = AppUtils.formatTime(Long.parseLong(moment.getPostedon()), context);
        } catch (NumberFormatException e) {
            when = moment.getPostedon() == null ? "" : moment.getPostedon();
        }
        int pictures = moment.getList() == null ? 0 : moment.getList().size();
        info.setText(when + (pictures > 0 ? "  [" + pictures + "]" : ""));
        row.addView(info);
        return row;
    }
}
