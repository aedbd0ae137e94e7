package com.huawei.sns.ui.chat.assistant;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.sns.model.chat.AssistantMenu;

/**
 * A click on an entry of a second-level menu: handled as a menu entry of its own.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final AssistantChatActivity activity;

    MenuItemClickListener(AssistantChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof AssistantMenu) {
            activity.onMenuClick(view, (AssistantMenu) item);
        }
    }
}
