/*
 * Sets up the message list, title, pre-read, draft and read mark for one friend, and does so again
 * when a new intent names another friend. chatTargetId, shared with the base class, keys each of
 * these steps, so it must be read from the intent before any of them runs. Outgoing messages get
 * the friend's ids and chat type 1 before they go to MessageSender, and the draft is saved on
 * every stop.
 */
package com.huawei.sns.ui.chat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.chat.send.MessageSender;
import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.util.StringUtil;

/**
 * One-to-one chat with a friend, opened with the friend's id ("userId", or
 * "sns_sdk_key_friend_id" from the SDK). The title is the friend's remark or nickname; messages go
 * out with chat type 1.
 */
public class SingleChatActivity extends ChatCommonActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a login is needed, the activity finishes and returns before any view or id is set
        // up.
        if (AccountManager.getInstance().isLoginRequired(this, getIntent())) {
            finish();
            return;
        }
        canScroll = true;
        // Read before the title, pre-read, draft and read mark, all of which use chatTargetId.
        readIntentExtras();
        messageListView = (ListView) findViewById(R.id.chat_message_listview);
        messageAdapter = new ChatLogAdapter(this, messageItems);
        messageListView.setAdapter(messageAdapter);
        updateTranscriptMode();
        setClickListeners(this);
        inputEditText.addTextChangedListener(inputWatcher);
        showTitle();
        startPreRead();
        restoreDraft(chatTargetId);
        markChatRead(chatTargetId);
    }

    @Override
    protected void createTimeoutHandler() {
        // A Handler made with no argument binds to the looper of the thread that calls this
        // method.
        timeoutHandler = new Handler();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, readIntentExtras would still read the old intent's extras.
        setIntent(intent);
        long previous = chatTargetId;
        readIntentExtras();
        // The same friend, or an intent that names none, leaves the current chat as it is. Only a
        // different id clears the list and reloads everything.
        if (previous != chatTargetId) {
            messageItems.clear();
            messageAdapter.clearData();
            messageAdapter.notifyDataSetChanged();
            showTitle();
            startPreRead();
            restoreDraft(chatTargetId);
            markChatRead(chatTargetId);
        }
    }

    private void readIntentExtras() {
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // "userId" wins when both keys are present. With neither key, chatTargetId keeps its
        // value.
        if (extras.containsKey("userId")) {
            chatTargetId = extras.getLong("userId");
        } else if (extras.containsKey("sns_sdk_key_friend_id")) {
            chatTargetId = extras.getLong("sns_sdk_key_friend_id");
        }
    }

    private void showTitle() {
        Cursor cursor = getContentResolver().query(DBConstants.USER_URI, new String[] {"nickname", "remark"},
                "user_id = ?", new String[] {String.valueOf(chatTargetId)}, null);
        String name = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column 1 is the remark and column 0 the nickname, so a remark of "" with the
                // nickname "Ann" gives "Ann". No row, or both empty, falls back to
                // sns_no_nickname.
                name = StringUtil.isEmpty(cursor.getString(1)) ? cursor.getString(0) : cursor.getString(1);
            }
            cursor.close();
        }
        setTitle(StringUtil.isEmpty(name) ? getString(R.string.sns_no_nickname) : name);
    }

    /** Opens the friend's details, where the friend request can be verified. */
    public void openUserDetail() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.huawei.sns.ui.user.UserDetailActivity");
        intent.putExtra("bundleKeyUserId", chatTargetId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.chat_send_button) {
            sendTextMessage(false);
        } else if (v.getId() == R.id.face_enter_button) {
            toggleFacePanel();
        }
    }

    @Override
    public void onSendMessage(MessageItem message) {
        if (message == null) {
            return;
        }
        scrollReady = true;
        // Both the conversation and the receiver are the friend. The sender is the logged-in
        // account, and the date is the current time in milliseconds.
        message.setUserId(chatTargetId);
        message.setReceiverId(chatTargetId);
        message.setSenderId(AccountManager.getInstance().getAccountId());
        message.setChatType(1);
        message.setMsgDate(System.currentTimeMillis());
        MessageSender.getInstance().send(message);
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveDraft(chatTargetId, 1);
    }
}
