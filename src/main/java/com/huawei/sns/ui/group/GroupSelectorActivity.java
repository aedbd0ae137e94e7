/*
 * Lists the kept groups by name and, when one is tapped, returns a result to the caller and
 * finishes. The intent's select_type decides the result. A value of 1 returns the group's members,
 * read from the member table, under "groupMemberList". Any other value, 0 by default, returns the
 * group from GroupManager under "group".
 */
package com.huawei.sns.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.group.manager.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.storage.db.DBConstants;

import java.util.ArrayList;

/**
 * Picks one of the kept groups. With "select_type" 0 the group itself is returned ("group"); with
 * 1 its members are ("groupMemberList"), for a screen that picks users.
 */
public class GroupSelectorActivity extends Activity {
    /**
     * Stays 0 when there is no intent or no select_type extra.
     */
    private int selectType = 0;

    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_group_list_fragment);
        if (getIntent() != null) {
            selectType = getIntent().getIntExtra("select_type", 0);
        }
        ListView list = (ListView) findViewById(R.id.sns_group_list);
        list.setEmptyView(findViewById(R.id.sns_group_list_empty));
        // Queried once here and owned by the adapter until onDestroy; _id is included because
        // CursorAdapter needs it.
        Cursor cursor = getContentResolver().query(DBConstants.GROUP_URI,
                new String[] {"_id", "group_id", "group_name"}, null, null, "group_name");
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[] {"group_name"}, new int[] {android.R.id.text1}, 0);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor row = (Cursor) adapter.getItem(position);
                // The group_id of the tapped row identifies the group, not its position in the
                // list.
                onGroupPicked(row.getLong(row.getColumnIndex("group_id")));
            }
        });
    }

    void onGroupPicked(long groupId) {
        Intent result = new Intent();
        // Only exactly 1 returns members; a value of 2, for example, falls to the group branch.
        if (selectType == 1) {
            result.putParcelableArrayListExtra("groupMemberList", readMembers(groupId));
        } else {
            result.putExtra("group", GroupManager.getInstance().getGroup(groupId));
        }
        // The result is set before finish so the caller receives the extras.
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Reads user_id and mb_nickname from each member row of the group; a null cursor or no rows
     * gives an empty list.
     */
    private ArrayList<GroupMember> readMembers(long groupId) {
        ArrayList<GroupMember> members = new ArrayList<GroupMember>();
        Cursor cursor = getContentResolver().query(DBConstants.GROUP_MEMBER_URI,
                new String[] {"user_id", "mb_nickname"}, "group_id = ?", new String[] {String.valueOf(groupId)}, null);
        if (cursor == null) {
            return members;
        }
        try {
            while (cursor.moveToNext()) {
                GroupMember member = new GroupMember();
                member.mbUID_ = cursor.getLong(0);
                member.mbNickName_ = cursor.getString(1);
                // The id and nickname are stored both in the mb-prefixed fields and in userId and
                // nickname, so code reading either pair finds them.
                member.userId = member.mbUID_;
                member.nickname = member.mbNickName_;
                members.add(member);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return members;
    }

    @Override
    protected void onDestroy() {
        // Closes the list's cursor along with the screen.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
