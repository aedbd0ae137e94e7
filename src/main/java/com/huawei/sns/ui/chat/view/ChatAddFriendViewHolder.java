package com.huawei.sns.ui.chat.view;

import android.view.ViewStub;
import android.widget.TextView;

import com.huawei.sns.model.chat.MessageItem;

/**
 * The views of one add-friend message row, kept as the row's tag.
 */
class ChatAddFriendViewHolder {
    TextView textView;
    ViewStub timeLineStub;
    /** The message the row shows now. */
    MessageItem message;
}
