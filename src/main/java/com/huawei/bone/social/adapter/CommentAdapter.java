/*
 * Binds comment rows from a cursor to plain text views. Each row shows the author's display name,
 * the comment text and the formatted post time. A tap on any row tells the CommentInputListener
 * that the comments were dismissed.
 */
package com.huawei.bone.social.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.huawei.bone.social.util.AccountManager;
import com.huawei.bone.social.util.AppUtils;

/**
 * The comments of a moment: who wrote each, what and when. A tap on a comment leaves the comment
 * field.
 */
public class CommentAdapter extends CursorAdapter {

    private final CommentInputListener listener;

    public CommentAdapter(Context context, Cursor cursor, CommentInputListener listener) {
        super(context, cursor, 0);
        this.listener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        TextView row = new TextView(context);
        // 8 dp converted to pixels, for example 16 px at density 2.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Columns are found by name, so a cursor lacking postedby, value or postedon throws
        // IllegalArgumentException.
        long author = cursor.getLong(cursor.getColumnIndexOrThrow("postedby"));
        String name = AccountManager.getInstance().getFriendInfo(author).displayName;
        String text = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        // A null or empty name drops the prefix: name "Ann" with text "Hi" gives "Ann: Hi
        // <time>", while no name gives "Hi  <time>".
        long time = cursor.getLong(cursor.getColumnIndexOrThrow("postedon"));
        ((TextView) view).setText((name == null || name.length() == 0 ? "" : name + ": ") + text + "  "
                + AppUtils.formatTime(time, context));
        // A new click listener is set on each bind, replacing the one left on a recycled row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentsDismissed();
            }
        });
    }
}
