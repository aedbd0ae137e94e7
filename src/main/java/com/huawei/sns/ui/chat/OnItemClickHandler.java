package com.huawei.sns.ui.chat;

import android.view.View;

/**
 * Told when a link inside a chat message is clicked, with the link's address.
 */
public interface OnItemClickHandler {
    void onClick(View view, String url);
}
