package com.huawei.sns.ui.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.storage.db.MessageContract;
import com.huawei.sns.storage.db.ThreadContract;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.task.TaskExecutor;

import java.util.ArrayList;

/**
 * What the chat screens share: the chat's target (chatTargetId: a friend, a group or an
 * assistant), the message list read from the provider's messages table and kept up to date while
 * the screen reads it (startPreRead / cancelPreRead), the input bar with its send and face
 * buttons, the conversation's draft and unread count. A subclass makes timeoutHandler in
 * createTimeoutHandler and sends what the input bar gives in onSendMessage.
 */
public abstract class ChatCommonActivity extends SNSBaseActivity implements Handler.Callback {
    /** uiHandler: scroll the list to its last message. */
    static final int MSG_SCROLL_TO_END = 100;
    /** uiHandler: the messages read by the pre-read task are ready (obj). */
    static final int MSG_MESSAGES_READ = 101;

    /** Messages read at a time. */
    static final int PAGE_SIZE = 20;

    public long chatTargetId;
    public boolean isGroupChat;
    public int chatType;
    public boolean sameTarget;
    public boolean openedFromSdk;
    public boolean canScroll;
    public boolean loginChecked;
    public boolean scrollReady;
    public boolean noMoreHistory;
    public boolean inputEnabled = true;
    public boolean enterToSend;

    public Context activityContext;
    public ArrayList<MessageItem> messageItems = new ArrayList<MessageItem>();
    public ChatLogAdapter messageAdapter;
    public ListView messageListView;
    public Handler timeoutHandler;
    public Handler uiHandler;

    public LinearLayout loadingHeader;
    public ImageView loadingImage;
    public Animation loadingAnimation;

    public View bottomLayout;
    public View bottomPanel;
    public View facePanel;
    public EditText inputEditText;
    public View sendButton;
    public View faceButton;
    public TextWatcher inputWatcher = new InputWatcher();

