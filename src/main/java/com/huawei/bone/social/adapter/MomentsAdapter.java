/*
 * Builds each moment row in code from a MyMoments list: the author, the text, the post time with
 * the picture count, then the likes and comments. Likes and comments are read from MomentsDbHelper
 * cursors on every call. setMoments can cap getCount below the list length, so a screen can show
 * only the first moments of a longer list. Author and liker names come from AccountManager's
 * users, looked up by id.
 */
package com.huawei.bone.social.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.social.R;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.model.MyMoments;
import com.huawei.bone.social.util.AccountManager;
import com.huawei.bone.social.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Moments, one row each: who posted it, the text, when it was posted and the number of pictures,
 * who liked it and its comments.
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
        // Clamped to the list size, so a count of 20 with 7 moments shows 7. No notification is
        // sent, so the caller must call notifyDataSetChanged.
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
        // Row ids are the moment ids, not the positions.
        return moments.get(position).getMomentId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyMoments moment = moments.get(position);
        // A fresh row is built on each call; convertView is not reused.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        AccountManager people = AccountManager.getInstance();
        TextView author = new TextView(context);
        author.setText(people.getUser(moment.getPostedBy()).displayName);
        row.addView(author);
        TextView text = new TextView(context);
        text.setText(moment.getMomentText());
        row.addView(text);
        TextView info = new TextView(context);
        String when = "";
        try {
            // postedon is parsed as a number for AppUtils.formatTime. A non-numeric value is shown
            // as it stands. A null value also makes parseLong throw NumberFormatException and
            // shows as empty.
            when = AppUtils.formatTime(Long.parseLong(moment.getPostedon()), context);
        } catch (NumberFormatException e) {
            when = moment.getPostedon() == null ? "" : moment.getPostedon();
        }
        int pictures = moment.getList() == null ? 0 : moment.getList().size();
        // A picture count is appended only when there are pictures, for example "<time>  [3]".
        info.setText(when + (pictures > 0 ? "  [" + pictures + "]" : ""));
        row.addView(info);
        MomentsDbHelper db = new MomentsDbHelper(context);
        Cursor c = db.getLikes(String.valueOf(moment.getMomentId()));
        // Liker names are joined with commas, for example "Ann, Bo", and then put into
        // IDS_social_liked_by; when there are no likes, IDS_social_no_likes is shown instead.
        StringBuilder liked = new StringBuilder();
        while (c.moveToNext()) {
            liked.append(liked.length() > 0 ? ", " : "").append(people.getUser(c.getLong(c.getColumnIndexOrThrow("postedby"))).displayName);
        }
        // Each cursor is closed after its loop, before the variable is reused for the comments.
        c.close();
        TextView likes = new TextView(context);
        likes.setText(liked.length() > 0 ? context.getString(R.string.IDS_social_liked_by, liked) : context.getString(R.string.IDS_social_no_likes));
        row.addView(likes);
        c = db.getComments(String.valueOf(moment.getMomentId()));
        while (c.moveToNext()) {
            TextView comment = new TextView(context);
            // Adds one text view per comment, as "name: text".
            comment.setText(people.getUser(c.getLong(c.getColumnIndexOrThrow("postedby"))).displayName + ": "
                    + c.getString(c.getColumnIndexOrThrow("value")));
            row.addView(comment);
        }
        c.close();
        return row;
    }
}
