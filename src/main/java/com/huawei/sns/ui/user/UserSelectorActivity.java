/*
 * Lets the user pick friends or phone contacts from a searchable list, then acts on the selection
 * according to how the screen was launched. onCreate reads the intent extras into fields, and the
 * action bar and views are built from those fields. initViews either loads the list through a
 * background task, or, for contacts, shows a guide or asks for permissions and then starts contact
 * matching. Listener, callback and handler objects are created with a reference to this activity,
 * and the package-visible members are what they can reach. onConfirm chooses the outcome: reply to
 * an SDK caller, start a chat, create a group, add group members, or return the selection as the
 * activity result.
 */
package com.huawei.sns.ui.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnCloseListener;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.account.AccountStatus;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.logic.group.request.CreateGroupRequest;
import com.huawei.sns.logic.group.request.FriendAddRequest;
import com.huawei.sns.logic.message.share.SdkShareSender;
import com.huawei.sns.logic.nickname.NicknameManager;
import com.huawei.sns.logic.sync.SyncManager;
import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.chat.MessageType;
import com.huawei.sns.ui.chat.ShareContentType;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.ui.group.GroupSelectorActivity;
import com.huawei.sns.ui.permissions.PermissionChecker;
import com.huawei.sns.ui.widget.ActionBarHelper;
import com.huawei.sns.ui.widget.FastSearchListView;
import com.huawei.sns.ui.widget.LoadingDialog;
import com.huawei.sns.ui.widget.NoNetworkLayout;
import com.huawei.sns.util.DialogUtil;
import com.huawei.sns.util.SdkVersionUtil;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.ThemeUtil;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the SearchView close and query-text listeners so that typing in the search box drives
 * list filtering directly.
 */
public class UserSelectorActivity extends SNSBaseActivity implements OnCloseListener, OnQueryTextListener
{
    private SearchView searchView;

    private View searchBar;

    private FastSearchListView friendListView;

    /**
     * Holds the user list, the current selection and the search filter; package-visible so the
     * helper listener classes can use it.
     */
    UserListAdapter adapter;

    private TextView selectedCountView;

    private TextView titleView;

    RelativeLayout guideLayout;

    private Button ignoreButton;

    private Button nextButton;

    private LoadingDialog matchContactDialog;

    private View noResultView;

    protected NoNetworkLayout noNetworkLayout;

    private View headView;

    /**
     * IDs of the messages to forward; set only when msgType is TransmitMsg.
     */
    String[] msgIds;

    /**
     * User whose card is sent; set only on the VCardMsg path, which is the only path that calls
     * sendVCard.
     */
    User vCardUser;

    /** sns sdk用的属性 */
    private String sdkTransaction;

    /**
     * Together with sdkPackageName, names the component that goBackToSdkCaller starts when
     * replying to the SDK caller.
     */
    private String sdkActivityClassName;

    private String sdkPackageName;

    /**
     * Echoed back to the SDK caller; when read from the extras, 1 forces selectType 0 and 2 forces
     * selectType 3.
     */
    private int sdkOperateType;

    /**
     * -1 when no group ID was passed; it is sent with FriendAddRequest on the add-member path.
     */
    private long groupId = -1;

    private LoadingDialog loadingDialog;

    /**
     * Fetched when the activity is constructed and released in onDestroy.
     */
    private SyncManager syncManager = SyncManager.getInstance();

    private boolean contactPermissionGranted = false;

    /** 界面入口类型：3 为联系人，1 时列表带“选择组”头部 */
    int selectType = 0;

    /**
     * Null unless a known message type was passed; it changes the title and the create-group
     * branch of onConfirm.
     */
    MessageType msgType = null;

    /** 多选还是单选：0 单选，1 多选（默认） */
    int selectMode = 1;

    /** 忽略列表，为已经选过的user的userId */
    private long[] ignoreList = null;

    /** 带头部选择组 */
    boolean headViewAdded = false;

    /** 创建讨论组用的标示 */
    private boolean isCreateGroup = false;

    /** 群组邀请成员需要的标示 */
    private boolean isAddGroupMember = false;

