/*
 * Lists the user's conversation threads and opens the matching chat screen on tap.
 * reloadConversations starts an asynchronous query on the thread URI, at most one per 700 ms.
 * ThreadListQueryHandler swaps the resulting cursor into ConversationAdapter, toggles the empty
 * view, rebuilds two lists of unread row positions and then posts NotifyDataTask. One
 * ConversationContentObserver is registered on four content URIs in onCreate and removed in
 * onDestroy. Long press opens a menu chosen by getItemMenuRes, and removal, status updates and
 * other item work run as tasks on TaskExecutor, each holding this fragment.
 */
package com.huawei.sns.ui.conversation;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.group.loader.GroupInfoLoader;
import com.huawei.sns.logic.person.PersonInfoLoader;
import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.db.AssistantContract;
import com.huawei.sns.storage.db.FriendContract;
import com.huawei.sns.storage.db.MessageContract;
import com.huawei.sns.storage.db.ThreadContract;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.HomeActivityRef;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.chat.assistant.AssistantChatActivity;
import com.huawei.sns.ui.widget.LoadingDialog;
import com.huawei.sns.util.ActivityUtil;
import com.huawei.sns.util.DialogUtil;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment
        implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener
{
    protected ListView listView;

    int counter;

    /**
     * Cursor positions of rows that have unread messages and a status other than 1; rebuilt on
     * each completed query that returns rows.
     */
    List<Integer> topItemPositions = new ArrayList<Integer>();

    /**
     * Cursor positions of rows that have unread messages and status 1; rebuilt together with
     * topItemPositions.
     */
    List<Integer> unreadItemPositions = new ArrayList<Integer>();

    View emptyView;

    HomeActivityRef hostActivity;

    private HomeActivity homeActivity;

    /**
     * Time in milliseconds when the last query was started; it starts at 0, so the first reload
     * never waits.
     */
    long lastQueryTime;

    protected ThreadListQueryHandler queryHandler;

    /**
     * Set on touch scroll and cleared on idle; a fling leaves it unchanged.
     */
    private boolean isScrolling;

    protected ConversationAdapter conversationAdapter;

    protected ConversationAdapterListener adapterListener;

    /**
     * Set to the cursor's row count in onQueryComplete, only when the cursor has rows.
     */
    int conversationCount;

    private PersonInfoLoader personInfoLoader;

    private GroupInfoLoader groupInfoLoader;

    private LoadingDialog progressDialog;

    private ConversationContentObserver contentObserver;


    /**
     * The host must be a HomeActivity, because this cast and the content resolver calls below
     * depend on it; observers are registered before the query handler exists.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.homeActivity = ((HomeActivity)getActivity());
        registerObservers();
        queryHandler = new ThreadListQueryHandler(this, this.homeActivity.getContentResolver());
    }

    public void onStart() {
        super.onStart();
        // Reloading on every start refreshes the list each time the fragment becomes visible
        // again, not only on first creation.
        reloadConversations();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View localView = layoutInflater.inflate(R.layout.sns_conversation, viewGroup ,false );
        initViews(localView);
        setupAdapter();
        bindListeners();
        return localView;
    }

    private void setupAdapter() {
        // The adapter starts with no cursor; rows appear only once the first query completes and
        // changeCursor is called.
        this.conversationAdapter = new ConversationAdapter(this.homeActivity, null, false, this.listView);
        this.conversationAdapter.setAdapterListener(this.adapterListener);
        this.listView.setAdapter(this.conversationAdapter);
    }

    private void bindListeners()
    {
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
    }

    protected LoadingDialog getProgressDialog() {
        LoadingDialog localLoadingDialog;
        // Created lazily on first use and reused, so repeated calls show the same dialog.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(getActivity(), "", getString(R.string.sns_waiting), true);
        }
        localLoadingDialog = this.progressDialog;
        return localLoadingDialog;
    }

    private void initViews(View view)
    {
        this.listView = ((ListView)view.findViewById(R.id.hwmessagegroup_alllistview));
        this.emptyView = view.findViewById(R.id.no_conversation_item);
    }

    /**
     * A null class does nothing. With resultFlag set, the activity is started for a result with
     * requestCode; otherwise a failed start is logged rather than thrown.
     */
    public void jumpToPage(Class<?> activityClass, Bundle bundle, boolean resultFlag, int requestCode, boolean activityFlag)
    {
        if (activityClass != null) {
            Intent localIntent = new Intent();
            localIntent.setClass(this.homeActivity, activityClass);
            if (bundle != null) {
                localIntent.putExtras(bundle);
            }
            if (resultFlag) {
                startActivityForResult(localIntent, requestCode);
            } else {
                try {
                    startActivity(localIntent);
                } catch (Exception e) {
                    LogUtil.d("jumpToPage", e, false);
                }
            }
        }
    }

