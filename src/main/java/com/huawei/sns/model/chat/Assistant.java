package com.huawei.sns.model.chat;

import android.content.Context;
import android.database.Cursor;

import com.huawei.android.sns.R;

/**
 * A service account ("assistant") that the user chats with: its user row (name) joined with its
 * assistant row (menu as JSON, introduction, address), as the provider's assistant_detail view
 * gives them.
 */
public class Assistant {
    /** The columns that fromCursor reads from assistant_detail. */
    public static final String[] PROJECTION = {
        "t_assistant.user_id", "t_assistant.menu", "t_assistant.introduction", "t_assistant.channel",
        "t_user.nickname", "t_user.remark"
    };

    private String assistantId;
    private String menu;
    private String introduction;
    private String channel;
    private String nickname;
    private String remark;

    /** The assistant at the cursor's row (columns as in PROJECTION). */
    public static Assistant fromCursor(Cursor cursor) {
        Assistant assistant = new Assistant();
        assistant.assistantId = cursor.isNull(0) ? null : String.valueOf(cursor.getLong(0));
        assistant.menu = cursor.getString(1);
        assistant.introduction = cursor.getString(2);
        assistant.channel = cursor.getString(3);
        assistant.nickname = cursor.getString(4);
        assistant.remark = cursor.getString(5);
        return assistant;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public String getMenu() {
        return menu;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getChannel() {
        return channel;
    }

    /** The remark the user gave, else the assistant's nickname, else "system notification". */
    public String getDisplayName(Context context) {
        if (remark != null && remark.length() > 0) {
            return remark;
        }
        if (nickname != null && nickname.length() > 0) {
            return nickname;
        }
        return context.getString(R.string.sns_system_notification);
    }
}
