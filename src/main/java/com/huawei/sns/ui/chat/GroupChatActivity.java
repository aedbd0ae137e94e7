/*
 * Runs the chat screen for one group. onCreate reads the group id from the intent extras and
 * builds the action-bar title. It then requests the group info and sets up the message list. It
 * also registers two content observers, a local quit-group receiver and the share-image handler,
 * and onDestroy releases them. The package-visible methods updateGroup, clearChatData,
 * setGroupTitle, refreshGroupInfo and handleError apply results to the screen. updateGroup
 * refreshes the title, the silence icon, the manager button and the adapter's silence mode, and it
 * loads members when status is 0. onNewIntent reloads only when the group id changes. Outgoing
 * items are stamped with the group and sender ids and passed to MessageSender.
 */
package com.huawei.sns.ui.chat;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.report.event.AnalyticsReporter;
import com.huawei.sns.logic.chat.send.MessageSender;
import com.huawei.sns.logic.chat.state.ChatStateTracker;
import com.huawei.sns.logic.group.request.FriendAddRequest;
import com.huawei.sns.logic.net.request.GroupRequest;
import com.huawei.sns.logic.notification.NotificationCenter;
import com.huawei.sns.logic.notification.NotificationType;
import com.huawei.sns.logic.image.ShareImageHelper;
import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.db.GroupMemberContract;
import com.huawei.sns.storage.db.ThreadContract;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.group.ChatContentObserver;
import com.huawei.sns.ui.group.GroupMemberObserver;
import com.huawei.sns.ui.widget.ActionBarHelper;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.ThemeUtil;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.task.TaskExecutor;

/**
 * Activity of group chat.
 */