    /**
     * Mirrors the last argument to setActionBarButtons so onPrepareOptionsMenu can show or hide
     * the menu confirm item.
     */
    private boolean confirmMenuVisible = false;

    /**
     * Shared by CreateGroupRequest, FriendAddRequest and contact matching, so their results all
     * return through this one handler.
     */
    Handler handler = new UserSelectorHandler(this);

    private OnClickListener leftClickListener = new LeftClickListener(this);

    private OnClickListener confirmClickListener = new ConfirmClickListener(this);

    /**
     * Only one of shareText and shareImages is filled, chosen by which extra is present.
     */
    private String shareText;

    private ArrayList<String> shareImages;

    private ShareContentType shareContentType;

    private View noFriendLayout;

    private TextView noDataText;

    private TextView noContactText;

    private TextView noContactSuggestText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // An invalid account ends the activity before any extras are read or views are built.
        if (AccountManager.getInstance().checkAccountInvalid(this, getIntent()))
        {
            finish();
            return;
        }
        // Extras must be read first: the title, the buttons and the view setup all depend on
        // isCreateGroup, msgType, selectType and selectMode.
        readIntentExtras();
        initActionBar();
        initViews();
    }

    /**
     * Each key is checked with containsKey, so a missing extra keeps the field's declared default,
     * such as selectMode 1 or groupId -1.
     */
    private void readIntentExtras()
    {
        Intent intent = getIntent();
        if (intent == null)
        {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null)
        {
            return;
        }

        if (bundle.containsKey("select_type"))
        {
            selectType = bundle.getInt("select_type", 0);
        }

        if (bundle.containsKey("ignore_list"))
        {
            ignoreList = bundle.getLongArray("ignore_list");
        }

        if (bundle.containsKey("select_mode"))
        {
            selectMode = bundle.getInt("select_mode", 1);
        }

        if (bundle.containsKey("isCreateGroup"))
        {
            isCreateGroup = bundle.getBoolean("isCreateGroup", false);
        }

        if (bundle.containsKey("isAddGroupMember"))
        {
            isAddGroupMember = bundle.getBoolean("isAddGroupMember", false);
        }

        if (bundle.containsKey("groupId"))
        {
            groupId = bundle.getLong("groupId", -1);
        }

        if (bundle.containsKey("msgType"))
        {
            String msg_type_str = bundle.getString("msgType");
            // Matching is by the enum constant's string; an unknown string leaves msgType null, so
            // the screen behaves as a plain selector.
            if (MessageType.TransmitMsg.toString().equals(msg_type_str))
            {
                msgType = MessageType.TransmitMsg;
                msgIds = bundle.getStringArray("msgId");
            }
            else if (MessageType.ShareMsg.toString().equals(msg_type_str))
            {
                msgType = MessageType.ShareMsg;

                // Text takes precedence over images; if neither key is present, shareContentType
                // stays null.
                if (bundle.containsKey("msgText"))
                {
                    shareContentType = ShareContentType.SystemShareText;
                    shareText = bundle.getString("msgText");
                }
                else if (bundle.containsKey("msgImage"))
                {
                    shareContentType = ShareContentType.SystemShareImage;
                    shareImages = bundle.getStringArrayList("msgImage");
                }
            }
            else if (MessageType.VCardMsg.toString().equals(msg_type_str))
            {
                msgType = MessageType.VCardMsg;

                vCardUser = bundle.getParcelable("vCardUser");
            }
        }

        // The SDK block runs last, so its operate type overrides any select_type read above.
        if (bundle.containsKey("sns_sdk_transaction"))
        {
            sdkTransaction = bundle.getString("sns_sdk_transaction");

            if (bundle.containsKey("sns_sdk_activity_className"))
            {
                sdkActivityClassName = bundle.getString("sns_sdk_activity_className");
            }

            if (bundle.containsKey("sns_sdk_package_name"))
            {
                sdkPackageName = bundle.getString("sns_sdk_package_name");
            }

            if (bundle.containsKey("sns_sdk_operate_type"))
            {
                sdkOperateType = bundle.getInt("sns_sdk_operate_type");
                if (sdkOperateType == 1)
                {
                    selectType = 0;
                }
                else if (sdkOperateType == 2)
                {
                    selectType = 3;
                }
            }
        }
    }

    final void loadFriends()
    {
        // Runs the load on the task executor; LoadCallback and ErrorCallback get this activity for
        // their results.
        TaskExecutor.getInstance().execute(new LoadCallback(this), new ErrorCallback(this));
    }

    final void refreshList(ArrayList<User> userList)
    {
        // A null or empty list shows the empty layout, hides the list and search bar, and hides
        // the confirm buttons.
        if ((userList == null) || (userList.size() == 0))
        {
            setActionBarButtons(false);
            // Contact mode shows the no-contact texts; every other mode shows the generic no-data
            // text.
            if (selectType == 3)
            {
                noDataText.setVisibility(View.GONE);
                noContactText.setVisibility(View.VISIBLE);
                noContactSuggestText.setVisibility(View.VISIBLE);

            }
            else
            {
                noDataText.setVisibility(View.VISIBLE);
                noContactText.setVisibility(View.GONE);
                noContactSuggestText.setVisibility(View.GONE);
            }
            noFriendLayout.setVisibility(View.VISIBLE);
            friendListView.setVisibility(View.GONE);
            searchBar.setVisibility(View.GONE);
        }
        else
        {
            // Confirm buttons are turned back on only for multi-select; single-select keeps them
            // hidden.
            if (1 == selectMode)
            {
                setActionBarButtons(true);
            }
            noFriendLayout.setVisibility(View.GONE);
            friendListView.setVisibility(View.VISIBLE);
            friendListView.showSearchBar();
            searchBar.setVisibility(View.VISIBLE);
        }

        if (selectType == 3)
        {
            // Contact mode is set on the adapter before the users, and on both the empty and
            // non-empty paths.
            adapter.setContactMode(true);
        }

        adapter.setUsers(userList);

        // The ignore list from the extras is passed again on every refresh.
        adapter.setIgnoreList(ignoreList);

        adapter.notifyDataSetChanged();
    }

    @SuppressLint({"ResourceAsColor", "InflateParams"})
    @SuppressWarnings("deprecation")
    private void initActionBar()
    {
        ActionBar actionBar = getActionBar();

        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this).
                inflate(R.layout.sns_friendselector_actionbar_customtitle, null, false);

        selectedCountView = (TextView) rl.findViewById(R.id.sns_friend_selector_num);
        titleView = (TextView) rl.findViewById(R.id.sns_friend_selector_text);
        // Create-group mode shows the new-chat title when forwarding and the group-chat title
        // otherwise; then contacts and friends each have their own title.
        if (isCreateGroup)
        {
            if (msgType != null)
            {
                titleView.setText(R.string.sns_creat_new_chat);
            }
            else
            {
                titleView.setText(R.string.sns_menu_group_chat);
            }

        }
        else if (selectType == 3)
        {
            titleView.setText(R.string.sns_user_contact_selector);
        }
        else
        {
            titleView.setText(R.string.sns_user_friend_selector);
        }

        ActionBarHelper.setCustomTitle(actionBar, rl);

        // Single-select (0) starts without confirm buttons, because a tap on an item is handled by
        // the item click listener instead.
        if (selectMode == 1)
        {
            setActionBarButtons(true);
        }
        else
        {
            setActionBarButtons(false);
        }

        //设置全局背景色 start
        if (ThemeUtil.isLightTheme() || !AppContext.getInstance().isEmuiStyle())
        {
            selectedCountView.setBackgroundResource(R.drawable.sns_friendselector_actionbar_bg_gray);
        }
        ThemeUtil.applyTextColor(selectedCountView, R.color.sns_huaweipay_black_a_FF, R.color.sns_huaweipay_white_a_D8, this);
        ThemeUtil.applyTextColor(titleView, R.color.sns_huaweipay_black_a_FF, R.color.sns_huaweipay_white_a_D8, this);
        //end
    }

    /**
     * One flag drives both custom action bar buttons and the menu confirm item; invalidating the
     * panel menu makes onPrepareOptionsMenu run again with the new value.
     */
    private void setActionBarButtons(boolean showConfirmButton)
    {
        ActionBar actionBar = getActionBar();
        ActionBarHelper.setLeftButton(actionBar, showConfirmButton, null, leftClickListener);
        ActionBarHelper.setRightButton(actionBar, showConfirmButton, null, confirmClickListener);

        confirmMenuVisible = showConfirmButton;
        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    final void goBack()
    {
        // An SDK caller is told there is no data before the activity finishes.
        if (!StringUtil.isEmpty(sdkTransaction))
        {
            goBackToSdkCaller(null, false);
        }

        finish();
    }

    final void showErrorByCode(int responseCode)
    {
        // 227 shows the invite-limit toast, 1009 closes the screen without a message, and any
        // other code shows the generic server failure.
        if (responseCode == 227)
        {
            ToastUtil.show(this, R.string.sns_invite_num_limite_normal);
        }
        else if (responseCode == 1009)
        {
            finish();
        }
        else
        {
            ToastUtil.show(this, R.string.sns_server_failed);
        }
    }

    final void onConfirm()
    {
        List<User> userList = null;
        // An empty selection only shows a hint and leaves the screen open.
        if (adapter.getSelectedUsers().size() == 0)
        {
            ToastUtil.show(this,
                R.string.sns_please_select_friend);
        }
        else
        {
            if (!StringUtil.isEmpty(sdkTransaction))
            {
                userList = adapter.getSelectedUsers();
                // Selected users are copied into an ID array in the adapter's order; selecting
                // users with IDs 5 and 9 sends [5, 9] to the caller.
                long[] retrunList = null;
                if (userList != null && userList.size() > 0)
                {
                    int index = 0;
                    retrunList = new long[userList.size()];
                    for (User user : userList)
                    {
                        retrunList[index] = user.userId;
                        index++;
                    }
                }
                goBackToSdkCaller(retrunList, true);
            }
            else
            {
                if (isCreateGroup)
                {
                    ArrayList<User> users = adapter.getSelectedUsers();
                    if (msgType != null)
                    {
                        sendToUsers(users);
                    }
                    else
                    {
                        // The count includes the ignore list. For example, one selected user plus
                        // an ignore list of two gives 3, which creates a group of three. Because
                        // at least one user is selected, a count of 1 means exactly one selection
                        // and no ignored users.
                        int count = users.size();
                        if (ignoreList != null)
                        {
                            count += ignoreList.length;
                        }

                        if (count == 1)
                        {
                            // 创建单聊
                            User user = users.get(0);
                            startSingleChat(user);
                        }
                        if (count > 1)
                        {
                            showLoading();
                            // Ignored IDs become bare User objects holding only userId, appended
                            // to the list the adapter returned, so the group request contains both
                            // selected and ignored members.
                            if (ignoreList != null)
                            {
                                for (int i = 0; i < ignoreList.length; i++)
                                {
                                    User temp = new User();
                                    temp.userId = ignoreList[i];
                                    users.add(temp);
                                }
                            }
                            new CreateGroupRequest(handler).send(this, users);
                        }
                    }
                    // Returns without finish: either startSingleChat has already finished the
                    // activity, or the handler receives the group result while the loading dialog
                    // is shown.
                    return;
                }
                else if (isAddGroupMember)
                {
                    ArrayList<User> userList2 = adapter.getSelectedUsers();
                    if (userList2.size() > 0)
                    {
                        showLoading();
                        new FriendAddRequest(handler).send(this, groupId, userList2);
                    }
                    return;
                }
                else
                {
                    // Plain selection returns the chosen users as the activity result; the earlier
                    // empty check guarantees there is at least one.
                    ArrayList<User> userList2 = adapter.getSelectedUsers();
                    if (userList2.size() > 0)
                    {
                        Intent intent = new Intent();

                        intent.putExtra("userList", userList2);
                        setResult(RESULT_OK, intent);
                    }
                }
            }
            finish();
        }
    }

    /**
     * Opens a one-to-one chat with the given user and closes the selector.
     */
    private void startSingleChat(User user)
    {
        Intent intent = new Intent();
        intent.setClass(this, SingleChatActivity.class);
        intent.putExtra("userId", user.userId);
        startActivity(intent);
        finish();
    }

    private void sendToUsers(ArrayList<User> users)
    {
        // One user goes straight to the forward or card dialog; several users first need a group,
        // whose result comes back through the handler.
        if (users == null || users.size() == 0)
        {
            return;
        }

        if (users.size() == 1)
        {
            transmitToUser(users.get(0), null);
        }
        else
        {
            showLoading();
            new CreateGroupRequest(handler).send(this, users);
        }
    }

    private void transmitToUser(User user, ArrayList<User> normalSendList)
    {
        // The display name comes from the app context and becomes the dialog's target name.
        String nickname = user.getDisplayNameOrDefault(AppContext.getInstance().getContext());

        if (msgType == MessageType.VCardMsg)
        {
            sendVCard(user.userId, nickname, 1);
        }
        else
        {
            ChatMessage message = new ChatMessage();
            message.targetId = user.userId;
            message.targetName = nickname;
            // chatType 1 marks a one-to-one target; transmitToGroup uses 2 for groups, and both
            // values travel with the message or card.
            message.chatType = 1;
            message.signature = user.signature;
            message.avatarUrl = user.avatarUrl;
            message.province = user.province;

            showTransmitDialog(message, normalSendList);
        }
    }

    final void transmitToGroup(Group group, ArrayList<User> normalSendList)
    {
        if (msgType == MessageType.VCardMsg)
        {
            sendVCard(group.groupId, group.groupName, 2);
        }
        else
        {
            ChatMessage message = new ChatMessage();
            message.targetId = group.groupId;
            message.targetName = group.groupName;
            message.chatType = 2;

            showTransmitDialog(message, normalSendList);
        }
    }

    private void showTransmitDialog(ChatMessage message, ArrayList<User> normalSendList)
    {
        // Confirmation goes through TransmitDialogListener, which receives the prepared message;
        // normalSendList is passed through unchanged.
        DialogUtil.showTransmitDialog(this,
                message,
                getString(R.string.sns_transmit_dialog),
                message.targetName,
                R.string.sns_cancel,
                R.string.sns_button_send,
                new TransmitDialogListener(this, message),
                normalSendList);
    }

    private void sendVCard(long userId, String userName, int chatType)
    {
        // The name shown is built from the card user's nickname and remark; when it is empty, the
        // no-nickname string is used instead.
        String remarkName = NicknameManager.getInstance().getDisplayName(vCardUser.nickname, vCardUser.remark);
        if (StringUtil.isEmpty(remarkName))
        {
            remarkName = getString(R.string.sns_no_nickname);
        }

        DialogUtil.showConfirmDialog(this,
                getString(R.string.sns_send_vcard, remarkName),
                null,
                R.string.sns_cancel,
                R.string.sns_button_send,
                new VCardDialogListener(this, userId, userName, chatType));
    }

    /**
     * CLEAR_TOP reuses an existing group chat activity on the back stack and drops the screens
     * above it, then the selector finishes.
     */
    final void startGroupChat(long groupId)
    {
        Intent intent = new Intent();
        intent.setClass(this, GroupChatActivity.class);
        intent.putExtra("groupId", groupId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void showLoading()
    {
        getLoadingDialog().show();
    }

    /**
     * The loading dialog is created lazily, once, and reused for every request.
     */
    private LoadingDialog getLoadingDialog()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this, "", getString(R.string.sns_loading), true);
        }

        return loadingDialog;
    }
    final void dismissLoading()
    {
        // Null-safe, so it can be called from onDestroy even when no request was ever made.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    final void showCreateGroupError(int responseCode)
    {
        // 3 shows the group-limit message, 1 shows too-many-invitees, and any other code shows a
        // generic failure.
        if (responseCode == 3)
        {
            ToastUtil.show(this,
                R.string.sns_create_normal_group_max_info);
        }
        else if (responseCode == 1)
        {
            ToastUtil.show(this,
                R.string.sns_invite_to_many_people);
        }
        else
        {
            ToastUtil.show(this, R.string.sns_create_group_failed);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            // Request code 1 is the group selector started by openGroupSelector; a member list
            // takes precedence over a single group.
            if (requestCode == 1 && data != null)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                {
                    if (bundle.containsKey("groupMemberList"))
                    {
                        ArrayList<GroupMember> groupMembers =
                            bundle.getParcelableArrayList("groupMemberList");
                        if (groupMembers != null)
                        {
                            returnGroupMembers(groupMembers);
                        }
                    }
                    else if (bundle.containsKey("group"))
                    {
                        // The chosen group is passed straight back to this activity's caller as
                        // its result.
                        Group group = (Group) bundle.getParcelable("group");

                        Intent i_temp = new Intent();
                        i_temp.putExtra("group", group);
                        setResult(RESULT_OK, i_temp);

                        finish();
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint({"NewApi", "InflateParams"})
    @SuppressWarnings("deprecation")
    private void initViews()
    {
        setContentView(R.layout.sns_friendselector_listview);

        //搜索框
        searchBar = findViewById(R.id.friendselector_searchbar);
        searchView = (SearchView) findViewById(R.id.search_view);

        // The search field is expanded and non-iconified so it stays open; the keyboard is hidden
        // below so it does not pop up on entry.
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);

        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);

        initGuideViews();

        // Focus is cleared after the guide views are wired, then the soft keyboard is dismissed
        // using the search bar's window token.
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);

        noResultView = findViewById(R.id.text_no_result);
        noFriendLayout = findViewById(R.id.layout_no_friend);
        noDataText = (TextView) findViewById(R.id.no_data_text);
        noContactText = (TextView) findViewById(R.id.no_contact_text);
        noContactSuggestText = (TextView) findViewById(R.id.no_contact_text_suggest);

        friendListView = (FastSearchListView) findViewById(R.id.sns_fast_search_list);
        // The adapter starts with no users; refreshList fills it once loading finishes.
        adapter = new UserListAdapter(getBaseContext(), null);
        if (selectMode == 0)
        {
            adapter.setSingleSelect(true);
        }
        // Flags the list for contact mode when selectType is 3.
        friendListView.setContact(selectType == 3);

        //带“选择组”选项的头
        headView = getLayoutInflater().inflate(R.layout.sns_select_group_head, null, false);
        // The header is inflated once and later attached or detached; addHeadView only attaches it
        // for selectType 1.
        addHeadView();

        friendListView.setAdapter(adapter);

        friendListView.setOnItemClickListener(new ItemClickListener(this));

        // Two per-user preferences decide the contact flow, read for the current account's user
        // ID.
        long userId = AccountManager.getInstance().getUserId();
        boolean agreeUpload = UserPreferenceStore.getInstance(userId)
                .getBoolean("agree_upload_phone_digest", false);
        boolean matched = UserPreferenceStore.getInstance(userId)
                .getBoolean("isMatchedContact", false);

        // In contact mode, if upload is agreed and contacts exist but are not yet matched,
        // everything is hidden and permissions are requested. If they are already matched, the
        // list loads. Otherwise the guide is shown with no confirm buttons.
        if (selectType == 3)
        {
            if (agreeUpload && ContactCache.getInstance(userId).hasContacts())
            {
                if (!matched)
                {
                    searchBar.setVisibility(View.GONE);
                    friendListView.setVisibility(View.GONE);
                    guideLayout.setVisibility(View.GONE);
                    setActionBarButtons(false);
                    requestContactPermission();
                }
                else
                {
                    showFriendList();
                }
            }
            else
            {
                searchBar.setVisibility(View.GONE);
                friendListView.setVisibility(View.GONE);
                guideLayout.setVisibility(View.VISIBLE);
                setActionBarButtons(false);
            }

        }
        else
        {
            showFriendList();
        }
    }

    final void showFriendList()
    {
        // Shows the list area, hides the guide, and starts the background load.
        searchBar.setVisibility(View.VISIBLE);
        friendListView.setVisibility(View.VISIBLE);
        guideLayout.setVisibility(View.GONE);
        loadFriends();
    }
    /**
     * Must run before initViews reads guideLayout in the contact-mode branches.
     */
    private void initGuideViews()
    {
        guideLayout = (RelativeLayout) findViewById(R.id.page_guide_fragment);
        ignoreButton = (Button) findViewById(R.id.ignore_button);
        ignoreButton.setText(R.string.sns_cancel);
        nextButton = (Button) findViewById(R.id.next_button);
        noNetworkLayout = (NoNetworkLayout) findViewById(R.id.network_error_layout);

        ignoreButton.setOnClickListener(new IgnoreClickListener(this));

        nextButton.setOnClickListener(new NextClickListener(this));

    }

    final void requestContactPermission()
    {

        // On Android 6.0 and later, only the permissions still denied are requested, under request
        // code 1; when none are denied, matching starts at once.
        if (SdkVersionUtil.isAtLeastM())
        {
            List<String> list = PermissionChecker.getDeniedPermissions(this,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Records the contacts permission state before the request is made;
            // onRequestPermissionsResult records it again.
            contactPermissionGranted = PermissionChecker.isPermissionGranted(this,
                    Manifest.permission.READ_CONTACTS);
            if (list.size() > 0)
            {
                requestPermissions(list.toArray(new String[list.size()]), 1);
            }
            else
            {
                uploadContacts();
            }
        }
        else
        {
            uploadContacts();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1)
        {
            // Only READ_CONTACTS decides the outcome: a denied storage permission does not stop
            // matching, while a denied contacts permission brings the guide back.
            contactPermissionGranted = PermissionChecker.isPermissionGranted(this,
                    Manifest.permission.READ_CONTACTS);
            if (contactPermissionGranted)
            {
                uploadContacts();
            }
            else
            {
                guideLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void removeHeadView()
    {
        // The header exists only for selectType 1; headViewAdded tracks whether it is currently
        // attached.
        if (selectType == 1)
        {
            friendListView.removeHeaderView(headView);
            headViewAdded = false;
        }
    }

    private void addHeadView()
    {
        if (selectType == 1)
        {
            friendListView.addHeaderView(headView);
            headViewAdded = true;
        }
    }

    private void returnGroupMembers(ArrayList<GroupMember> groupMembers)
    {
        // Each group member becomes a User carrying only its ID, nickname and province, returned
        // in the same result key as a normal selection.
        ArrayList<User> selectedUsers = new ArrayList<User>();
        for (GroupMember groupMember : groupMembers)
        {
            User user = new User();
            user.userId = groupMember.userId;
            user.nickname = groupMember.nickname;
            user.province = groupMember.province;
            selectedUsers.add(user);
        }
        Intent i_temp = new Intent();

        i_temp.putExtra("userList", selectedUsers);
        setResult(RESULT_OK, i_temp);
        finish();
    }

    final void openGroupSelector()
    {
        Intent intent = new Intent();
        // selectType 2 opens the group selector in type 0; every other type uses 1.
        int groupSelectType = selectType == 2 ? 0 : 1;
        intent.setClass(this, GroupSelectorActivity.class);
        intent.putExtra("select_type", groupSelectType);
        startActivityForResult(intent, 1);
    }
    /**
     * Takes the count as any object and uses its string form, for example "3". "0" hides the
     * badge, and in create-group mode it also switches the title between the group-chat and chosen
     * texts.
     */
    final void updateSelectedCount(Object obj)
    {
        if (obj == null)
        {
            return;
        }

        String num = obj.toString();
        if (selectedCountView != null)
        {
            if ("0".equals(num))
            {
                selectedCountView.setVisibility(View.INVISIBLE);
                if (isCreateGroup)
                {
                    titleView.setText(R.string.sns_menu_group_chat);
                }
            }
            else
            {
                if (isCreateGroup)
                {
                    titleView.setText(R.string.sns_photo_chosed);
                }
                selectedCountView.setVisibility(View.VISIBLE);
                selectedCountView.setText(num);
            }
        }

    }

    private void filterList(String term)
    {
        // The header and the list's own search bar are removed while filtering; adapter.filter
        // reports whether any row matched.
        removeHeadView();
        friendListView.hideSearchBar();
        boolean filtered = adapter.filter(term);

        // No match hides the list and shows the no-result view.
        setListVisible(filtered);
    }

    private void setListVisible(boolean display)
    {
        if (display)
        {
            friendListView.getListView().setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
        }
        else
        {
            friendListView.getListView().setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onClose()
    {
        // Closing search restores the header, the search bar and the full list; returning false
        // keeps SearchView's default close behaviour.
        addHeadView();
        friendListView.showSearchBar();
        adapter.clearFilter();
        setListVisible(true);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Clearing the text is handled the same way as closing the search.
        if (TextUtils.isEmpty(newText))
        {
            onClose();
        }
        else
        {
            filterList(newText);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // For an SDK caller, Back first reports no data and finishes; the key is still passed on
        // to the superclass.
        if (!StringUtil.isEmpty(sdkTransaction))
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                goBackToSdkCaller(null, false);
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回调调用sdk的Activity.<br>
     * @param userIdList 选中的用户id，为null时返回无数据
     * */
    private void goBackToSdkCaller(long[] userIdList, boolean success)
    {
        // No reply is sent when the caller's package is this app's own package.
        if (getPackageName().equals(sdkPackageName))
        {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(sdkPackageName, sdkActivityClassName);

        Bundle bundle = new Bundle();

        bundle.putString("sns_sdk_transaction", sdkTransaction);
        bundle.putInt("sns_sdk_operate_type", sdkOperateType);

        // A null ID list is reported with the no-data reason; otherwise the success reason and the
        // IDs are included.
        if (userIdList != null)
        {
            bundle.putString("sns_sdk_operate_reason", getString(R.string.sns_sdk_operate_success));
            bundle.putLongArray("sns_sdk_key_user_id_list", userIdList);
        }
        else
        {
            bundle.putString("sns_sdk_operate_reason", getString(R.string.sns_sdk_no_data));
        }

        intent.putExtras(bundle);

        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            LogUtil.log("goBackToSDKCaller() ActivityNotFoundException.sdkPackageName:" + sdkPackageName +
                    ",className:" + sdkActivityClassName, true);
        }
    }

    protected void showMatchContactDialog()
    {
        // The match dialog is created lazily and reused; dismissMatchContactDialog hides it.
        if (matchContactDialog == null)
        {
            matchContactDialog = new LoadingDialog(this, null,
                    getString(R.string.sns_match_contact_dialog_title), true);
        }

        matchContactDialog.show();
    }

    protected void uploadContacts()
    {
        showMatchContactDialog();
        // Matching results arrive through the shared handler while the dialog is showing.
        syncManager.matchContacts(handler);
    }

    final MessageType getMsgType()
    {
        return msgType;
    }

    final void sendSharedMessage(long targetId, int chatType)
    {
        // Sends the stored share content to one target, using the same chatType values as
        // forwarding.
        LogUtil.log("sendsharedmessage chatType=" + chatType, false);
        SdkShareSender.getInstance().sendShare(this, shareContentType, shareText, shareImages, targetId, chatType);
    }

    public void dismissMatchContactDialog()
    {
        if (matchContactDialog != null)
        {
            matchContactDialog.dismiss();
        }
    }

    final void showNoNetworkLayout()
    {
        // A fresh retry callback is set each time the no-network layout is shown.
        noNetworkLayout.setCallBack(new NetworkRetryCallback(this));
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy()
    {
        // The loading dialog is dismissed and the sync manager released before the superclass
        // tears the activity down.
        dismissLoading();
        syncManager.release();
        super.onDestroy();
    }

    public void showNetworkError()
    {
        ToastUtil.show(this, R.string.sns_network_error);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!AppContext.getInstance().isEmuiStyle())
        {
            getMenuInflater().inflate(R.menu.sns_action_bar_confirm_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // findItem returns null when the menu was not inflated, so the visibility update is
        // skipped.
        MenuItem confirmItem = menu.findItem(R.id.sns_menu_ab_confirm);
        if (confirmItem != null)
        {
            confirmItem.setVisible(confirmMenuVisible);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // Home behaves like goBack, including the SDK reply; the menu confirm item runs the same
        // onConfirm as the action bar button.
        if (itemId == android.R.id.home)
        {
            goBack();
        }
        else if (itemId == R.id.sns_menu_ab_confirm)
        {
            onConfirm();
        }
        return super.onOptionsItemSelected(item);
    }

    final void showSentToast()
    {
        // The sent toast is shown only while the account status is active.
        if (!AccountStatus.getInstance().isActive())
        {
            return;
        }

        ToastUtil.show(this, R.string.sns_message_sent_toast);
    }


}
