/*
 * Hosts the group list fragment and builds an options menu for the group reported to it. onCreate
 * checks login, queues GroupInfoCallback and GroupErrorCallback on TaskExecutor, reads flags from
 * the intent, asks MessageLoader to load, and adds GroupListFragment. onGroupChanged, from
 * GroupChangeListener, stores the group, works out ownership and marks the menu ready, so
 * onPrepareOptionsMenu rebuilds the items. Menu actions open the group chat, the gallery or
 * location-sharing apps with the group id, or confirm quitting, which sends GroupInfoRequest built
 * with GroupHandler.
 */
package com.huawei.sns.ui.group;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.message.MessageLoader;
import com.huawei.sns.logic.request.group.GroupInfoRequest;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.common.SNSBaseFragmentActivity;
import com.huawei.sns.ui.contact.ContactFragment;
import com.huawei.sns.ui.widget.LoadingDialog;
import com.huawei.sns.util.DeviceUtil;
import com.huawei.sns.util.DialogUtil;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.task.TaskExecutor;

public class GroupActivity extends SNSBaseFragmentActivity implements GroupChangeListener, NormalGroupActivity {
    public static final String TAG = GroupActivity.class.getSimpleName();

    private GroupListFragment groupFragment = null;

    /**
     * Package-visible flags read when the menu is prepared; both start false, which hides the
     * gallery and location items until they are set.
     */
    boolean showGalleryItem = false;

    boolean showLocationItem = false;

    private Group group = null;

    /**
     * Set in onGroupChanged; chooses dismiss or exit wording and whether quitGroup shows a
     * progress dialog.
     */
    boolean isOwner = false;

    private boolean openFromNotification = false;

    private ContactFragment contactListener;

    Handler handler = new GroupHandler(this);

    /**
     * Stays false until a non-null group arrives, keeping the menu empty, so no item that reads
     * group can be chosen before group is set.
     */
    private boolean menuReady = false;

    private boolean fromFamilyGroup = false;

    private LoadingDialog progressDialog = null;

