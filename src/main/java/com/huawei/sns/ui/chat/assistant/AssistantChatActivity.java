/*
 * Chat screen for an assistant account, where the text input is hidden and a menu bar built from
 * the assistant's menu definition is shown instead. onCreate reads the target id from the intent,
 * sets up the message list and action bar, loads the assistant through AssistantLoader and fetches
 * it again on TaskExecutor. bindAssistant fills the title and menu bar, and showRequestError turns
 * failure codes into toasts. A menu entry sends a text message, opens a web page, or shows a popup
 * of sub-menus placed by computeMenuX. Much of the state (chatTargetId, messageItems,
 * messageAdapter, timeoutHandler) is inherited from ChatCommonActivity, and onNewIntent reuses the
 * screen when the target changes.
 */
package com.huawei.sns.ui.chat.assistant;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.chat.assistant.AssistantLoader;
import com.huawei.sns.logic.report.event.AnalyticsReporter;
import com.huawei.sns.logic.chat.receiver.MessageReceiverRegistry;
import com.huawei.sns.logic.chat.send.MessageSender;
import com.huawei.sns.logic.image.ShareImageHelper;
import com.huawei.sns.logic.notification.NotificationCenter;
import com.huawei.sns.logic.notification.NotificationType;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.model.chat.AssistantMenu;
import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.browser.WebViewActivity;
import com.huawei.sns.ui.chat.ChatCommonActivity;
import com.huawei.sns.ui.chat.ChatLogAdapter;
import com.huawei.sns.ui.widget.ActionBarHelper;
import com.huawei.sns.ui.widget.AssistantMenuPopup;
import com.huawei.sns.ui.widget.AssistantMenuView;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.task.TaskExecutor;
import com.huawei.sns.util.ThemeUtil;

import java.util.ArrayList;

/**
 * <p>功能描述：chat with Assistant</p>
 *
 */
public class AssistantChatActivity extends ChatCommonActivity {

    /**
     * 初始化菜单subComMenu记录
     */
    ArrayList<AssistantMenu> menuItems;

    /**
     * 当前画笔记录一份，获取字符串的width
     */
    private Paint menuPaint;

    /**
     * Left padding of the popup item text, cached along with menuPaint on the first computeMenuX
     * call.
     */
    private int menuPaddingLeft;

    /**
     * 记录自己的id
     */
    private long selfId = AccountManager.getInstance().getUserId();

    /**
     * Replaced by each setUpActionBar call, so it always points at the current action bar view.
     */
    private TextView titleView;

    /**
     * Hidden until bindAssistant receives an assistant with a non-empty id.
     */
    private ImageView managerView;

    /**
     * Holds one AssistantMenuView per top-level menu entry; each view's tag is its index in
     * menuItems.
     */
    private LinearLayout menuLayout;

    private RelativeLayout bottomInputLayout;

    /**
     * Created on the first sub-menu and reused after that with new entries; its item listener is
     * bound at creation.
     */
    private AssistantMenuPopup menuPopup;

    /**
     * Created once and reused across onNewIntent calls.
     */
    private AssistantLoader assistantLoader;

    /**
     * User id passed to ShareImageHelper.attach
     */
    private long attachedUserId;

    /**
     * Click listener for menu
     */
    private View.OnClickListener menuClickListener = new MenuClickListener(this);

    /**
     * Scroll listener for chat list
     */
    AbsListView.OnScrollListener scrollListener = new MessageScrollListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When login is needed, the activity finishes before any setup, so none of the state below
        // exists.
        if (AccountManager.getInstance().isLoginRequired(this, getIntent())) {
            finish();
            return;
        }
        canScroll = true;
        loginChecked = true;
        // Reads chatTargetId from the intent first. Every later step in onCreate uses it.
        readIntentExtras();
        updateTranscriptMode();

        // Finds the list view and builds the adapter. setScrollListener below sets the scroll
        // listener on that list, so this must come first.
        initMessageList();

