/*
 * Builds and keeps up to date the settings home screen, a ListView of AccessoryItem rows in which
 * type-0 rows carry a section header and type-1 rows carry a numeric id, title, summary, icon and
 * button text. onCreate fills the shared list through the static addItems, and showItems binds it
 * to an adapter and registers two broadcast receivers, which onDestroy unregisters. Static helpers
 * each start another screen from a given BaseActivity, several for a result with request codes 0,
 * 1, 6 or 12. onActivityResult maps each of those codes back to a refresh of one row, which is
 * found by id, refilled in place and then redrawn through notifyDataSetChanged. onResume adds the
 * device row if a device was selected since the list was built, recomputes the new-version tip and
 * refreshes the id-12 row.
 */
package com.huawei.bone.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.accessory.AccessoryAdapter;
import com.huawei.bone.accessory.AccessoryItem;
import com.huawei.bone.feedback.FeedbackLauncher;
import com.huawei.bone.sync.LastSyncUtil;
import com.huawei.bone.jawboneup.HwUpActivity;
import com.huawei.bone.jawboneup.JawboneUpHelper;
import com.huawei.bone.provider.DeviceInfo;
import com.huawei.bone.provider.DeviceInfoHelper;
import com.huawei.bone.ui.login.LoginActivity;
import com.huawei.bone.ui.login.LogoutActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseActivity;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.AlertDialogBuilder;

import java.util.ArrayList;

public class SettingMainActivity extends BaseTitleActivity {
    /**
     * Opened in whatever app handles an ACTION_VIEW intent for it, by openFanForum.
     */
    private static final String forumUrl = "http://community.example/forum.php?mobile=2&mod=forumdisplay&fid=339";
    /**
     * Set to this activity in onCreate; every instance method and onDestroy read it, so none of
     * them may run before onCreate.
     */
    Context mContext = null;
    ListView mListView;
    /**
     * Backing list shared with mAdapter: rows are edited in place or inserted here, and the screen
     * only redraws after notifyDataSetChanged.
     */
    ArrayList<AccessoryItem> mListAccessoryt = new ArrayList<AccessoryItem>();
    /**
     * Created in showItems and null before that; updateJawboneUpItem checks it, while
     * updateCloudSyncItem and updateDeviceItem assume it is set.
     */
    private AccessoryAdapter mAdapter = null;
    /**
     * Whether a device was selected when the list was built; onResume compares it with the stored
     * value so the device row is added once.
     */
    boolean mIsSelectDevice = false;

    /**
     * Holds this activity; set on the ListView in showItems.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Registered in showItems for the version-check result and login-expiry actions, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver versionReceiver = new VersionReceiver(this);

    private BroadcastReceiver localeReceiver = new LocaleChangedReceiver(this);

    /**
     * Linear scan that returns the first row whose id matches, or null when none does; a later row
     * with a duplicate id is never returned.
     */
    private AccessoryItem findItemById(int id) {
        AccessoryItem t1 = null;
        int nCount = mListAccessoryt.size();
        for (int i = 0; i < nCount; i++) {
            t1 = mListAccessoryt.get(i);
            if (id == t1.id) {
                return t1;
            }
        }
        return null;
    }