    private int readLimit = PAGE_SIZE;
    private ContentObserver messageObserver;
    private boolean preReading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        uiHandler = new Handler(Looper.getMainLooper(), this);
        setContentView(R.layout.sns_chat_activity);
        bottomLayout = findViewById(R.id.chat_bottom_layout);
        bottomPanel = findViewById(R.id.chat_bottom_panel);
        facePanel = findViewById(R.id.chat_face_panel);
        inputEditText = (EditText) findViewById(R.id.text_input);
        sendButton = findViewById(R.id.chat_send_button);
        faceButton = findViewById(R.id.face_enter_button);
        createTimeoutHandler();
    }

    /** Makes timeoutHandler, the handler that the screen's requests and observers answer to. */
    protected void createTimeoutHandler() {
        timeoutHandler = new Handler(Looper.getMainLooper());
    }

    /** Sends a message that the screen made (text from the input bar, a menu command). */
    public void onSendMessage(MessageItem message) {
    }

    /** The list's views are in place; subclasses may scroll or open the keyboard. */
    protected void onViewsReady() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SCROLL_TO_END) {
            if (messageListView != null && messageAdapter != null) {
                messageListView.setSelection(messageListView.getCount() - 1);
            }
            return true;
        }
        if (msg.what == MSG_MESSAGES_READ) {
            @SuppressWarnings("unchecked")
            ArrayList<MessageItem> read = (ArrayList<MessageItem>) msg.obj;
            showMessages(read);
            return true;
        }
        return false;
    }

    private void showMessages(ArrayList<MessageItem> read) {
        if (isFinishing()) {
            return;
        }
        messageItems.clear();
        messageItems.addAll(read);
        if (messageAdapter != null) {
            messageAdapter.setMessages(messageItems);
            messageAdapter.notifyDataSetChanged();
        }
        if (read.size() < readLimit) {
            removeLoadingHeader();
        }
        if (messageListView != null) {
            messageListView.setVisibility(View.VISIBLE);
            if (scrollReady || canScroll) {
                scrollReady = false;
                uiHandler.sendEmptyMessage(MSG_SCROLL_TO_END);
            }
        }
        onViewsReady();
    }

    /** The list follows new messages while scrolling is on. */
    protected void updateTranscriptMode() {
        if (messageListView != null) {
            messageListView.setTranscriptMode(canScroll ? AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL
                    : AbsListView.TRANSCRIPT_MODE_NORMAL);
        }
    }

    /** Sets up the pre-read of the chat's messages without running it. */
    protected void createPreReadTask() {
        if (messageObserver == null) {
            messageObserver = new MessageObserver(this);
        }
        readLimit = PAGE_SIZE;
    }

    /** Reads the chat's last messages now and again whenever the messages table changes. */
    protected void startPreRead() {
        createPreReadTask();
        if (!preReading) {
            getContentResolver().registerContentObserver(MessageContract.CONTENT_URI, true, messageObserver);
            preReading = true;
        }
        readMessages();
    }

    /** Stops following the messages table. */
    protected void cancelPreRead() {
        if (preReading) {
            getContentResolver().unregisterContentObserver(messageObserver);
            preReading = false;
        }
    }

    /** Reads one more page of older messages, while there may be some. */
    public void loadMoreHistory() {
        if (noMoreHistory) {
            return;
        }
        readLimit += PAGE_SIZE;
        readMessages();
    }

    final void readMessages() {
        final long userId = chatTargetId;
        final int limit = readLimit;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<MessageItem> read = queryMessages(userId, limit);
                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_MESSAGES_READ, read));
            }
        });
    }

    /** The last limit messages of a chat, oldest first. */
    ArrayList<MessageItem> queryMessages(long userId, int limit) {
        ArrayList<MessageItem> read = new ArrayList<MessageItem>();
        Cursor cursor = getContentResolver().query(MessageContract.CONTENT_URI, MessageItem.PROJECTION,
                "user_id = ?", new String[] {String.valueOf(userId)}, "message_date DESC, _id DESC LIMIT " + limit);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    read.add(0, MessageItem.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return read;
    }

    /** Drops the "loading older messages" header: there is no more history. */
    protected void removeLoadingHeader() {
        noMoreHistory = true;
        if (loadingHeader != null && messageListView != null) {
            if (loadingImage != null) {
                loadingImage.clearAnimation();
            }
            messageListView.removeHeaderView(loadingHeader);
            loadingHeader = null;
        }
    }

    /** The input text saved as the conversation's draft is put back in the input bar. */
    protected void restoreDraft(long userId) {
        if (inputEditText == null) {
            return;
        }
        Cursor cursor = getContentResolver().query(ThreadContract.CONTENT_URI, new String[] {"draft"},
                "user_id = ?", new String[] {String.valueOf(userId)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !StringUtil.isEmpty(cursor.getString(0))) {
                    inputEditText.setText(cursor.getString(0));
                    inputEditText.setSelection(inputEditText.getText().length());
                }
            } finally {
                cursor.close();
            }
        }
    }

    /** The conversation is read: its unread count goes back to 0. */
    protected void markChatRead(long userId) {
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        getContentResolver().update(ThreadContract.CONTENT_URI, values, "user_id = ?",
                new String[] {String.valueOf(userId)});
        ContentValues read = new ContentValues();
        read.put("read", 1);
        getContentResolver().update(MessageContract.CONTENT_URI, read, "user_id = ? AND read = 0",
                new String[] {String.valueOf(userId)});
    }

    /** Keeps the unsent input text as the draft of the conversation (userId, type). */
    protected void saveDraft(long userId, int type) {
        if (inputEditText == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("draft", inputEditText.getText().toString());
        String[] args = new String[] {String.valueOf(userId), String.valueOf(type)};
        int rows = getContentResolver().update(ThreadContract.CONTENT_URI, values, "user_id = ? AND chat_type = ?", args);
        if (rows == 0 && inputEditText.getText().length() > 0) {
            values.put("user_id", userId);
            values.put("chat_type", type);
            getContentResolver().insert(ThreadContract.CONTENT_URI, values);
        }
    }

    /** Sends the input text as a text message and empties the input. */
    protected void sendTextMessage(boolean fromEnterKey) {
        String content = inputEditText.getText().toString();
        if (StringUtil.isBlank(content, true)) {
            return;
        }
        MessageItem item = new MessageItem();
        item.setMsgStatus(1);
        item.setMsgContentType(1);
        item.setMsgContent(content);
        inputEditText.setText("");
        onSendMessage(item);
    }

    protected void setClickListeners(View.OnClickListener listener) {
        sendButton.setOnClickListener(listener);
        faceButton.setOnClickListener(listener);
    }

    protected void setTouchListener(View.OnTouchListener listener) {
        sendButton.setOnTouchListener(listener);
        inputEditText.setOnTouchListener(listener);
    }

    protected void hideBottomPanel() {
        if (bottomPanel != null) {
            bottomPanel.setVisibility(View.GONE);
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && inputEditText != null) {
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    protected void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && inputEditText != null) {
            inputEditText.requestFocus();
            imm.showSoftInput(inputEditText, 0);
        }
    }

    /** Shows the face picker in the bottom panel, or closes the panel when it shows it. */
    protected void toggleFacePanel() {
        boolean show = bottomPanel.getVisibility() != View.VISIBLE || facePanel.getVisibility() != View.VISIBLE;
        if (show) {
            hideKeyboard();
        }
        facePanel.setVisibility(show ? View.VISIBLE : View.GONE);
        bottomPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Opens or closes the bottom panel (without the face picker). */
    protected void toggleAttachPanel() {
        boolean show = bottomPanel.getVisibility() != View.VISIBLE;
        facePanel.setVisibility(View.GONE);
        bottomPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        cancelPreRead();
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The send button says "send" once there is text to send. */
    private final class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (sendButton != null) {
                sendButton.setActivated(!StringUtil.isBlank(s.toString(), false));
            }
        }
    }

    /** Reads the chat's messages again when the messages table changes. */
    private static final class MessageObserver extends ContentObserver {
        private final ChatCommonActivity activity;

        MessageObserver(ChatCommonActivity activity) {
            super(activity.uiHandler);
            this.activity = activity;
        }

        @Override
        public void onChange(boolean selfChange) {
            activity.readMessages();
            activity.markChatRead(activity.chatTargetId);
        }
    }
}
