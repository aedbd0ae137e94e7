/*
 * Shows like records in a RecyclerView as single text rows holding the liker's name and the
 * formatted like time. setData replaces the whole list and redraws.
 */
package com.huawei.bone.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.social.db.LikeInfo;
import com.huawei.bone.social.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The likes of the user's moments, one row each: who and when.
 */
public class LikeListAdapter extends RecyclerView.Adapter<LikeListAdapter.Holder> {

    private final Context context;

    private final List<LikeInfo> likes = new ArrayList<LikeInfo>();

    public LikeListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LikeInfo> data) {
        likes.clear();
        // The data is copied, so the caller's list may change afterwards without affecting the
        // rows.
        likes.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 12 dp padding, for example 24 px at density 2.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LikeInfo like = likes.get(position);
        holder.text.setText(like.getName() + "  " + AppUtils.formatTime(like.getLikedOn(), context));
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {

        /**
         * The holder's view is the row itself, kept typed so binding needs no cast.
         */
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
