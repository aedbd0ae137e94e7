/*
 * Shows a read-only chat log and scrolls it to one message. onCreate reads message_id, chat_type
 * and user_id from the extras, starts a background chat-data task when chat_type is non-zero, and
 * attaches a ChatLogAdapter to the list. It then starts a session task with an error callback only
 * when user_id was supplied. showChatData puts the delivered messages into the adapter and selects
 * the row whose local id equals message_id.
 */
package com.huawei.sns.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.task.TaskExecutor;

import java.util.ArrayList;

public class ChatRecordActivity extends ChatCommonActivity {
    private ListView listView;
    Handler handler = new ChatRecordHandler(this);

    private int messageId;
    int chatType2;

    private int targetIndex;
    /**
     * -1 means no user_id extra arrived, and loadSessionChatData skips its task in that case.
     */
    long userId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_chat_result_activity);
        readIntentExtras();
        loadChatData();
        bindListView();
        loadSessionChatData();
        createPreReadTask();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("message_id")) {
            messageId = bundle.getInt("message_id");
        }

        if (bundle.containsKey("chat_type")) {
            chatType2 = bundle.getInt("chat_type");
        }

        if (bundle.containsKey("user_id")) {
            userId = bundle.getLong("user_id");
        }
    }

    private void loadChatData() {
        // 0 is the value left when no chat_type extra was given.
        if (chatType2 == 0) {
            LogUtil.d("ChatRecordActivity getChatData,chatType is null", false);
        } else {
            TaskExecutor.getInstance().execute(new ChatDataTask(this));
        }
    }

    private void bindListView() {
        listView =(ListView) findViewById(R.id.sns_chat_result_listview);
        messageAdapter = new ChatLogAdapter(this);
        listView.setAdapter(messageAdapter);
    }

    private void loadSessionChatData() {
        if (userId == -1) {
            return;
        }
        TaskExecutor.getInstance().executeWithCallbacks(new SessionDataTask(this), new SessionErrorCallback(this));
    }

    private void scrollToMessage(ArrayList<MessageItem> messages) {
        if (messages != null) {
            for (MessageItem messageItem:messages) {
                // Each match overwrites targetIndex, so the last matching item wins. With no
                // match, targetIndex keeps its earlier value, which is initially 0, so the list
                // shows the top.
                if (messageItem != null && messageItem.getLocalId() == messageId) {
                    targetIndex = messages.indexOf(messageItem);
                }
            }

            if (listView != null) {
                listView.setSelection(targetIndex);
            }
        }
    }


    final void showChatData(ArrayList<MessageItem> messages) {
        // Null messages or an adapter that is not yet bound are ignored.
        if (messages != null && messageAdapter != null) {
            messageAdapter.setMessages(messages);
            messageAdapter.notifyDataSetChanged();
            LogUtil.i("mActivity.mChatLogAdapter.getCount = " + messages.size(), false);

            scrollToMessage(messages);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