    protected void reloadConversations() {
        // Cancelling any pending query with token 1701 keeps an older result from landing after a
        // newer request.
        this.queryHandler.cancelOperation(1701);
        // Queries are throttled to at most one per 700 ms; a request inside that window is delayed.
        long l = System.currentTimeMillis() - this.lastQueryTime;
        // Example: the last query began 300 ms ago, so a reload is posted 400 ms later. If the
        // clock moved back and l is 0 or less, the query runs at once.
        if ((l > 0L) && (l < 700L)) {
            this.queryHandler.postDelayed(new ReloadConversationsTask(this), 700L - l);
        } else {
            ThreadListQueryHandler handler = this.queryHandler;
            // Pinned threads come first, ordered by top_time, then by last message date, both
            // newest first.
            handler.startQuery(1701, null, ThreadContract.QUERY_URI, new ChatMessage().getProjection(), null, null, "top_time desc,last_message_date desc");
            this.lastQueryTime = System.currentTimeMillis();
        }
    }

    final void notifyDataUpdated() {
        TaskExecutor.getInstance().execute(new NotifyDataTask(this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            hostActivity = ((HomeActivity)activity);
        } catch (ClassCastException e) {
            LogUtil.d("ConversationFragment onAttach ClassCastException", false);
        }
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        ActivityUtil.hideSoftInput(getActivity());
        // Rows without a ChatMessage tag, such as non-conversation views, are ignored.
        if ((view.getTag() == null) || (!(view.getTag() instanceof ChatMessage)))
            return;
        ChatMessage localChatMessage = (ChatMessage)view.getTag();
        Bundle localBundle = new Bundle();
        // chatType 1 is a one-to-one chat, where subType 1 goes to the assistant screen; chatType
        // 2 passes a groupId instead of a userId; any other type is only logged.
        if (1 == localChatMessage.chatType) {
            if (localChatMessage.subType == 1) {
                localBundle.putLong("userId", localChatMessage.targetId);
                jumpToPage(AssistantChatActivity.class, localBundle, false, 0, false);
            } else {
                localBundle.putLong("userId", localChatMessage.targetId);
                jumpToPage(SingleChatActivity.class, localBundle, false, 0, false);
            }
        } else if (2 == localChatMessage.chatType) {
            localBundle.putLong("groupId", localChatMessage.targetId);
            jumpToPage(GroupChatActivity.class, localBundle, false, 0, false);
        } else
            LogUtil.d("jumpToPage:chatType is null", false);
    }

    public void onScroll(AbsListView absListView, int i, int j, int k) {
    }

    public void onScrollStateChanged(AbsListView aListView, int state) {
        switch (state) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                this.isScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                this.isScrolling = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                this.homeActivity.hideKeyboard();
                break;
            default:
                break;
        }
    }