    /**
     * Request code 6 is shared with the sign-out screen, so returning from either one refreshes
     * the id-6 row in onActivityResult.
     */
    static void startLoginActivity(BaseActivity activity) {
        Log.d("SettingMainActivity", "startLoginActivity()");
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 6);
    }

    /**
     * A null item, such as fillDeviceItem returns for device type 100, is logged and skipped, so
     * the list never holds null.
     */
    private void insertItem(int index, AccessoryItem item) {
        if (item != null) {
            mListAccessoryt.add(index, item);
        } else {
            Log.e("SettingMainActivity", "addAccessoryt()  == null");
        }
    }

    /**
     * Static, appending form of insertItem; a null item, for example the community row when its
     * condition fails, leaves the list unchanged.
     */
    private static void addItem(ArrayList<AccessoryItem> mListAccessoryt, AccessoryItem item) {
        if (item != null) {
            mListAccessoryt.add(item);
        } else {
            Log.e("SettingMainActivity", "addAccessoryt()  == null");
        }
    }

    void showRedPoint(boolean show) {
        Log.d("SettingMainActivity", "showRedPoint: show = " + show);
        AccessoryItem t = createAboutItem(mContext);
        if (t != null) {
            if (show) {
                Drawable redPoint = this.mContext.getResources().getDrawable(R.drawable.settings_red_point);
            }
        }
    }

    /**
     * The about row with id 5; it sets no icon, only the arrow.
     */
    private static AccessoryItem createAboutItem(Context mContext) {
        AccessoryItem t = new AccessoryItem();
        t.title = mContext.getString(R.string.settings_about);
        t.id = 5;
        t.type = 1;
        t.arrowRes = R.drawable.settings_list_direction;
        return t;
    }

    /**
     * Fills t in place from the stored device type and returns it: types 0, 1 and 99 set id 0, the
     * device name, a last-sync summary and an icon, while type 100 and any other type return null
     * and leave t untouched.
     */
    private static AccessoryItem fillDeviceItem(Context mContext, AccessoryItem t) {
        switch (BOneUtil.getSelectDeviceType(mContext)) {
        case 0:
            if (t != null) {
                // A missing or unreadable device record falls back to a new DeviceInfo whose name
                // is the default name string for this type.
                DeviceInfo devInfo = getDeviceInfo(mContext);
                if (devInfo == null) {
                    devInfo = new DeviceInfo();
                    devInfo.name = mContext.getString(R.string.talk_band_name_b1);
                }
                String lastSync = LastSyncUtil.getLastSyncTime(mContext);
                String title = devInfo.name;

                t.id = 0;
                t.type = 1;
                t.title = title;
                // Example: a last-sync time X gives the "last synced" string directly followed by
                // X; a null or empty time clears the summary.
                if (!TextUtils.isEmpty(lastSync)) {
                    t.summary = mContext.getResources().getString(R.string.last_synced) + lastSync;
                } else {
                    t.summary = null;
                }
                t.iconRes = R.drawable.settings_device_b1;
                t.arrowRes = R.drawable.settings_list_direction;
            }
            return t;
        case 1:
            if (t != null) {
                DeviceInfo devInfo = getDeviceInfo(mContext);
                if (devInfo == null) {
                    devInfo = new DeviceInfo();
                    devInfo.name = mContext.getString(R.string.talk_band_name_b2);
                }
                String lastSync = LastSyncUtil.getLastSyncTime(mContext);
                String title = devInfo.name;

                t.id = 0;
                t.type = 1;
                t.title = title;
                if (!TextUtils.isEmpty(lastSync)) {
                    t.summary = mContext.getResources().getString(R.string.last_synced) + lastSync;
                } else {
                    t.summary = null;
                }
                t.iconRes = R.drawable.settings_device_b1;
                t.arrowRes = R.drawable.settings_list_direction;
            }
            return t;
        case 99:
            if (t != null) {
                DeviceInfo devInfo = getDeviceInfo(mContext);
                if (devInfo == null) {
                    devInfo = new DeviceInfo();
                    devInfo.name = mContext.getString(R.string.color_band_name);
                }
                String lastSync = LastSyncUtil.getLastSyncTime(mContext);
                String title = devInfo.name;

                t.id = 0;
                t.type = 1;
                t.title = title;
                if (!TextUtils.isEmpty(lastSync)) {
                    t.summary = mContext.getResources().getString(R.string.last_synced) + lastSync;
                } else {
                    t.summary = null;
                }
                t.iconRes = R.drawable.settings_device_af500;
                t.arrowRes = R.drawable.settings_list_direction;
            }
            return t;
        case 100:
            Log.d("SettingMainActivity", "TYPE_NONE");
            return null;
        default:
            break;
        }
        return null;
    }

    /**
     * Refills the id-6 row in place only in a Chinese locale, otherwise the row keeps its old
     * texts; the adapter is notified either way.
     */
    final void updateCloudSyncItem() {
        AccessoryItem listItem1 = findItemById(6);
        if (listItem1 == null) {
            Log.e("SettingMainActivity", "updateItemCloudSync() listItem == null");
        } else if (listItem1 != null && BOneUtil.isChinese(mContext)) {
            fillCloudSyncItem(mContext, listItem1);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** The cloud sync (account) row: signed in it opens the account's sign-out, else the sign-in. */
    private static void fillCloudSyncItem(Context mContext, AccessoryItem listItem1) {
        {
            // Every shown field is set here, so calling this again on an existing row fully
            // overwrites its earlier state.
            boolean isCloudOpen = BOneUtil.getWebSwitch(mContext);
            Log.d("SettingMainActivity", "itemCloudSync() show, isCloudOpen = " + isCloudOpen);
            listItem1.id = 6;
            listItem1.type = 1;
            listItem1.arrowRes = R.drawable.settings_list_direction;
            listItem1.title = mContext.getString(R.string.settings_web_switch);
            if (isCloudOpen) {
                listItem1.buttonText = mContext.getString(R.string.settings_login);
            } else {
                listItem1.buttonText = mContext.getString(R.string.settings_logout);
            }
            listItem1.summary = mContext.getString(R.string.settings_cloud_summary);
        }
    }

    /**
     * Looks up the record keyed by the stored device id and returns null when that id is null or
     * empty, when the query throws (the exception is logged and swallowed) or when the query finds
     * nothing.
     */
    private static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo devInfo = null;

        String strMacAddress = BOneUtil.getDeviceIMEI(context);
        if (strMacAddress == null || strMacAddress.length() == 0) {
            Log.e("SettingMainActivity", "getDBNameTable() strMacAddress is null");
        } else {
            try {
                DeviceInfoHelper dbHelper = new DeviceInfoHelper(context);
                devInfo = dbHelper.queryDeviceInfo(strMacAddress);

            } catch (Exception e) {
                Log.e("SettingMainActivity", "getDBNameTable() Exception=" + e);
            }
            Log.d("SettingMainActivity", "getDBNameTable(" + strMacAddress + ") return with infoTable=" + devInfo);
        }
        return devInfo;
    }

    /**
     * Null when the stored device type is 100 or unknown; callers pass that to addItem or
     * insertItem, which skip it.
     */
    private static AccessoryItem createDeviceItem(Context mContext) {
        AccessoryItem t = new AccessoryItem();
        return fillDeviceItem(mContext, t);
    }

    /**
     * Refills the first row with id 0 in place, or a new item if no such row exists, then redraws.
     */
    private void updateDeviceItem() {
        AccessoryItem t1 = null;
        int nCount = mListAccessoryt.size();
        for (int i = 0; i < nCount; i++) {
            t1 = mListAccessoryt.get(i);
            if (t1.id == 0) {
                break;
            } else {
                t1 = null;
            }
        }
        if (t1 == null) {
            t1 = new AccessoryItem();
        }
        t1 = fillDeviceItem(mContext, t1);
        // The item is only inserted while the list holds fewer than two rows; with the full list
        // from addItems the in-place refill is what changes the screen.
        if (mListAccessoryt.size() < 2) {
            insertItem(0, t1);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the id-12 row's title, summary, icon and button text from the helper's login state and
     * the network state; returns null for a null item, otherwise the same item, leaving id, type
     * and arrow to the caller.
     */
    private static AccessoryItem fillJawboneUpItem(Context mContext, AccessoryItem t) {
        if (t == null) {
            return null;
        }

        JawboneUpHelper jawboneUpHelper = new JawboneUpHelper(mContext);
        // Read from a private preference file of that name; null when it was never written, which
        // leaves the connected row without a summary.
        String lastSync = jawboneUpHelper.context.getSharedPreferences("JawboneUP_LastSyncTime", 0)
                .getString("JawboneUP_LastSyncTime", null);
        String title;

        // Connected only when logged in to UP and the network is available
        if (jawboneUpHelper.isLoggedIn() && BOneUtil.isNetworkConnected(mContext)) {
            title = "UP by Jawbone";
            t.iconRes = R.drawable.settings_jawbone_up_connected;
            if (!TextUtils.isEmpty(lastSync)) {
                t.summary = mContext.getResources().getString(R.string.last_synced) + lastSync;
            } else {
                t.summary = null;
            }
            t.buttonText = mContext.getString(R.string.up_login);
        } else {
            // The disconnected state uses fixed English texts and never shows a last-sync time.
            title = "UP ANALYZES YOUR DATA";
            t.summary = "TRACK YOUR ACTIVITY WITH YOUR TALKBAND";
            t.iconRes = R.drawable.settings_jawbone_up_disconnected;

            t.buttonText = mContext.getString(R.string.up_logout);
        }

        t.title = title;

        return t;
    }

    /**
     * Runs for request code 12 and on every onResume, so the row follows login or network changes
     * made elsewhere; a missing id-12 row is only logged.
     */
    private void updateJawboneUpItem() {
        Log.d("SettingMainActivity", "updateItemJawboneUP() enter");
        AccessoryItem item = findItemById(12);
        if (item == null) {
            Log.e("SettingMainActivity", "updateItemJawboneUP() error, item=null");
        } else {
            fillJawboneUpItem(mContext, item);

            // The row is refilled even without an adapter; only the redraw is skipped.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            Log.d("SettingMainActivity", "updateItemJawboneUP() leave");
        }
    }

    /**
     * Types 0 and 1 open this package's SettingActivity and type 99 the same-named screen in the
     * other package; other types start nothing. Request code 0 makes onActivityResult refresh the
     * device row.
     */
    static void startDeviceSetting(BaseActivity activity) {
        switch (BOneUtil.getSelectDeviceType(activity)) {
        case 0:
            activity.startActivityForResult(new Intent(activity, SettingActivity.class), 0);
            break;
        case 1:
            activity.startActivityForResult(new Intent(activity, SettingActivity.class), 0);
            break;
        case 99:
            activity.startActivityForResult(new Intent(activity, com.huawei.af500.ui.SettingActivity.class), 0);
            break;
        default:
            break;
        }
    }

    /**
     * Both screens use request code 1, which refreshes the device row on return.
     */
    static void preHandleNewDevice(BaseActivity activity) {
        boolean mIsSelectDevice = BOneUtil.getSelectDevice(activity);
        Log.d("SettingMainActivity", "preHandleNewDevice() isSelectDevice  " + mIsSelectDevice);
        if (mIsSelectDevice) {
            activity.startActivityForResult(new Intent(activity, ReplaceDeviceActivity.class), 1);
        } else {
            activity.startActivityForResult(new Intent(activity, SelectDeviceActivity.class), 1);
        }
    }

    static void openSetGoal(BaseActivity activity) {
        activity.startActivity(new Intent(activity, SetGoalActivity.class));
    }

    static void openHelp(BaseActivity activity) {
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }

    /**
     * Clears the new-version tip flag before opening, so the next onResume reads no tip unless the
     * flag is set again.
     */
    static void openAbout(BaseActivity activity) {
        BOneUtil.setNewVersionTip(activity, false);
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With the web switch on, the sign-out screen opens; otherwise the app version is compared
     * with the value stored under first_time_login in bone_settings to choose between a
     * confirmation dialog and the sign-in screen.
     */
    static void preHandleCloudSync(BaseActivity mContext) {
        int lastVersion = -1;
        Log.d("SettingMainActivity", "preHandleCloudSync()");
        boolean webSwitch = BOneUtil.getWebSwitch(mContext);
        Log.d("SettingMainActivity", "handleWebSwitchClicked() bWebSwitch=" + webSwitch);
        if (webSwitch) {
            mContext.startActivityForResult(new Intent(mContext, LogoutActivity.class), 6);
        } else {
            boolean isFirstLogin = true;
            int appVersion = BOneUtil.getAppVersion(mContext);
            SharedPreferences prefs = mContext.getSharedPreferences("bone_settings", 0);
            // A missing key leaves lastVersion at -1, so a first install counts as a first login.
            // Example: stored 7 with app version 7 skips the dialog; stored 6 with version 7 shows
            // it.
            if (prefs.contains("first_time_login")) {
                lastVersion = prefs.getInt("first_time_login", -1);
            }
            Log.d("BOnePrefs", "getFirstTimeLogin()=" + lastVersion);
            // First login for this app version shows a prompt before logging in
            if (lastVersion == appVersion) {
                isFirstLogin = false;
            }
            Log.d("SettingMainActivity", "isFirstLogin()=" + isFirstLogin + ", last=" + lastVersion + ", cur="
                    + appVersion);
            if (isFirstLogin) {
                Context context = mContext;
                AlertDialogBuilder builder = new AlertDialogBuilder(context).setTitle(R.string.settings_web_switch)
                        .setMessage(R.string.settings_login_prompt_msg);
                // Back and outside taps can't close the dialog, so the user must pick one of the
                // two buttons, whose listeners decide what follows.
                builder.cancelable = false;
                builder.setPositiveButton(R.string.settings_login_prompt_yes, new LoginPromptYesListener(mContext))
                        .setNegativeButton(R.string.settings_login_prompt_no, new LoginPromptNoListener(mContext))
                        .create().show();
            } else {
                startLoginActivity(mContext);
            }
        }
        Log.d("SettingMainActivity", "handleWebSwitchClicked() leave");
    }

    static void openFanForum(BaseActivity activity) {
        Log.d("SettingMainActivity", "preHandleAcmeFans() enter");
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(forumUrl)));
    }

    /**
     * Chinese locales use the in-app feedback launcher; other locales send tracker event 1501 and
     * open a page from the feedback_url array.
     */
    static void openFeedback(BaseActivity activity) {
        if (BOneUtil.isChinese(activity)) {
            FeedbackLauncher.launch(activity);
        } else {
            Log.d("SettingMainActivity", "openFeedbackWithWeb");
            activity.sendTrackerEvent("SettingMainActivity", "Click", "1501", null, activity);
            String[] feedbackUrls = activity.getResources().getStringArray(R.array.feedback_url);
            if (feedbackUrls != null && feedbackUrls.length != 0) {
                // The second entry is used for simplified Chinese when present
                String url = BOneUtil.isChineseSimplified(activity) && feedbackUrls.length >= 2 ? feedbackUrls[1]
                        : feedbackUrls[0];
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } else {
                Log.d("SettingMainActivity", "openFeedbackWithWeb() feedbackUrl is null or empty");
            }
        }
    }

    static void openUserInfo(BaseActivity activity) {
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
    }

    /**
     * Request code 12 refreshes the id-12 row when this screen returns.
     */
    static void openJawboneUp(BaseActivity activity) {
        activity.startActivityForResult(new Intent(activity, HwUpActivity.class), 12);
    }

    static void preHandleServices(BaseActivity activity) {
        Log.d("SettingMainActivity", "preHandleServices() enter");
        Intent intent = new Intent(activity, ServicesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.setting_main_activity;
    }

    /**
     * Only requestCode is read; resultCode and data are ignored, so even a cancelled screen
     * triggers the row refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("SettingMainActivity", "onActivityResult() requestCode=" + requestCode + ", resultCode=" + resultCode);

        switch (requestCode) {
        case 0:
            updateDeviceItem();
            break;
        case 1:
            updateDeviceItem();
            break;
        case 6:
            updateCloudSyncItem();
            break;
        case 12:
            updateJawboneUpItem();
            break;
        default:
            break;
        }
    }

    /**
     * mContext must be set before addItems and showItems run, since both read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SettingMainActivity", "onCreate()");

        mListView = (ListView) this.findViewById(R.id.list_first);
        mContext = this;

        mIsSelectDevice = BOneUtil.getSelectDevice(mContext);
        Log.d("SettingMainActivity", "onCreate(): mIsSelectDevice = " + mIsSelectDevice);

        Log.d("SettingMainActivity", "initListView() enter");
        // The list field is new for each instance, so this clear only has an effect if onCreate
        // runs twice on the same object.
        if (!mListAccessoryt.isEmpty()) {
            Log.d("SettingMainActivity", "initListView() mListAccessoryt.clear()");
            mListAccessoryt.clear();
        }
        addItems(mContext, mListAccessoryt, mIsSelectDevice);
        showItems();
    }

    /**
     * Adds the settings home's rows to the list, in its order: this screen's and the main screen's
     * left drawer's (SportDataSyncDb), which opens them through ItemClickListener as this screen does.
     */
    public static void addItems(Context mContext, ArrayList<AccessoryItem> mListAccessoryt, boolean mIsSelectDevice) {
        // Row order here is the screen order: header, device or step-counter row, set-up-device
        // (id 1), header, id 12, header, ids 6, 2, 3, optional 7, then 100, 13 and about (id 5).
        AccessoryItem item = new AccessoryItem();
        item.header = mContext.getString(R.string.settings_access);
        item.type = 0;
        addItem(mListAccessoryt, item);

        Log.d("SettingMainActivity", "initListView() mIsSelectDevice = " + mIsSelectDevice);
        // Without a selected device the id-8 phone step counter row, with its own toggle listener,
        // takes the device row's place; a device row inserted later by onResume leaves it in the
        // list.
        if (mIsSelectDevice) {
            item = createDeviceItem(mContext);
            addItem(mListAccessoryt, item);
        } else {
            item = new AccessoryItem();
            item.title = mContext.getString(R.string.phone_step_counter);
            item.id = 8;
            item.type = 1;
            boolean enabled = BOneUtil.isPhoneStepCounterEnabled(mContext);
            Log.d("SettingMainActivity", "getItemPhone: enabled = " + enabled);
            item.checked = enabled;
            item.listener = new PhoneStepListener(mContext);

            addItem(mListAccessoryt, item);
        }

        item = new AccessoryItem();
        item.title = mContext.getString(R.string.settings_set_up_device);
        item.id = 1;
        item.type = 1;
        item.iconRes = R.drawable.settings_device_plu;
        item.arrowRes = R.drawable.settings_list_direction;
        addItem(mListAccessoryt, item);

        item = new AccessoryItem();
        item.header = mContext.getString(R.string.up_with);
        item.type = 0;
        addItem(mListAccessoryt, item);

        item = new AccessoryItem();
        // The fill only sets texts, icon and button, so id, type and arrow are set after it.
        fillJawboneUpItem(mContext, item);
        item.id = 12;
        item.type = 1;
        item.arrowRes = R.drawable.settings_list_direction;

        // Make the tip background of the list item layout transparent
        View v = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.setting_main_list_item, null);
        TextView tip = (TextView) v.findViewById(R.id.tip);
        Drawable tipDrawable = tip.getBackground();
        tipDrawable.setAlpha(0);

        addItem(mListAccessoryt, item);

        item = new AccessoryItem();
        item.header = mContext.getString(R.string.settings_general);
        item.type = 0;
        addItem(mListAccessoryt, item);

        item = new AccessoryItem();
        // fillCloudSyncItem sets this row's id 6 and type itself.
        fillCloudSyncItem(mContext, item);
        addItem(mListAccessoryt, item);

        item = new AccessoryItem();
        item.title = mContext.getString(R.string.settings_user_info);
        item.id = 2;
        item.type = 1;
        item.arrowRes = R.drawable.settings_list_direction;
        addItem(mListAccessoryt, item);

        item = new AccessoryItem();
        item.title = mContext.getString(R.string.settings_set_goal);
        item.id = 3;
        item.type = 1;
        item.arrowRes = R.drawable.settings_list_direction;
        addItem(mListAccessoryt, item);

        item = null;
        // Shown only in a Chinese locale on a debug build; otherwise item stays null and addItem
        // skips it.
        if (BOneUtil.isChinese(mContext) && BOneUtil.isDebug()) {
            Log.d("SettingMainActivity", "getItemHuafen() show... ");

            item = new AccessoryItem();
            item.title = mContext.getString(R.string.settings_huawei_flower_community);
            item.id = 7;
            item.type = 1;
            item.arrowRes = R.drawable.settings_list_direction;
        }
        addItem(mListAccessoryt, item);

        item = new AccessoryItem();
        item.title = mContext.getString(R.string.setting_list_crash);
        item.type = 1;
        item.id = 100;
        item.arrowRes = R.drawable.settings_list_direction;
        addItem(mListAccessoryt, item);

        item = new AccessoryItem();
        item.title = mContext.getString(R.string.settings_services);
        item.id = 13;
        item.type = 1;
        item.arrowRes = R.drawable.settings_list_direction;
        addItem(mListAccessoryt, item);

        item = createAboutItem(mContext);
        addItem(mListAccessoryt, item);
    }

    /**
     * Must run once per instance, from onCreate: onDestroy unregisters exactly these two
     * receivers.
     */
    private void showItems() {

        mAdapter = new AccessoryAdapter(this, mListAccessoryt);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(itemClickListener);

        Log.d("SettingMainActivity", "initListView() leave");

        IntentFilter filter = new IntentFilter("action_auto_check_new_version_result");
        filter.addAction("action_login_expire");
        mContext.registerReceiver(versionReceiver, filter);

        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        mContext.registerReceiver(localeReceiver, localeFilter);
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, so this
     * depends on showItems having run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(versionReceiver);
        mContext.unregisterReceiver(localeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("SettingMainActivity", "onResume()");

        boolean isSelectDevice = BOneUtil.getSelectDevice(mContext);
        Log.d("SettingMainActivity", "onResume(): isSelectDevice = " + isSelectDevice + ", mIsSelectDevice = "
                + mIsSelectDevice);
        boolean needTip = false;
        // Only the change from no device to a selected one adds a row, inserted at index 1 just
        // after the first header; setting mIsSelectDevice makes it happen once.
        if (!mIsSelectDevice && isSelectDevice) {
            mIsSelectDevice = true;
            AccessoryItem t = createDeviceItem(mContext);
            insertItem(1, t);
            mAdapter.notifyDataSetChanged();
        }
        needTip = BOneUtil.getNewVersionTip(mContext);
        Log.d("SettingMainActivity", "onResume: showNewVersionTip = " + needTip);
        boolean haveNewBand = AboutActivity.hasNewBandVersion(mContext);
        Log.d("SettingMainActivity", "onResume: haveNewBandVersion = " + haveNewBand);
        boolean haveNewApp = AboutActivity.hasNewAppVersion(mContext);
        Log.d("SettingMainActivity", "onResume: haveNewAppVersion = " + haveNewApp);
        // The tip stays only while a newer band or app version is known; otherwise the stored flag
        // is cleared too. Example: flag true with no new band or app version gives needTip false
        // and a cleared flag.
        if (haveNewBand || haveNewApp) {
        } else {
            BOneUtil.setNewVersionTip(mContext, false);
            needTip = false;
        }

        showRedPoint(needTip);
        updateJawboneUpItem();
    }
}
