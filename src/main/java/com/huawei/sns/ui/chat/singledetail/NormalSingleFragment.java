/*
 * Builds the detail page for a one-to-one chat in code, with no layout file. onCreateView reads
 * the user id from the hosting screen's intent, adds a name label and a clear-history button, and
 * fills the label from the users table. Tapping the button deletes that user's one-to-one messages
 * and shows a toast. The userId field set in onCreateView is what both the name lookup and the
 * delete match on.
 */
package com.huawei.sns.ui.chat.singledetail;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.util.ToastUtil;

/**
 * Details of a one-to-one chat: whom it is with (the screen's "userId" extra) and a button that
 * clears the chat's history.
 */
public class NormalSingleFragment extends Fragment implements View.OnClickListener {
    private long userId;
    private TextView nameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no intent, or no "userId" extra, the id is 0. Both the name query and the delete
        // then match user_id 0.
        userId = getActivity().getIntent() == null ? 0L : getActivity().getIntent().getLongExtra("userId", 0L);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(getActivity());
        Button clear = new Button(getActivity());
        clear.setText(R.string.sns_clear_all_record);
        clear.setOnClickListener(this);
        root.addView(nameView);
        root.addView(clear);
        // Runs before the view is returned, and needs nameView to be set just above.
        showName();
        return root;
    }

    private void showName() {
        Cursor cursor = getActivity().getContentResolver().query(DBConstants.USER_URI,
                new String[] {"nickname", "remark"}, "user_id = ?", new String[] {String.valueOf(userId)}, null);
        String name = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column 1 is the remark and column 0 the nickname. A null or empty remark falls
                // back to the nickname: a remark of "" with nickname "x" shows "x".
                name = cursor.isNull(1) || cursor.getString(1).length() == 0 ? cursor.getString(0) : cursor.getString(1);
            }
            cursor.close();
        }
        // No matching row, or an empty or null name from both columns, shows the sns_no_nickname
        // text instead.
        nameView.setText(name == null || name.length() == 0 ? getString(R.string.sns_no_nickname) : name);
    }

    /** Clears the history of this chat. */
    @Override
    public void onClick(View v) {
        // Only rows with chat_type 1 for this user are removed. The toast is shown whatever count
        // the delete returns, even 0.
        getActivity().getContentResolver().delete(DBConstants.MESSAGE_URI, "user_id = ? AND chat_type = 1",
                new String[] {String.valueOf(userId)});
        ToastUtil.show(getActivity(), R.string.sns_have_deleted);
    }
}
