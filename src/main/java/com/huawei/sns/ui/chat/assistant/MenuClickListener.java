package com.huawei.sns.ui.chat.assistant;

import android.view.View;

/**
 * A click on an entry of the assistant's menu bar: the entry's tag is its index in menuItems.
 */
class MenuClickListener implements View.OnClickListener {
    private final AssistantChatActivity activity;

    MenuClickListener(AssistantChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Integer && activity.menuItems != null) {
            int index = (Integer) tag;
            if (index >= 0 && index < activity.menuItems.size()) {
                activity.onMenuClick(view, activity.menuItems.get(index));
            }
        }
    }
}
