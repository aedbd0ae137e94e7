/*
 * Hosts the two-page home screen: a conversation list and a friend list, shown both as action bar
 * tabs and as ViewPager pages at the same index. onCreate checks the session and the account
 * first. It may then hand off to the contact-match screen; otherwise it starts the AccountLogin
 * flow, whose startLoginFlow builds the views and starts IMCoreService. Match-result and
 * unread-count callbacks become messages for handler, and a local broadcast receiver is registered
 * when the views are built and removed in onDestroy. Runtime permission requests use codes 1
 * (storage), 2 (QR scanning) and 3 (contacts); codes 2 and 3 have follow-up work in
 * onRequestPermissionsResult.
 */
package com.huawei.sns.ui;

import android.Manifest;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountLoadListener;
import com.huawei.sns.logic.account.AccountLogin;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.account.AccountStateListener;
import com.huawei.sns.logic.account.AccountStatusListener;
import com.huawei.sns.logic.contacts.ContactsHelper;
import com.huawei.sns.logic.nickname.NicknameManager;
import com.huawei.sns.logic.manager.MessageManager;
import com.huawei.sns.server.im.IMCoreService;
import com.huawei.sns.server.im.ImSessionTracker;
import com.huawei.sns.server.im.login.ImLoginClient;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.ui.chat.assistant.AssistantChatActivity;
import com.huawei.sns.ui.common.SNSBaseFragmentActivity;
import com.huawei.sns.ui.contact.ContactMatchActivity;
import com.huawei.sns.ui.conversation.ConversationFragment;
import com.huawei.sns.ui.group.GroupActivity;
import com.huawei.sns.ui.permissions.PermissionChecker;
import com.huawei.sns.ui.tab.TabEventListener;
import com.huawei.sns.ui.tab.TabTouchListener;
import com.huawei.sns.ui.user.AddFriendActivity;
import com.huawei.sns.ui.user.FriendListFragment;
import com.huawei.sns.ui.widget.LoadingDialog;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.DeviceUtil;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.EmuiVersionUtil;
import com.huawei.sns.util.SdkVersionUtil;
import com.huawei.sns.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the tab, account and tab-event listener interfaces itself, so the same instance is
 * registered with AccountLogin, with every ActionBar tab and with each TabTouchListener.
 */