    final void sendQuitGroupBroadcast() {
        // The package is set and LocalBroadcastManager sends it, so only receivers registered in
        // this process get QUIT_GROUP_ACTION.
        Intent quitIntent = new Intent("QUIT_GROUP_ACTION");
        quitIntent.setPackage(AppContext.getInstance().packageName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(quitIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finish and return before setContentView when login is required, so none of the setup
        // below runs.
        if (AccountManager.getInstance().isLoginRequired(this, getIntent())) {
            finish();
            return;
        }
        setContentView(R.layout.sns_group_list_activity);
        // Only queues GroupInfoCallback on TaskExecutor; its result is not awaited here.
        checkShareApps();
        parseIntent(getIntent());
        requestGroupList();
        showGroupFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        // Parses first so the flags are current before GroupListFragment handles the new intent.
        forwardIntent(intent);
    }

    private void forwardIntent(Intent intent) {
        if (intent != null) {
            // groupFragment is set by showGroupFragment during onCreate.
            groupFragment.handleIntent(intent);
        }
    }

    public void setContactListener(ContactFragment contactListener) {
        this.contactListener = contactListener;
    }

    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // Only changed when the extra is present, so a later intent without it keeps the
            // earlier value.
            if (intent.hasExtra("activity_open_from_notification_flag")) {
                openFromNotification = intent.getBooleanExtra("activity_open_from_notification_flag", false);
            }

            // Either the family-group action or a caller-info extra sets fromFamilyGroup; nothing
            // here sets it back to false.
            if ("com.huawei.sns.sdk.FAMILY_GROUP_DETAIL_VIEW".equals(intent.getAction())) {
                fromFamilyGroup = true;
            }
            else {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    if (extras.containsKey("sns_sdk_key_caller_info")) {
                        fromFamilyGroup = true;
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception while reading the intent is logged and parsing stops, leaving the
            // remaining flags as they were.
            LogUtil.error(TAG, e.getMessage(), e, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isSdkCaller()) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestGroupList() {
        new MessageLoader(null).load(0, this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every prepare, so changes to the flags show after
        // invalidateMenu.
        menu.clear();
        if (!menuReady) {
            return super.onPrepareOptionsMenu(menu);
        }

        if (isSdkCaller()) {
            getMenuInflater().inflate(R.menu.sns_action_bar_group_menu_sdk, menu);
        }
        else {
            getMenuInflater().inflate(R.menu.sns_action_bar_group_menu, menu);
        }

        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            int id = item.getItemId();
            if (id == R.id.menu_group_chat) {
                item.setVisible(true);
                // The chat item is always visible but disabled while DeviceUtil.isRestricted()
                // returns true.
                if (DeviceUtil.isRestricted()) {
                    item.setEnabled(false);
                }
                else {
                    item.setEnabled(true);
                }
            }
            else if (id == R.id.menu_group_gallery) {
                item.setVisible(showGalleryItem);
            }
            else if (id == R.id.menu_group_location) {
                item.setVisible(showLocationItem);
            }
            else if (id == R.id.menu_group_exit) {
                // Owners see the dismiss title and others the exit title; confirmQuitGroup and
                // showQuitResult use the same split.
                if (isOwner) {
                    item.setTitle(R.string.sns_menu_group_dismiss);
                }
                else {
                    item.setTitle(R.string.sns_menu_grp_exit);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    private void checkShareApps() {
        TaskExecutor.getInstance().execute(new GroupInfoCallback(this), new GroupErrorCallback(this));
    }

    final boolean isLocationAppInstalled() {
        boolean ret = false;
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                // Throws NameNotFoundException when the package is absent, so ret becomes true
                // only if this call returns.
                packageManager.getApplicationInfo("com.huawei.locationsharing", 0);
                ret = true;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            LogUtil.info("location sharing is not exist.", false);
        }
        catch (NullPointerException e) {
            LogUtil.debug("isLocationAppExist NullPointerException.", false);
        }
        return ret;
    }

    final boolean isGallerySupportFamilyShare() {
        Cursor cursor = null;
        try {
            boolean ret = false;
            ContentResolver cr = getContentResolver();
            Uri uri = Uri.parse("content://com.huawei.gallery3d.photoshare.provider/is_support_family_share");
            // A missing provider can give a null cursor, which skips the loop and returns false.
            cursor = cr.query(uri, null, null, null, null);
            if (cursor == null) {
                LogUtil.debug("isGallerySupportFamilyShare cursor is null.", false);
            }
            while (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex("is_support_family_share");
                if (index != -1) {
                    // Any value containing true counts; a null string throws NullPointerException,
                    // caught below, so the result is false.
                    ret = cursor.getString(index).contains("true");
                    if (ret) {
                        return true;
                    }
                }
            }
            return false;
        }
        catch (SQLException e) {
            LogUtil.debug("isGallerySupportFamilyShare SQLException.", false);
        }
        catch (IllegalArgumentException e) {
            LogUtil.debug("isGallerySupportFamilyShare IllegalArgumentException.", false);
        }
        catch (NullPointerException e) {
            LogUtil.debug("isGallerySupportFamilyShare NullPointerException.", false);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_group_chat) {
            openChat();
        }
        else if (itemId == R.id.menu_group_gallery) {
            openGalleryShare();
        }
        else if (itemId == R.id.menu_group_location) {
            openLocationShare();
        }
        else if (itemId == R.id.menu_group_exit) {
            confirmQuitGroup();
        }
        else if (itemId == R.id.menu_group_complete) {
            if (isSdkCaller()) {
                finishActivity();
            }
            else {
                finish();
            }
        }
        // Every branch still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    private void openChat() {
        Intent intent = new Intent();
        intent.setClass(this, GroupChatActivity.class);
        // group is non-null here: items are only inflated while menuReady is true, and
        // onGroupChanged sets that only for a non-null group.
        intent.putExtra("groupId", group.groupId);
        startActivity(intent);
    }

    private void openGalleryShare() {
        long userId = AccountManager.getInstance().getUserId();
        try {
            Intent shareGalleryIntent = new Intent();
            shareGalleryIntent.setAction("com.huawei.android.intent.action.GET_FAMILY_PHOTOS");
            shareGalleryIntent.setPackage("com.android.gallery3d");
            Bundle bundle = new Bundle();
            // Both ids travel as strings in the bundle.
            bundle.putString("familyID", String.valueOf(group.groupId));
            bundle.putString("userID", String.valueOf(userId));
            bundle.putString("groupName", group.groupName);
            shareGalleryIntent.addFlags(67108864);
            shareGalleryIntent.putExtras(bundle);
            startActivity(shareGalleryIntent);
        }
        catch (ActivityNotFoundException e) {
            LogUtil.debug("openGalleryShareApp exception.", false);
        }
    }

    private void openLocationShare() {
        try {
            Intent shareLocationIntent = new Intent();
            shareLocationIntent.setAction("android.intent.action.MAIN");
            shareLocationIntent.addCategory("com.huawei.category.locationsharing");
            shareLocationIntent.setPackage("com.huawei.locationsharing");
            Bundle bundle = new Bundle();
            bundle.putString("groupId", String.valueOf(group.groupId));
            shareLocationIntent.putExtras(bundle);
            startActivity(shareLocationIntent);
        }
        catch (ActivityNotFoundException e) {
            // A missing location app is only logged; nothing is shown to the user.
            LogUtil.debug("openLocationShareApp exception.", false);
        }
    }

    private void confirmQuitGroup() {
        StringBuffer info = new StringBuffer();
        String quitInfo;
        int confirmRes;
        if (isOwner) {
            info.append(getString(R.string.sns_menu_group_dismiss));
            quitInfo = getString(R.string.sns_confirm_dismiss_group);
            confirmRes = R.string.sns_next_button;
        }
        else {
            info.append(getString(R.string.sns_menu_grp_exit));
            quitInfo = getString(R.string.sns_confirm_quit_group);
            confirmRes = R.string.sns_btn_quit;
        }
        // The group-name line follows the action title, as sns_alert_group_name filled with the
        // group's name.
        info.append(getString(R.string.sns_alert_group_name, group.groupName));
        DialogUtil.showConfirm(this, info.toString(), quitInfo, R.string.sns_cancel, confirmRes, new QuitDialogListener(this));
    }

    final void onGroupUpdated() {
    }

    final void showQuitResult() {
        if (isOwner) {
            ToastUtil.show(this, R.string.sns_group_dismiss_succeed);
        }
        else {
            ToastUtil.show(this, R.string.sns_grp_quit_succeed);
        }
    }

    private boolean isSdkCaller() {
        return false;
    }

    final void showNetworkError() {
        LogUtil.warn(TAG, "showNetworkErrorToast", false);
    }

    final void handleQuitError(int errCode) {
        // 1008 and 1010 are handled like a successful quit, with the result toast and closing;
        // other codes show the server-failure toast and keep the screen open.
        if (errCode == 1008 || errCode == 1010) {
            showQuitResult();
            finishAfterQuit();
            return;
        }
        ToastUtil.show(this, R.string.sns_server_failed);
    }

    final void finishAfterQuit() {
        if (isSdkCaller()) {
            finishActivity();
        }
        else {
            finish();
        }
    }

    private void finishActivity() {
        finish();
    }

    final void quitGroup() {
        // Owners get no progress dialog here.
        if (!isOwner) {
            showProgress();
        }
        if (group != null) {
            // Sends the current group with isOwner; nothing is sent while no group has been
            // reported.
            new GroupInfoRequest(handler).send(this, group, isOwner);
        }
    }

    private void setMenuReady(boolean ready) {
        menuReady = ready;
        // Invalidating the options panel makes Android call onPrepareOptionsMenu again.
        invalidateMenu();
    }

    final void invalidateMenu() {
        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    private void showGroupFragment() {
        groupFragment = new GroupListFragment();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // commit only schedules the transaction, so the fragment is not yet attached when onCreate
        // returns.
        ft.replace(R.id.sns_layout_grouplist_container, groupFragment, "groupFragment");
        ft.commit();
    }

    @Override
    public void onGroupChanged(Group group) {
        this.group = group;
        if (group != null) {
            // For example, user id 42 becomes "42" and matches only a groupOwner of exactly "42".
            isOwner = String.valueOf(AccountManager.getInstance().getUserId()).equals(group.groupOwner);
            setMenuReady(true);
        }
        else {
            // A null group empties the menu again.
            setMenuReady(false);
        }
    }

    final void dismissProgress() {
        // Dismissed but kept, so showProgress shows the same dialog next time.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, null, getString(R.string.sns_waiting), true);
        }
        progressDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != contactListener) {
            // Permission results go only to a ContactFragment registered through
            // setContactListener.
            contactListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (openFromNotification) {
            // When opened from a notification, HomeActivity is started with messageTab and
            // FLAG_ACTIVITY_CLEAR_TOP before super finishes this activity.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("messageTab", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