public class GroupChatActivity extends ChatCommonActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Read once when the activity is constructed. onSendMessage uses it as the sender id of every
     * outgoing item.
     */
    protected long selfId = AccountManager.getInstance().getUserId();
    /**
     * Set from the group info in bindGroupHeader and null until then. onSendMessage uses it in the
     * friend-recommend text.
     */
    String groupName;
    private TextView titleText;
    private ChatContentObserver groupContentObserver;
    private GroupMemberObserver groupMemberObserver;
    /**
     * Created on first use in loadGroupMembers and reused after that. onDestroy cancels it when it
     * exists.
     */
    private FriendAddRequest memberLoader = null;
    /**
     * Holds the single requester that getGroupRequest hands out.
     */
    private GroupRequest groupInfoRequest = null;
    private BroadcastReceiver quitGroupReceiver;
    private ImageView silenceIcon;
    private ImageView managerIcon;
    private LinearLayout managerLayout;

    /**
     * Attached to the message list in setListeners.
     */
    AbsListView.OnScrollListener scrollListener = new GroupChatScrollListener(this);

    public GroupChatActivity() {
        // Created in the constructor so that the same instance is registered in onCreate and
        // unregistered in onDestroy.
        quitGroupReceiver = new QuitGroupReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this early finish the rest of onCreate is skipped, but onDestroy still runs. That is
        // why the observers and timeoutHandler are null-checked there.
        if (true == AccountManager.getInstance().needFinish(this, getIntent())) {
            finish();
            return;
        }
        canScroll = false;

        readIntentExtras();
        updateTranscriptMode();
        // This registration under key 2 is paired with AnalyticsReporter.unregister(2, ...) in
        // onDestroy, and it needs timeoutHandler to exist already.
        AnalyticsReporter.register(2, timeoutHandler);

        setUpActionBar();
        // This sends request GROUP_INFO for the group id that readIntentExtras just read, so the
        // extras must be read first.
        sendGroupRequest(GroupChatHandler.GROUP_INFO);
        initMessageList();
        // The two content observers are registered here and unregistered in onDestroy through
        // unregisterContentObservers.
        registerContentObservers();
        // The quit-group receiver registered here is unregistered in onDestroy through
        // unregisterQuitGroupReceiver.
        registerQuitGroupReceiver();
        startPreRead();
        setListeners();
        // The draft restored here is the one that onStop saves through saveDraft for the same
        // chatTargetId.
        restoreDraft(chatTargetId);
        markChatRead(chatTargetId);
        // Paired with ShareImageHelper unregister(chatTargetId) in onDestroy.
        ShareImageHelper.getInstance().register(chatTargetId, timeoutHandler);
    }

    @Override
    protected void createTimeoutHandler() {
        // Supplies the GroupChatHandler that is passed to the group requests, the member loader,
        // both content observers and the registrations in onCreate.
        timeoutHandler = new GroupChatHandler(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // readIntentExtras reads getIntent(), so the new intent has to be stored before it is
        // parsed.
        setIntent(intent);
        readIntentExtras();
        // sameTarget is true when the new intent carries the group id already shown. In that
        // case the list and its data are kept and nothing is reloaded.
        if (!sameTarget) {
            // sameTarget changes only when the intent carries "groupId". An intent that has only
            // the sdk key leaves the previous value in place. The list is hidden while the old
            // messages are cleared, and pre-reading is cancelled before it restarts for the new
            // group.
            messageListView.setVisibility(View.INVISIBLE);
            clearMessages();
            cancelPreRead();
            setUpActionBar();
            restoreDraft(chatTargetId);
            sendGroupRequest(GroupChatHandler.GROUP_INFO);
            startPreRead();
            // Scrolls to the newest message once the new group's messages are loading.
            uiHandler.sendEmptyMessage(MSG_SCROLL_TO_END);

        }
    }

    /**
     * Clears the displayed messages.
     */
    private void clearMessages() {
        // This does nothing until both the list and the adapter exist, which covers a call made
        // before the adapter is created.
        if ((messageItems != null) && (messageAdapter != null)) {
            messageItems.clear();
            messageAdapter.clearData();
            messageAdapter.notifyDataSetChanged();
        }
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

        // "groupId" takes precedence over the sdk key. Only the sdk key sets openedFromSdk, and
        // nothing here resets it to false.
        if (bundle.containsKey("groupId")) {
            // The comparison uses the old chatTargetId, so it must run before the id is
            // overwritten below.
            if (chatTargetId == bundle.getLong("groupId")) {
                // For example, a chat showing group 10 that receives groupId 10 sets sameTarget to
                // true, while groupId 11 sets it to false.
                sameTarget = true;
            } else {
                sameTarget = false;
            }

            chatTargetId = bundle.getLong("groupId");
        } else if (bundle.containsKey("sns_sdk_key_group_id")) {
            chatTargetId = bundle.getLong("sns_sdk_key_group_id");
            openedFromSdk = true;
        }

        // When "message_id" is present, the chat is marked as a group chat and chatType takes the
        // int value stored under that key.
        if (bundle.containsKey("message_id")) {
            isGroupChat = true;
            chatType = bundle.getInt("message_id");
        }
    }

    /**
     * Sets up the custom action bar title view.
     */
    @SuppressLint({"ResourceAsColor", "InflateParams"})
    private void setUpActionBar() {
        ActionBar actionBar = getActionBar();
        // A new title view is inflated on each call, including from onNewIntent. titleText and
        // both icons then refer to the newest views.
        RelativeLayout actionView = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.sns_groupchatr_actionbar_title, null, false);
        titleText = (TextView) actionView.findViewById(R.id.sns_chat_groupName);
        silenceIcon = (ImageView) actionView.findViewById(R.id.sns_chat_group_isSilence);
        managerIcon = (ImageView) actionView.findViewById(R.id.sns_chat_group_manager);
        managerLayout=(LinearLayout)actionView.findViewById(R.id.sns_layout_manager);
        ActionBarHelper.setCustomView(actionBar, actionView);
        managerLayout.setOnClickListener(new ManagerClickListener(this));
        // The white silence icon and the emui_three selector are used only when the theme is EMUI3
        // and not EMUI4. Every other theme gets the gray icon and the emui_four selector.
        if (!ThemeUtil.isEmui4() && AppContext.getInstance().isEmui3()) {
            managerIcon.setBackgroundResource(R.drawable.sns_group_chat_detail_emui_three_selector);
            silenceIcon.setBackgroundResource(R.drawable.sns_chat_silence_white);
        } else {
            managerIcon.setBackgroundResource(R.drawable.sns_group_chat_detail_emui_four_selector);
            silenceIcon.setBackgroundResource(R.drawable.sns_chat_silence_gray);
        }
        ThemeUtil.setTextColor(titleText, R.color.sns_huaweipay_black_a_D8, R.color.sns_huaweipay_white_a_D8, this);
    }

    /**
     * Initializes the message list view.
     */
    private void initMessageList() {
        LogUtil.info("init the singleChat message list's ListView", false);
        // An existing list view is reused, so repeated calls do not look it up again.
        if (messageListView == null) {
            messageListView = (ListView) findViewById(R.id.chat_message_listview);
        }
        createMessageAdapter();
    }

    /** Registers the listeners of the list and the input views. */
    private void setListeners() {
        messageListView.setOnTouchListener(this);
        messageListView.setOnScrollListener(scrollListener);
        bottomLayout.setOnClickListener(this);
        setClickListeners((View.OnClickListener) this);
        setTouchListener((View.OnTouchListener) this);
        inputEditText.addTextChangedListener(inputWatcher);
    }

    /** Creates the message adapter if there is none yet. */
    private void createMessageAdapter() {
        // The adapter is built once. The header and footer are added only together with that first
        // creation, which keeps them from being added twice.
        if (messageAdapter == null) {
            messageAdapter = new ChatLogAdapter(this, messageItems);
            LogUtil.info("getGroupChatAdapter: null == mChatLogAdapter", false);
            addListHeaderAndFooter();
        }
    }

    /** Adds the footer and the loading header to the list and sets its adapter. */
    @SuppressLint("InflateParams")
    private void addListHeaderAndFooter() {
        // A 5-pixel spacer footer is added only when the list has no footer yet.
        if (messageListView.getFooterViewsCount() == 0) {
            View view = new View(this);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, 5);
            view.setLayoutParams(layoutParams);

            messageListView.addFooterView(view);
        }

        // The loading header is added only while older history may remain. Its animation starts at
        // once, and clearChatData removes the header through removeLoadingHeader.
        if ((messageListView.getHeaderViewsCount() == 0) && !noMoreHistory) {
            loadingHeader = (LinearLayout) LayoutInflater.from(activityContext).inflate(
                    R.layout.sns_listview_footer_loading, null, false);
            loadingImage = (ImageView) loadingHeader.findViewById(R.id.listview_footer_loading_img);
            messageListView.addHeaderView(loadingHeader);
            loadingAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.sns_listview_footer_loading_anim);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            loadingImage.startAnimation(loadingAnimation);
        }

        // The header and footer are added before setAdapter, which older platform versions
        // require.
        messageListView.setAdapter(messageAdapter);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so onClick does not run for it.
        boolean result = true;
        int vId = v.getId();
        switch (vId) {
            case R.id.chat_send_button: {
                result = true;

				/* not send null and else */
                String content = inputEditText.getText().toString();
                // With non-blank text the touch is left unconsumed, so onClick sends the message.
                // With blank text the touch is consumed to close the bottom panel if it is open,
                // or else the keyboard if input is enabled. Otherwise it is passed on.
                if (!StringUtil.isBlank(content, false)) {
                    result = false;
                } else if (bottomPanel.getVisibility() == View.VISIBLE) {
                    hideBottomPanel();
                } else if (inputEnabled) {
                    hideKeyboard();
                } else {
                    result = false;
                }
                break;
            }
            case R.id.text_input:
                // Touches on the text field are never consumed. A press hides the bottom panel and
                // the release shows the keyboard.
                result = false;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        hideBottomPanel();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        showKeyboard();
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (R.id.face_enter_button == vId) {
            toggleFacePanel();
        } else if (vId == R.id.chat_send_button) {
            /* not send null and else */
            String content = inputEditText.getText().toString();
            // Non-blank text is sent at once unless enterToSend is set. Otherwise, when input is
            // enabled, the keyboard is hidden and SendDelayedRunnable runs 200 ms later. In any
            // remaining case the attach panel is toggled.
            if ((!StringUtil.isBlank(content, false)) && !enterToSend) {
                sendTextMessage(false);
            } else if (inputEnabled) {
                hideKeyboard();
                uiHandler.postDelayed(new SendDelayedRunnable(this), 200);
            } else {
                toggleAttachPanel();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Marks this group as the active chat while the activity is in the foreground. onPause
        // clears the mark.
        ChatStateTracker.getInstance().setCurrentActivity(this);
        NotificationCenter.getInstance().setActiveChat(NotificationType.GroupChat, chatTargetId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationCenter.getInstance().clearActiveChat();

    }

    @Override
    public void onSendMessage(MessageItem item) {
        if (item == null) {
            LogUtil.error("the param for sendMessage is null. there may be something wrong.", false);
            return;
        }

        // scrollReady is set before the item is stamped and sent.
        scrollReady = true;

        item.setUserId(chatTargetId);
        item.setSenderId(selfId);
        // For content type 3 the text is built from groupName and the item's media remark. A blank
        // remark falls back to the no-nickname string.
        if (3 == item.getMsgContentType()) {
            String nickName = item.getMediaRemark();
            if (StringUtil.isEmpty(nickName)) {
                nickName = getString(R.string.sns_no_nickname);
            }
            item.setMsgContent(getString(R.string.sns_friend_recommend_to, groupName, nickName));
        }

        // Both the user id and the receiver id are the group id, and chat type 2 marks the item as
        // a group message.
        item.setReceiverId(chatTargetId);
        item.setChatType(2);
        item.setMsgDate(System.currentTimeMillis());
        MessageSender.getInstance().send(item);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Scrolls to the end only when input is enabled.
        if (inputEnabled) {
            uiHandler.sendEmptyMessage(MSG_SCROLL_TO_END);
        }
    }

    /**
     * clear all chat data according to userId
     */
    void clearChatData(Object obj) {
        if (obj == null) {
            LogUtil.error("MSG_CLEAR_CHAT_DATA. userId is null", false);
            return;
        }
        // obj must be a Long, because any other type fails at this cast.
        long replyId = (Long) obj;
        if ((messageItems != null) && (messageItems.size() != 0)) {
            // The list is cleared only when its first item belongs to the given id. For example,
            // with replyId 42 and a first item whose userId is 42, every message and the loading
            // header are removed. An empty list is left untouched.
            if (messageItems.get(0).getUserId() == replyId) {
                messageItems.clear();
                messageAdapter.clearData();
                messageAdapter.notifyDataSetChanged();
                removeLoadingHeader();
            }
        }
    }

    /**
     * Sends a group request with the given code for the current group.
     */
    private void sendGroupRequest(int what) {
        // The request goes through the shared requester from getGroupRequest and is tagged with
        // the given code and the current chatTargetId.
        getGroupRequest().request(what, chatTargetId);
    }

    private GroupRequest getGroupRequest() {
        // One requester is created lazily and reused for every request sent through
        // sendGroupRequest.
        if (groupInfoRequest == null) {
            groupInfoRequest = new GroupRequest(timeoutHandler);
        }
        return groupInfoRequest;
    }

    /** Sends group request GROUP_INFO_REFRESH for the current group with a new request object. */
    final void refreshGroupInfo() {
        // Unlike sendGroupRequest, each call creates a fresh GroupRequest.
        GroupRequest groupRequest = new GroupRequest(timeoutHandler);
        groupRequest.request(GroupChatHandler.GROUP_INFO_REFRESH, chatTargetId, true);
    }

    /**
     * 更新群
     *
     * @param info Group
     */
    void updateGroup(Group info) {
        // info must not be null, because status is read here directly after the null-checked
        // refresh. Status 0 also decides whether the manager button is shown in bindGroupHeader.
        refreshGroupUi(info);
        if (info.status == 0) {
            loadGroupMembers();
        }
    }

    /**
     * 刷新群的状体
     *
     * @param info Group
     */
    private void refreshGroupUi(Group info) {
        if (info != null) {
            bindGroupHeader(info);
            updateSilenceState(info);
        }
    }

    private void updateSilenceState(Group info) {
        if (messageAdapter != null) {
            // The adapter switches to silence mode when memberLimit equals 1.
            messageAdapter.setSilenceMode(1 == info.memberLimit);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置群信息的头
     *
     * @param info Group
     */
    private void bindGroupHeader(Group info) {
        groupName = info.groupName;
        loadGroupTitle(info);
        // The silence icon is shown only when memberCount equals 1. The manager entry is shown
        // only when status is 0.
        silenceIcon.setVisibility(1 == info.memberCount ? View.VISIBLE : View.GONE);
        managerLayout.setVisibility(info.status!= 0?View.GONE:View.VISIBLE);
    }

    /**
     * Works out the group's title in the background and shows it.
     *
     * @param info Group
     */
    private void loadGroupTitle(Group info) {
        // The title work runs on TaskExecutor rather than on the UI thread.
        TaskExecutor.getInstance().execute(new GroupAvatarTask(this, info));
    }

    /**
     * 设置标题名称
     *
     * @param name String
     */
    void setGroupTitle(String name) {
        // The null check covers calls made before setUpActionBar has created the title view.
        if (titleText != null) {
            titleText.setText(name);
        }
    }

    /**
     * Loads the members of the current group with the loader.
     */
    private void loadGroupMembers() {
        // The loader is reused across refreshes and is given the application context rather than
        // this activity.
        if (memberLoader == null) {
            memberLoader = new FriendAddRequest(timeoutHandler);
        }
        memberLoader.request(AppContext.getInstance().getContext(), chatTargetId);
    }

    void handleError(int errorCode) {
        // For error 1008, a chat opened through the sdk key shows a toast and finishes. Otherwise
        // it sends request 0 with a handler of null. Error 1010 finishes only in the openedFromSdk
        // case. Every other code shows a generic server failure toast.
        if (errorCode == 1008) {
            if (openedFromSdk) {
                ToastUtil.show(GroupChatActivity.this, R.string.sns_normal_group_not_exist);
                finish();
            } else {
                GroupRequest groupRequest = new GroupRequest(null);
                groupRequest.request(0, chatTargetId, true, true);
            }
        } else if (openedFromSdk && errorCode == 1010) {
            ToastUtil.show(GroupChatActivity.this, R.string.sns_not_group_member);
            finish();
        } else {
            Toast.makeText(GroupChatActivity.this, getString(R.string.sns_server_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /** Registers the content observers. */
    private void registerContentObservers() {
        // Both observers report to timeoutHandler. Passing true also delivers changes to URIs
        // beneath each contract URI.
        groupContentObserver = new ChatContentObserver(timeoutHandler);
        groupMemberObserver = new GroupMemberObserver(timeoutHandler);

        getContentResolver().registerContentObserver(ThreadContract.CONTENT_URI, true, groupContentObserver);

        getContentResolver().registerContentObserver(GroupMemberContract.CONTENT_URI, true, groupMemberObserver);
    }

    /** Unregisters the content observers. */
    private void unregisterContentObservers() {
        if (groupContentObserver != null) {
            getContentResolver().unregisterContentObserver(groupContentObserver);
        }
        if (groupMemberObserver != null) {
            getContentResolver().unregisterContentObserver(groupMemberObserver);
        }
    }

    @Override
    protected void onDestroy() {
        // An in-flight member load is cancelled, and every registration made in onCreate is
        // released before super.onDestroy.
        if (memberLoader != null) {
            memberLoader.cancel();
        }
        unregisterContentObservers();
        if (timeoutHandler != null) {
            AnalyticsReporter.unregister(2, timeoutHandler);
        }

        ShareImageHelper.getInstance().unregister(chatTargetId);
        unregisterQuitGroupReceiver();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The draft is saved with chat type 2 each time the screen stops, for restoreDraft to pick
        // up later.
        saveDraft(chatTargetId, 2);
    }

    /** Registers the receiver for the quit group broadcast. */
    private void registerQuitGroupReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only the local "QUIT_GROUP_ACTION" broadcast is received, and LocalBroadcastManager
        // limits delivery to this process.
        intentFilter.addAction("QUIT_GROUP_ACTION");
        LocalBroadcastManager broadcastManager = getBroadcastManager();
        if (null != broadcastManager) {
            broadcastManager.registerReceiver(quitGroupReceiver, intentFilter);
        }
    }

    private LocalBroadcastManager getBroadcastManager() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        return broadcastManager;
    }

    /** Unregisters the receiver for the quit group broadcast. */
    private void unregisterQuitGroupReceiver() {
        LocalBroadcastManager broadcastManager = getBroadcastManager();
        if (null != broadcastManager) {
            broadcastManager.unregisterReceiver(quitGroupReceiver);
        }
    }
}