    private void registerObservers() {
        ContentResolver localContentResolver;
        // The Handler binds to the calling thread, so observer callbacks are delivered there;
        // passing true also watches descendant URIs of each base URI.
        this.contentObserver = new ConversationContentObserver(this, new Handler());
        localContentResolver = this.homeActivity.getContentResolver();
        localContentResolver.registerContentObserver(FriendContract.CONTENT_URI, true, this.contentObserver);
        localContentResolver.registerContentObserver(AssistantContract.CONTENT_URI, true, this.contentObserver);
        localContentResolver.registerContentObserver(MessageContract.CONTENT_URI, true, this.contentObserver);
        localContentResolver.registerContentObserver(ThreadContract.CONTENT_URI, true, this.contentObserver);
    }

    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        boolean flag = false;
        // Returning true only when a menu was shown consumes the long press, so no click follows
        // it.
        if ((view.getTag() != null) && ((view.getTag() instanceof ChatMessage))) {
            ChatMessage localChatMessage = (ChatMessage)view.getTag();
            int j = getItemMenuRes(localChatMessage);
            DialogUtil.showMenuDialog(this.homeActivity, j, new MenuItemClickListener( this, localChatMessage));
            flag = true;
        }
        return flag;
    }

    final void runItemTask(ChatMessage chatMessage) {
        TaskExecutor.getInstance().execute(new ConversationItemTask(this, chatMessage));
    }

    final void removeConversation(ChatMessage chatMessage)
    {
        // The progress dialog is shown before the removal task is queued, so it is up while the
        // background work runs.
        getProgressDialog().showDialog();
        TaskExecutor.getInstance().execute(new RemoveConversationTask(this, chatMessage));
    }

    protected void loadGroupInfo(Group paramGroup)
    {
        // Each loader is created lazily once and then reused for later loads.
        if (this.groupInfoLoader == null)
            this.groupInfoLoader = new GroupInfoLoader(null);
        this.groupInfoLoader.load(this.homeActivity, paramGroup);
    }

    protected void loadPersonInfo(long paramLong, int paramInt)
    {
        if (this.personInfoLoader == null)
            this.personInfoLoader = new PersonInfoLoader();
        this.personInfoLoader.load(this.homeActivity, paramLong, paramInt);
    }

    final void updateConversationStatus(ChatMessage chatMessage)
    {
        TaskExecutor.getInstance().execute(new UpdateStatusTask(this, chatMessage));
    }

    // Picks the long-press menu items from the conversation's type, unread count and top time.
    private int getItemMenuRes(ChatMessage chatMessage)
    {
        int menuRes;
        // Example: subType 0, unreadCount 3 and topTime "0" give set_conversation_1_0_item. An
        // empty topTime and "0" both count as not pinned, and subType 1 ignores topTime.
        if (chatMessage.subType == 1)
            if (chatMessage.unreadCount == 0)
                menuRes = R.array.set_conversation_2_0_item;
            else
                menuRes = R.array.set_conversation_2_1_item;
        else if (chatMessage.unreadCount == 0)
        {
            if ((StringUtil.isEmpty(chatMessage.topTime)) || ("0".equals(chatMessage.topTime)))
                menuRes = R.array.set_conversation_0_0_item;
            else
                menuRes = R.array.set_conversation_0_1_item;
        }
        else if ((StringUtil.isEmpty(chatMessage.topTime)) || ("0".equals(chatMessage.topTime)))
            menuRes = R.array.set_conversation_1_0_item;
        else
            menuRes = R.array.set_conversation_1_1_item;
        return menuRes;
    }

    public void onDestroy()
    {
        // Observers are removed before super.onDestroy, while getActivity still returns the host.
        unregisterObservers();
        super.onDestroy();
    }

    private void unregisterObservers()
    {
        // One call removes all four registrations, because the same observer instance was
        // registered for each URI.
        getActivity().getContentResolver().unregisterContentObserver(this.contentObserver);
    }

    public static final class ThreadListQueryHandler extends AsyncQueryHandler
    {
        final ConversationFragment conversationFragment;

        public ThreadListQueryHandler(ConversationFragment fragment, ContentResolver contentResolver)
        {
            super(contentResolver);
            conversationFragment = fragment;
        }

        protected void onQueryComplete(int token, Object cookie, Cursor cursor)
        {
            // Only results for token 1701 update the list; any other token is logged.
            if (token == 1701) {
                // The new cursor goes into the adapter before it is inspected, so the list
                // reflects it even when it is empty.
                conversationFragment.conversationAdapter.changeCursor(cursor);
                if ((cursor == null) || (cursor.getCount() <= 0)) {
                    conversationFragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    conversationFragment.conversationCount = cursor.getCount();
                    conversationFragment.emptyView.setVisibility(View.GONE);
                    int index;
                    conversationFragment.topItemPositions.clear();
                    conversationFragment.unreadItemPositions.clear();
                    index = 0;
                    // The cursor starts before the first row, so moveToFirst is needed before the
                    // do-while reads it. Example: with three rows where row 1 is unread with
                    // status 1, unreadItemPositions becomes [1].
                    cursor.moveToFirst();
                    do {
                        ChatMessage localChatMessage = ChatMessage.fromCursor(cursor);
                        if ((localChatMessage != null) && (localChatMessage.unreadCount > 0))
                            if (localChatMessage.status == 1)
                                conversationFragment.unreadItemPositions.add(Integer.valueOf(index));
                            else
                                conversationFragment.topItemPositions.add(Integer.valueOf(index));
                        index++;
                    }
                    while (cursor.moveToNext());
                }
            } else {
                LogUtil.d("onQueryComplete called with unknown token " + token, true);
            }
            // Runs for every completion, including ones with unknown tokens.
            conversationFragment.notifyDataUpdated();
        }

        protected void onDeleteComplete(int token, Object cookie, int result) {}
    }
}