public class HomeActivity extends SNSBaseFragmentActivity
        implements ActionBar.TabListener, AccountStateListener, AccountLoadListener,
        AccountStatusListener, TabEventListener, HomeActivityRef
{
    /**
     * Page index matches tabType and currentTab: 0 is the conversation list and 1 the friend list,
     * in the order initTabPager adds them; null until initViews runs.
     */
    private ViewPager tabPager;
    private final TabPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    ActionBar actionBar;
    /**
     * Set when the intent action is one of the two sdk view actions; makes Back finish this
     * activity in onKeyDown.
     */
    private boolean launchedFromExternal = false;
    /**
     * Page to open first, 0 by default; filled by parseIntent and forwarded to the contact match
     * screen.
     */
    private int tabType = 0;
    /**
     * Receives every message code sent through postEmptyMessage and onUnreadCountChanged, and is
     * also handed to NicknameManager and MessageManager.
     */
    Handler handler = new HomeHandler(this);
    /**
     * Holds the FriendListFragment created in initViews; refreshContent and onNewIntent cast it
     * back to that type.
     */
    private Fragment currentFragment;
    /**
     * Kept from onCreateOptionsMenu so updateGroupChatMenu can toggle the group chat item; null
     * before the menu is created.
     */
    private Menu optionsMenu;
    private static final String logTag = HomeActivity.class.getSimpleName();
    /**
     * Created lazily by getLoadingDialog and reset to null on dismiss, so each show after a
     * dismiss builds a new dialog.
     */
    private LoadingDialog loadingDialog;
    private TabAdapter tabAdapter;
    private BroadcastReceiver unreadReceiver;
    /**
     * Stays null when onCreate finishes early or hands off to the contact match screen, which is
     * why restartLogin checks it.
     */
    private AccountLogin loginManager = null;
    private String accountName;
    /**
     * Unread-mark icons of the tab selected at start and of the other tab, set by initTabs and
     * null until then; the visibility setters skip null.
     */
    private View currentTabIcon = null;
    private View otherTabIcon = null;
    /**
     * Page index recorded by initViews and read by switchTab to decide whether the pager must
     * move.
     */
    int currentTab = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both the session check and the account check end the activity before any view or login
        // work is done.
        if (!ImSessionTracker.getInstance().isAvailable(HomeActivity.this))
        {
            finish();
            return;
        }
       if (AccountManager.getInstance().shouldFinish(HomeActivity.this, getIntent()))
        {
            finish();
            return;
        }
        // parseIntent must run before the contact match hand-off so that the chosen tabType is
        // forwarded.
        parseIntent();
        if (!StringUtil.isEmpty(accountName))
        {
            NicknameManager.getInstance().setAccountName(handler,
                accountName);
        }
        // Until the user has either agreed to or ignored the phone digest upload, the contact
        // match screen opens first and this activity finishes. tabType is passed under the same
        // extra key that parseIntent reads.
        if (!isUploadPhoneDigestAgreed() && !isUploadPhoneDigestIgnored())
        {
            Intent intent = new Intent(HomeActivity.this, ContactMatchActivity.class);
            intent.putExtra("keyOpenContactMatchFromWhere", "openContactMatchFromFirstOpen");
            intent.putExtra("keyHomeTableType", tabType);
            startActivity(intent);
            finish();
        }
        else
        {
            loginManager = new AccountLogin(this);
            // With a status check, login waits for the AccountStatusListener callbacks; otherwise
            // the login flow starts now.
            if (loginManager.needsStatusCheck())
            {
               loginManager.setStatusListener((AccountStatusListener)this);
               loginManager.checkStatus();
            }
            else
            {
                startLoginFlow();
            }
        }
        // On Marshmallow and later, contacts are read only once both contact permissions are
        // granted; denied ones are requested with code 3. Earlier releases grant permissions at
        // install time, so contacts are read directly.
        if (SdkVersionUtil.isMarshmallowOrLater())
        {
            List<String> permissionsNeedRequest = PermissionChecker.getDeniedPermissions(HomeActivity.this,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CONTACTS);
            if (permissionsNeedRequest == null || permissionsNeedRequest.size() == 0)
            {
                ContactsHelper.getInstance().readContacts(HomeActivity.this);
            }
            else
            {
                String[] permissionsToRequest = new String[permissionsNeedRequest.size()];
                permissionsToRequest = permissionsNeedRequest.toArray(permissionsToRequest);
                requestPermissions(permissionsToRequest, 3);
            }
        }
        else
        {
            ContactsHelper.getInstance().readContacts(HomeActivity.this);
        }
    }

    /**
     * Starts a login only when not already logged in, titling the action bar as the user tab
     * meanwhile; views and services are started either way, without waiting for the login result.
     */
    final void startLoginFlow()
    {
        if (!loginManager.isLoggedIn())
        {
            ActionBar bar = getActionBar();
            if (null != bar)
            {
                bar.setTitle(R.string.sns_tab_user);
            }
            loginManager.setStateListener((AccountStateListener) this);
            loginManager.login();
        }
        startServices();
    }

    /**
     * Clears any loading dialog, then asks AccountLogin to reload with this activity as load
     * listener; does nothing more when loginManager was never created.
     */
    final void restartLogin()
    {
        dismissLoadingDialog();
        if (loginManager != null)
        {
            loginManager.setLoadListener((AccountLoadListener)this);
            loginManager.reload();
        }
    }

    /**
     * Builds the views first, then asks for storage permissions under code 1 and starts
     * IMCoreService with an action string made from the number 4096.
     */
    private void startServices()
    {
        initViews();
        requestPermissionsFor(1);
        Intent serviceIntent = new Intent(String.valueOf(4096));
        serviceIntent.setClass(this, IMCoreService.class);
        startService(serviceIntent);
    }
    
    /**
     * Code 2 (QR scanning) asks for storage plus camera and flashlight; any other code asks for
     * storage only. When nothing is left to request, code 2 opens the scanner at once; otherwise
     * the scanner waits for onRequestPermissionsResult. Example: before Marshmallow
     * checkPermissions returns null, so code 2 goes straight to openQrScanner.
     */
    private void requestPermissionsFor(int permissionCode)
    {
        final String[] originalPermissions;
        if (permissionCode == 2)
        {
            originalPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT};
        }
        else
        {
            originalPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        
        List<String> permissionsNeedRequest = checkPermissions(originalPermissions, permissionCode);
        if (permissionsNeedRequest != null && permissionsNeedRequest.size() > 0)
        {
            String[] permissionsToRequest = new String[permissionsNeedRequest.size()];
            permissionsToRequest = permissionsNeedRequest.toArray(permissionsToRequest);
            requestPermissions(permissionsToRequest, permissionCode);
        }
        else if (permissionCode == 2)
        {
            openQrScanner();
        }
    }

    /**
     * The action sets a default tab and the launched-from-outside flag; a keyHomeTableType extra
     * then overrides only the tab. Example: FRIEND_VIEW with the extra set to 0 opens page 0, and
     * Back still finishes the activity.
     */
    private void parseIntent()
    {
        Intent intent = getIntent();
        if (null != intent)
        {
            // open from other activity
            if ("com.huawei.sns.sdk.FRIEND_VIEW".equals(intent.getAction()))
            {
                tabType = 1;
                launchedFromExternal = true;
            }
            else if ("com.huawei.sns.sdk.MSG_VIEW".equals(intent.getAction()))
            {
                tabType = 0;
                launchedFromExternal = true;
            }
            else if ("com.huawei.sns.action.FRIEND_HOME".equals(intent.getAction()))
            {
                tabType = 1;
            }
            // A failure reading the extra is logged, and the action-based value is kept.
            try
            {
                tabType = intent.getIntExtra("keyHomeTableType", tabType);
            }
            catch (Exception e)
            {
                LogUtil.warn(logTag, "get tabType from intent Exception", false);
            }
        }
    }
	
    /**
     * Opens the assistant chat, passing the id as the long extra userId.
     */
    private void openAssistantChat(final long userId)
    {
        Intent intent = new Intent(HomeActivity.this, AssistantChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // When the activity was opened by an external action or the device is offline, Back
        // finishes it outright and the key is consumed; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && (launchedFromExternal || DeviceUtil.isOffline()))
        {
            finish();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.sns_action_bar_friendlist_menu, menu);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Scanning goes through the permission check with code 2 rather than opening the scanner
        // directly.
        if (item.getItemId() == R.id.menu_sweep)
        {
            requestPermissionsFor(2);
        }
        else if (item.getItemId() == R.id.menu_add_friend)
        {
            Intent intent = new Intent();
            intent.setClass(this, AddFriendActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.menu_group_chat)
        {
            startActivity(new Intent(this, GroupActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private void openQrScanner()
    {
        Intent openQrScannerIntent = new Intent();
        openQrScannerIntent.setAction("com.huawei.sns.action.SCAN_QRCODE");
        startActivity(openQrScannerIntent);
    }

    private LoadingDialog getLoadingDialog()
    {
        if (null == loadingDialog)
        {
            loadingDialog = new LoadingDialog(this, "",
                getString(R.string.sns_loading), false);
        }
        return loadingDialog;
    }

    /**
     * Dismisses the dialog and drops it; the offline toast appears only when a dialog existed, so
     * calling this with no dialog is silent.
     */
    final void dismissLoadingDialog()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
            if (DeviceUtil.isOffline())
            {
                ToastUtil.show(this,
                    R.string.sns_im_online_failed);
            }
        }
    }
    final void showLoadingDialog()
    {
        getLoadingDialog().show();
    }

    /**
     * Order matters: the layout must be set before initTabPager looks up the pager, and the pager
     * must exist before initTabs, because adding the first tab calls onTabSelected, which moves
     * the pager.
     */
    private void initViews()
    {
        setContentView(R.layout.sns_home_activity);
        registerUnreadReceiver();
        MessageManager.getInstance().setHandler(handler);
        // Must exist before initTabPager adds it as the pager's second page, after the conversations.
        currentFragment = FriendListFragment.newInstance();
        initActionBar();
        initTabPager();
        // The first tab added (Messages) is the one selected, so its icon is currentTabIcon, the
        // unread mark, also when another tab was current in an earlier home screen.
        TabManager.getInstance().setCurrentIndex(0);
        initTabs();
        // The pager moves to the requested page only after the tabs exist, overriding the page set
        // when the first tab was added.
        tabPager.setCurrentItem(tabType);
        currentTab = tabType;
    }

    /**
     * Listens on the local broadcast manager for the unread-count action and the login status
     * action; stays registered until onDestroy.
     */
    private void registerUnreadReceiver()
    {
        unreadReceiver = new UnreadReceiver(this);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("com.huawei.android.sns.notify.unread.number");
        filter.addAction("login_manager_status");
        manager.registerReceiver(unreadReceiver, filter);
    }

    private void unregisterUnreadReceiver()
    {
        // Null when initViews never ran, such as after an early finish in onCreate; a failed
        // unregister is only logged.
        if (unreadReceiver != null)
        {
            try
            {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
                manager.unregisterReceiver(unreadReceiver);
            }
            catch (Exception e)
            {
                LogUtil.error(logTag, "unRegisterBroadcast()", e, false);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        unregisterUnreadReceiver();
        super.onDestroy();
    }

    /**
     * Returns the denied subset on Marshmallow and later, and null on earlier releases or for an
     * empty array; callers treat null as nothing to request.
     */
    private List<String> checkPermissions(String[] originalPermissions, int permissionCode)
    {
        List<String> permissionsNeedRequest = null;
        if (SdkVersionUtil.isMarshmallowOrLater() && null != originalPermissions && originalPermissions.length > 0)
        {
            permissionsNeedRequest = PermissionChecker.getDeniedPermissions(this, originalPermissions);
        }
        return permissionsNeedRequest;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Code 2 opens the scanner only if every requested permission was granted; code 3 comes
        // from onCreate's contacts request.
        if (requestCode == 2)
        {
            if (null != grantResults && grantResults.length > 0
                    && PermissionChecker.isAllGranted(grantResults))
            {
                openQrScanner();
            }
        }
        else if (requestCode == 3)
        {
            ContactsHelper.getInstance().readContacts(HomeActivity.this);
        }
    }

    /**
     * Both flags live in the preference store of the current user id and default to false, so a
     * user with neither flag stored is sent to contact matching.
     */
    private boolean isUploadPhoneDigestAgreed()
    {
        return UserPreferenceStore.getInstance(AccountManager.getInstance().getUserId()).getBoolean("agree_upload_phone_digest", false);
    }
    
    private boolean isUploadPhoneDigestIgnored()
    {
       return UserPreferenceStore.getInstance(AccountManager.getInstance().getUserId()).getBoolean("ignored_upload_phone_digest", false);
    }
    
    /**
     * With no action bar the field stays null, and initTabs then adds no tabs.
     */
    private void initActionBar(){
        actionBar = getActionBar();
        if (actionBar == null)
        {
            return;
        }
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }
    /**
     * The order of the adapter's pages fixes the tab numbering: conversations at 0, friend list at
     * 1.
     */
    private void initTabPager()
    {
        tabPager = (ViewPager)findViewById(R.id.tab_pager);
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new ConversationFragment());
        fragments.add(currentFragment);
        tabAdapter = new TabAdapter(getSupportFragmentManager(), fragments);
        tabPager.setAdapter(tabAdapter);
        tabPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Builds one custom tab view for each adapter page that has TabInfo, using the EMUI 4 layout
     * when that applies, and records each tab's unread icon for the visibility setters.
     */
    private void initTabs()
    {
        int resId = R.layout.sns_tab_view;
        final Context context = getApplicationContext();
        if (EmuiVersionUtil.isEmui4())
        {
            resId = R.layout.sns_tab_view_emui4;
        }
        for (int i=0;i<tabAdapter.getCount();++i)
        {
            TabInfo tabInfo = TabManager.getInstance().getTabInfo(i);
            if(null != tabInfo)
            {
                if (null == actionBar)
                {
                    return;
                }

                ActionBar.Tab tab = actionBar.newTab();
                LinearLayout container = new LinearLayout(context);
                View customTab = LayoutInflater.from(context).inflate(resId, container, false);
                View iconView = customTab.findViewById(R.id.action_bar_icon);
                // Compared against the index set to 0 in initViews, so with two pages tab 0's icon
                // becomes currentTabIcon and tab 1's becomes otherTabIcon.
                if (i == TabManager.getInstance().getCurrentIndex())
                {
                    currentTabIcon = iconView;
                }
                else
                {
                    otherTabIcon = iconView;
                }
                TextView title = (TextView)customTab.findViewById(R.id.action_bar_title);
                title.setText(tabInfo.getTitle());
                tab.setCustomView(customTab);
                tab.setTabListener(this);
                actionBar.addTab(tab);
                customTab.setOnTouchListener(new TabTouchListener(context, this, i));
            }
        }
    }
    
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        // Keeps TabManager's index and the pager page equal to the selected tab's position.
        TabManager.getInstance().setCurrentIndex(tab.getPosition());
        tabPager.setCurrentItem(tab.getPosition());
    }
    
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        
    }
    
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        
    }
    
    /**
     * Group chat is enabled only while online; nothing changes before the options menu exists.
     */
    private void updateGroupChatMenu()
    {
        if (DeviceUtil.isOffline())
        {
            if (optionsMenu != null)
            {
                optionsMenu.findItem(R.id.menu_group_chat).setEnabled(false);
            }
        }
        else
        {
            if (optionsMenu != null)
            {
                optionsMenu.findItem(R.id.menu_group_chat).setEnabled(true);
            }
        }
    }

    /**
     * currentFragment is null before initViews, and then only the menu is updated.
     */
    public void refreshContent()
    {
        updateGroupChatMenu();
        
        FriendListFragment friendListFragment = (FriendListFragment)currentFragment;
        if (null != friendListFragment)
        {
            friendListFragment.refresh();
        }
    }
    
    /**
     * Shows the loading dialog before reconnecting; dismissLoadingDialog is what hides it again
     * and shows a toast if the device is still offline.
     */
    public void reconnect(View view)
    {
        showLoadingDialog();
        ImLoginClient.getInstance(this).reconnect();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        final AccountManager accountManager = AccountManager.getInstance();
        // Tells AccountManager about the resume, then updates the group chat item for the current
        // network state.
        accountManager.onActivityResumed(this);
        updateGroupChatMenu();
    }
    
    public void hideKeyboard()
    {
        // Checks both the focused view and its window token, since nothing may hold focus or the
        // view may not be attached.
        if (null != getCurrentFocus() && null != getCurrentFocus().getWindowToken())
        {
            //关闭软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Only these two extras are read; getIntent is not updated here, so a new action or
        // keyHomeTableType has no effect.
        if (intent.hasExtra("refresh_searchView"))
        {
            FriendListFragment friendListFragment = (FriendListFragment) currentFragment;
            if (null != friendListFragment)
            {
                friendListFragment.needRefreshSearchView = true;
            }
        }
        if (intent.hasExtra("messageTab"))
        {
            // The pager is null if the views were never built.
            if (null != tabPager)
            {
                tabPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onMatchNotConnected()
    {
        // Each match outcome becomes a distinct empty message, so the result is handled through
        // handler rather than inside the caller.
        postEmptyMessage(289);
    }

    @Override
    public void onMatchAllIgnored()
    {
        postEmptyMessage(291);
    }

    @Override
    public void onMatchFailed()
    {
        postEmptyMessage(292);
    }

    @Override
    public void onMatchSuccess()
    {
        postEmptyMessage(293);
    }

    @Override
    public void onMatchRateLimited()
    {
        postEmptyMessage(294);
    }
    
    final void postEmptyMessage(int what)
    {
        // Skips sending when handler is null.
        if (null != handler)
        {
            handler.sendEmptyMessage(what);
        }
    }
    
    /**
     * Any value other than 1 means the conversation page, and the pager moves only when currentTab
     * holds the other page. Example: newTab 1 with currentTab 0 shows page 1, while newTab 1 with
     * currentTab 1 does nothing.
     */
    private void switchTab(int newTab){
        if(newTab == 1)
        {
            if(currentTab == 0)
            {
                tabPager.setCurrentItem(1);
            }
        }
        else
        {
            if(currentTab == 1)
            {
                tabPager.setCurrentItem(0);
            }
        }
    }
    
    @Override
    public void onTabTouched(int status)
    {
    }
    
    @Override
    public void onTabSwitch(int state)
    {
        switchTab(state);
    }

    /**
     * Shows the icon for a positive count and removes it from layout for zero or less; a call
     * before initTabs does nothing.
     */
    final void setOtherTabIconVisible(int count)
    {
        if (otherTabIcon != null)
        {
            if (count > 0)
            {
                otherTabIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                otherTabIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule as setOtherTabIconVisible, applied to the icon of tab 0.
     */
    final void setCurrentTabIconVisible(int count)
    {
        if (currentTabIcon != null)
        {
            if (count > 0)
            {
                currentTabIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                currentTabIcon.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onUnreadCountChanged(int count)
    {
        // The count travels boxed as the obj of message 304 on handler.
        handler.sendMessage(handler.obtainMessage(304, Integer.valueOf(count)));
    }

}