        // Uses timeoutHandler, so it must already be set here; onDestroy unregisters with the same
        // key 1.
        AnalyticsReporter.register(1, timeoutHandler);
        // Creates titleView and managerView. bindAssistant and showRequestError use them later.
        setUpActionBar();
        // The assistant chat sends only through menu entries, so the text input is hidden.
        findInputAndMenuLayouts();
        loadAssistant();
        startPreRead();
        setScrollListener();
        fetchAssistant(chatTargetId);
        markChatRead(chatTargetId);
        // Kept apart from chatTargetId because onNewIntent can change that field, while the detach
        // in onDestroy must use the id attached here.
        attachedUserId = chatTargetId;
        ShareImageHelper.getInstance().attach(chatTargetId, timeoutHandler);
    }

    /**
     * Loads the assistant details of the current chat
     */
    private void loadAssistant() {
        if (assistantLoader == null) {
            assistantLoader = new AssistantLoader(timeoutHandler);
        }
        // Called again from onNewIntent, which may have changed chatTargetId since the last call.
        assistantLoader.load(chatTargetId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers on every resume; onPause undoes only the setCurrentChat call, not this one.
        MessageReceiverRegistry.getInstance().register(this);

        NotificationCenter.getInstance().setCurrentChat(NotificationType.SingleChat, chatTargetId);
    }

    @Override
    protected void createTimeoutHandler() {
        // Supplies the handler that onCreate passes to AnalyticsReporter, AssistantLoader and
        // ShareImageHelper.
        timeoutHandler = new MessageTimeoutHandler(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before readIntentExtras, which reads the extras from getIntent.
        setIntent(intent);
        readIntentExtras();
        // Runs even for the same target, so the assistant data is refreshed on every new intent.
        fetchAssistant(chatTargetId);
        // sameTarget is true when the new intent names the user already open. In that case the
        // list is not cleared or reloaded; only the assistant is fetched again.
        if (!sameTarget) {
            // The list is hidden while it is cleared and reloaded for the new target.
            messageListView.setVisibility(View.INVISIBLE);

            clearMessages();
            // The pending pre-read is cancelled before the list is rebuilt and reading starts
            // again for the new target.
            cancelPreRead();
            loadAssistant();
            setUpActionBar();
            restoreDraft(chatTargetId);
            startPreRead();
        }
    }

    /**
     * Clears the loaded messages and refreshes the list
     */
    private void clearMessages() {
        // Does nothing unless both the list and the adapter exist.
        if (messageItems != null && messageAdapter != null) {
            messageItems.clear();
            messageAdapter.clearData();
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the scroll listener of the message list
     */
    private void setScrollListener() {
        messageListView.setOnScrollListener(scrollListener);
    }

    /**
     * Finds the input and menu layouts
     */
    private void findInputAndMenuLayouts() {
        hideInputLayout();
        menuLayout = (LinearLayout) findViewById(R.id.chat_menu_layout);
    }

    /**
     * Finds the input layout and hides it
     */
    private void hideInputLayout() {
        bottomInputLayout = (RelativeLayout) findViewById(R.id.chat_bottom_input_layout);
        bottomInputLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the chat target and message id from the intent extras
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // When neither key is present, sameTarget and chatTargetId keep their earlier
                // values.
                if (extras.containsKey("userId")) {
                    // sameTarget is true when the id in the intent matches the chat's target.
                    // The "sns_sdk_key_friend_id" branch sets it the same way.
                    if (chatTargetId == extras.getLong("userId")) {
                        sameTarget = true;
                    } else {
                        sameTarget = false;
                    }
                    chatTargetId = extras.getLong("userId");
                } else if (extras.containsKey("sns_sdk_key_friend_id")) {
                    sameTarget = chatTargetId == extras.getLong("sns_sdk_key_friend_id");
                    chatTargetId = extras.getLong("sns_sdk_key_friend_id");
                }
                if (extras.containsKey("message_id")) {
                    isGroupChat = true;
                    chatType = extras.getInt("message_id");
                }
            }
        }
    }

    /**
     * Clears the chat list if its first message belongs to the given user
     *
     * @param userId user ID
     */
    final void clearChatIfCurrent(final long userId) {
        // Only the first message is checked; an empty or missing list returns at once.
        if (messageItems == null || messageItems.size() == 0) {
            return;
        }
        MessageItem message = messageItems.get(0);
        if (message.getUserId() != userId) {
            return;
        }
        clearMessages();
        removeLoadingHeader();
    }

    /**
     * 菜单栏点击事件，根据不同的业务需求，处理不同的事件
     *
     * @param view menu view
     * @param menu clicked menu
     */
    protected void onMenuClick(View view, AssistantMenu menu) {
        // A non-empty command wins over a sub-menu. When both are empty the click does nothing.
        if (!StringUtil.isEmpty(menu.getCmdType())) {
            handleMenu(menu);
        } else if (!StringUtil.isEmpty(menu.getSubMenu())) {
            // 菜单指令为空，指令集不为空，说明是二级菜单
            showSubMenu(view, menu.getSubMenu());
        }
    }

    /**
     * handle menu operation
     *
     * @param clickMenu clicked menu
     */
    private void handleMenu(AssistantMenu clickMenu) {
        String cmdType = clickMenu.getCmdType();
        // "click" sends the menu content as a new message (content type 1, status 1); "view" opens
        // the menu URL with the target id. Any other command is ignored.
        if ("click".equals(cmdType)) {
            MessageItem messageItem = new MessageItem();
            messageItem.setMsgStatus(1);
            messageItem.setMsgContentType(1);
            messageItem.setMsgContent(clickMenu.getContent());
            onSendMessage(messageItem);
        } else if ("view".equals(cmdType)) {
            WebViewActivity.start(this, clickMenu.getUrl(), String.valueOf(chatTargetId), true);
        }
    }

    @Override
    public void onSendMessage(MessageItem message) {
        // Fills in sender, receiver and date so callers only supply the content; chat type 1 marks
        // it as a single chat.
        if (null == message) {
            LogUtil.warn("the param for sendMessage is null. there may be something wrong.", false);
            return;
        }
        scrollReady = true;
        message.setUserId(chatTargetId);
        message.setReceiverId(chatTargetId);
        message.setVisible(true);
        message.setSenderId(AccountManager.getInstance().getUserId());
        message.setChatType(1);
        message.setMsgDate(System.currentTimeMillis());
        MessageSender.getInstance().send(message);
    }

    /**
     * Sets up the action bar title view.
     */
    @SuppressLint({ "ResourceAsColor", "InflateParams" })
    private void setUpActionBar() {
        ActionBar actionBar = getActionBar();
        RelativeLayout customTitleView = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.sns_chat_manager_actionbar_title, null, false);
        titleView = (TextView) customTitleView.findViewById(R.id.sns_chat_user_name);
        ActionBarHelper.setCustomView(actionBar, customTitleView);
        managerView = (ImageView) customTitleView.findViewById(R.id.sns_chat_manager);
        // Stays hidden until bindAssistant gets a valid assistant.
        managerView.setVisibility(View.GONE);
        managerView.setOnClickListener(new ManagerClickListener(this));
        // The EMUI 4 selector is used on EMUI 4 or whenever the legacy theme is off; otherwise the
        // EMUI 3 selector is used.
        if (ThemeUtil.isEmuiFour() || !AppContext.getInstance().isLegacyTheme()) {
            managerView.setBackgroundResource(R.drawable.sns_single_chat_detail_emui_four_selector);
        } else {
            managerView.setBackgroundResource(R.drawable.sns_single_chat_detail_emui_three_selector);
        }
        ThemeUtil.setTextColor(titleView, R.color.sns_huaweipay_black_a_D8, R.color.sns_huaweipay_white_a_D8, this);
    }

    /**
     * 显示二级菜单
     *
     * @param view view
     * @param subStr sub string
     */
    private void showSubMenu(View view, String subStr) {
        if (StringUtil.isEmpty(subStr)) {
            LogUtil.warn("showPopwindow error , subMenuStr is null", false);
            return;
        }

        ArrayList<AssistantMenu> subMenuitems = AssistantMenu.parseSubMenus(subStr);

        // A definition that parses to no entries shows nothing.
        if (subMenuitems == null || subMenuitems.isEmpty()) {
            return;
        }
        if (menuPopup == null) {
            menuPopup = new AssistantMenuPopup(this, new MenuItemClickListener(this)).setMenus(subMenuitems).create();
        } else {
            menuPopup.setMenus(subMenuitems);
        }
        int x = computeMenuX(view, subMenuitems);
        // Positions the popup 1 px above the height of the bottom layout.
        int y = bottomLayout.getHeight() + 1;
        menuPopup.setLocation(x, y);
        menuPopup.show();
    }

    /**
     * 根据文字大小，计算二级菜单显示的左边位置，需要保证菜单从界面中显示出来
     *
     * @param menuview menu view
     * @param item sub menu
     * @return the Location X
     */
    @SuppressLint("InflateParams")
    private int computeMenuX(View menuview, ArrayList<AssistantMenu> item) {
        // Only the first element of this array is used, holding the menu view's x.
        int location[] = new int[2];

        location[0] = (int) menuview.getX();
        int menuWidth = menuview.getWidth();
        int subWidth = 0;

        // The paint and padding come from an inflated popup item, so the measuring matches the
        // popup's text style. They are computed once and reused.
        if (menuPaint == null) {
            TextView text = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.sns_assist_pop_menu_listitem, null)
                    .findViewById(R.id.menu_item_tv);
            menuPaint = text.getPaint();
            menuPaddingLeft = text.getPaddingLeft();
        }

        // The popup width follows the widest sub-menu name.
        for (int i = 0; i < item.size(); i++) {
            int tempWidth = (int) menuPaint.measureText(item.get(i).getName());
            if (tempWidth > subWidth) {
                subWidth = tempWidth;
            }
        }

        int pw = subWidth + menuPaddingLeft * 2;

        // Centres the popup over the menu view. Example: x 300, width 200, widest name 120,
        // padding 30 gives pw 180 and x = 300 + (200 - 180) / 2 = 310.
        int x = location[0] + (menuWidth - pw) / 2;
        // Keeps at least a 20 px gap from the left edge.
        if (x < 20) {
            x = 20;
        }

        // The right-side clamp runs last, so it wins. Example: screen 1080, pw 180, x 950 gives
        // 1130 > 1080, so x becomes 1080 - 180 - 20 = 880.
        if (x + pw > AppContext.getInstance().screenWidth) {
            x = AppContext.getInstance().screenWidth - pw - 20;
        }
        return x;
    }

    /**
     * Shows the error toast for a failed assistant request
     *
     * @param resultCode result code of the request
     */
    void showRequestError(int resultCode) {
        // Codes 1004 and 1001 each get their own message and hide the manager button; any other
        // code shows the server-failure toast and leaves the button as it was.
        if (resultCode == 1004) {
            ToastUtil.show(this, R.string.sns_assist_not_exist);
            managerView.setVisibility(View.GONE);
        } else if (resultCode == 1001) {
            ToastUtil.show(this, R.string.sns_sys_error);
            managerView.setVisibility(View.GONE);
        } else {
            ToastUtil.show(this, R.string.sns_server_failed);
        }
    }

    /**
     * Shows the network error toast
     */
    final void showNetworkError() {
        ToastUtil.show(this, R.string.sns_network_error);
    }

    /**
     * 更新界面元素元素
     *
     * @param assistant Assistant object for new data input
     */
    void bindAssistant(Assistant assistant) {
        // With no assistant or an empty id, only the title is set; the menu bar and menuItems keep
        // their previous contents.
        if (assistant == null || StringUtil.isEmpty(assistant.getAssistantId())) {
            titleView.setText(getResources().getString(R.string.sns_system_notification));
            return;
        } else {
            managerView.setVisibility(View.VISIBLE);
        }

        titleView.setText(assistant.getDisplayName(this));
        // The menu bar is rebuilt from scratch each time, so repeated binds do not stack menu
        // views.
        menuLayout.removeAllViews();
        if (!StringUtil.isEmpty(assistant.getMenu())) {
            LinearLayout.LayoutParams layoutParams = new
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            menuItems = AssistantMenu.parseMenus(assistant.getMenu());
            for (int i = 0; i < menuItems.size(); i++) {
                AssistantMenuView assistantMenuView = new AssistantMenuView(this);
                assistantMenuView.setTag(Integer.valueOf(i));
                assistantMenuView.setMenuData(menuItems.get(i));
                assistantMenuView.setOnClickListener(menuClickListener);
                menuLayout.addView(assistantMenuView, layoutParams);
            }
        }
    }

    /**
     * Finds the message list and sets up its adapter
     */
    private void initMessageList() {
        // Kept if already found, so a second call does not look up the view again.
        if (null == messageListView) {
            messageListView = (ListView) findViewById(R.id.chat_message_listview);
        }
        createMessageAdapter();
    }

    /**
     * Creates the message adapter if it does not exist yet
     */
    private void createMessageAdapter() {
        // The adapter, and with it the header and footer, are created only once per activity.
        if (null == messageAdapter) {
            messageAdapter = new ChatLogAdapter(this, messageItems);
            LogUtil.info("getGroupChatAdapter: null == mChatLogAdapter", false);
            addListHeaderAndFooter();
        }
    }

    /**
     * Adds the footer and the loading header, then sets the adapter
     */
    @SuppressLint("InflateParams")
    private void addListHeaderAndFooter() {
        // Adds a 5 px spacer footer only if the list has no footer yet.
        if (messageListView.getFooterViewsCount() == 0) {
            View footer = new View(this);
            footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 5));
            messageListView.addFooterView(footer);
        }
        // The loading header is added only while older history may remain; its spinning animation
        // starts at once.
        if (messageListView.getHeaderViewsCount() == 0 && !noMoreHistory) {
            loadingHeader = (LinearLayout) LayoutInflater.from(activityContext)
                    .inflate(R.layout.sns_listview_footer_loading, null, false);
            loadingImage = (ImageView) loadingHeader.findViewById(R.id.listview_footer_loading_img);
            messageListView.addHeaderView(loadingHeader);
            loadingAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.sns_listview_footer_loading_anim);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            loadingImage.startAnimation(loadingAnimation);
        }
        // Set after the header and footer are added.
        messageListView.setAdapter(messageAdapter);
    }

    /**
     * fetch assistant
     *
     * @param userId user ID
     */
    private void fetchAssistant(final long userId) {
        // Runs the fetch on the task executor, with a separate callback for errors.
        TaskExecutor.getInstance().execute(new FetchAssistantTask(this, userId), new FetchAssistantErrorCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the setCurrentChat call made in onResume.
        NotificationCenter.getInstance().clearCurrentChat();
    }

    @Override
    protected void onDestroy() {
        // Unregistered only when a handler exists, using the same key 1 as in onCreate.
        if (null != timeoutHandler) {
            AnalyticsReporter.unregister(1, timeoutHandler);
        }
        // Matches the attach made in onCreate for the same user id.
        ShareImageHelper.getInstance().detach(attachedUserId);
        super.onDestroy();
    }
}
