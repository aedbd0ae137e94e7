/*
 * Activity for cloud privacy settings, shown as five PrivacyItem rows: three switches, for
 * collecting fitness data from the band, syncing the profile and syncing fitness data, and two
 * erase buttons, with switch states read from DeviceUtil. Switch changes arrive through
 * applyPrivacySwitch. The collect switch is saved locally right away. Each sync switch shows a
 * waiting dialog, posts a 30-second timeout task on handler, and writes a cloud value through
 * CloudProvider, with the result handled by a callback class that is given this activity. Erase
 * rows go through onPrivacyItemClick to a confirm dialog whose OK listener receives the row tag.
 * Helpers overwrite the cloud profile with fixed values, delete local user tables, and upload a
 * default avatar saved as a private temp JPEG.
 */
package com.huawei.bone.sns.privacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.BOneApp;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.loginhuaweieu.upload.EuUserInfoUploader;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.sns.manager.SnsManager;
import com.huawei.bone.sns.model.UserInfo;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.DialogType;
import com.huawei.kidwatch.common.lib.utils.ToastUtils;
import com.huawei.messagecenter.service.MessageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 隐私设置页面
 */
public class PrivacySettingActivity extends BaseTitleActivity {

    private ListView listView;

    /**
     * Set to the activity itself in onCreate, not the application context, because it is also used
     * to inflate the confirm dialog's layout and to build that dialog.
     */
    Context context;

    private PrivacyAdapter adapter;

    /**
     * Null means no progress dialog is showing; showWaitingDialog and dismissWaitingDialog keep to
     * this rule.
     */
    private CustomDialog waitingDialog = null;

    private CustomDialog clearDataDialog;

    private static final String TAG_PRIVACY = "PrivacySettingActivity";

    ArrayList<PrivacyItem> privacyItems = null;

    private static final String COLLECT_FITNESS_DATA = "COLLECT_FITNESS_DATA";

    private static final String SYNC_YOUR_PROFILE = "SYNC_YOUR_PROFILE";

    private static final String ERASE_YOUR_PROFILE = "ERASE_YOUR_PROFILE";

    private static final String SYNC_FITNESS_DATA = "SYNC_FITNESS_DATA";

    private static final String ERASE_FITNESS_DATA = "ERASE_FITNESS_DATA";

    long lastRequestTime = 0l;

    /**
     * Holds the last path written by saveAvatarToTempFile.
     */
    String avatarPath = "";

    /**
     * Posted with a 30000 ms delay at the start of each sync request; it runs unless removed from
     * handler first.
     */
    Runnable syncTimeoutTask = new SyncTimeoutTask(this);

    Handler handler = new PrivacyHandler(this);

    /**
     * Resolved inside the app's private files directory, so each save replaces the same file.
     */
    private static final String AVATAR_FILE_NAME = "upload_tmp.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This log call runs before context is assigned on the next line, so it receives a null
        // context.
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting enter onCreate "});
        context = this;
        listView = (ListView) findViewById(R.id.privacy_setting_listview);
        // listView must be looked up first, because initListData sets its adapter and click
        // listener.
        initListData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }

    /**
     * 初始化数据
     */
    final void initListData() {
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting enter initListData "});
        // Clearing the old list before the replacement is assigned also empties the rows the
        // previous adapter still references.
        if (privacyItems != null) {
            privacyItems.clear();
        }
        privacyItems = new ArrayList<PrivacyItem>();

        // Switch states come from stored settings each time, so rebuilding the list reflects any
        // change a callback has saved.
        boolean controllistFive = DeviceUtil.isCollectFitnessDataFromBandOn(context);
        boolean controllistSix = DeviceUtil.isCloudServiceUserInfoOn(context);
        boolean controllistSeven = DeviceUtil.isCloudServiceOn(context);

        // 1024 为开关项，1025 为按钮项
        PrivacyItem collectFitnessItem = new PrivacyItem();
        collectFitnessItem.title = getResources().getString(R.string.settings_overseas_cloud_Collect_Fitness_Data_from_Band);
        collectFitnessItem.checked = controllistFive;
        collectFitnessItem.type = 1024;
        collectFitnessItem.tag = COLLECT_FITNESS_DATA;

        PrivacyItem syncProfileItem = new PrivacyItem();
        syncProfileItem.title = getResources().getString(R.string.settings_overseas_cloud_Sync_your_profile_to_Cloud);
        syncProfileItem.checked = controllistSix;
        syncProfileItem.type = 1024;
        syncProfileItem.tag = SYNC_YOUR_PROFILE;

        PrivacyItem eraseProfile = new PrivacyItem();
        eraseProfile.checked = false;
        eraseProfile.type = 1025;
        eraseProfile.tag = ERASE_YOUR_PROFILE;
        eraseProfile.title = getResources().getString(R.string.settings_overseas_cloud_Erase_your_profile_Cloud);

        PrivacyItem syncFitnessDataItem = new PrivacyItem();
        syncFitnessDataItem.checked = controllistSeven;
        syncFitnessDataItem.type = 1024;
        syncFitnessDataItem.tag = SYNC_FITNESS_DATA;
        syncFitnessDataItem.title = getResources().getString(R.string.settings_overseas_cloud_Sync_fitness_Data_to_Cloud);

        PrivacyItem eraseFitnessDataItem = new PrivacyItem();
        eraseFitnessDataItem.title = getResources().getString(R.string.settings_overseas_cloud_Erase_Fitness_Data_in_Cloud);
        eraseFitnessDataItem.checked = false;
        eraseFitnessDataItem.tag = ERASE_FITNESS_DATA;
        eraseFitnessDataItem.type = 1025;

        // Adding in this order fixes the rows at positions 0 to 4: collect, sync profile, erase
        // profile, sync fitness data, erase fitness data.
        privacyItems.add(collectFitnessItem);
        privacyItems.add(syncProfileItem);
        privacyItems.add(eraseProfile);
        privacyItems.add(syncFitnessDataItem);
        privacyItems.add(eraseFitnessDataItem);

        // A new adapter and item-click listener are set on every call, so initListData can be
        // called again to redraw the rows from current settings.
        adapter = new PrivacyAdapter(this, this, privacyItems);

        listView.setAdapter(adapter);
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting CollectFitnessDataFromBandOn :  " + controllistFive
                + " ; isCloudServiceUserInforOn : " + controllistSix + " ; isCloudServiceOn : " + controllistSeven});

        listView.setOnItemClickListener(new PrivacyItemClickListener(this));

    }

    /**
     * 同步健身数据设置
     *
     * @param checkStatus switch状态
     */
    private void syncFitnessData(boolean checkStatus) {
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting enter syncFitnessData "});
        // The stored state is only logged; the request is sent even when the new state matches it.
        boolean status = DeviceUtil.isCloudServiceOn(context);
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting isCloudServiceOn = " + status + " ; newStatus = " + checkStatus});

        showWaitingDialog();
        // The timeout is posted before the cloud write starts, so it is already pending when the
        // callback runs.
        handler.postDelayed(syncTimeoutTask, 30000L);

        setCloudSyncSwitch(checkStatus);
        Map<String, String> map = new HashMap<>();
        // After the cloud write is requested, the new state is also sent to MessageManager as
        // "true" or "false" under the key cloud_service. Profile sync sends no such message.
        map.put("cloud_service", String.valueOf(checkStatus));
        MessageManager.getInstance(context).sendMessage(context, map);
    }

    /**
     * 同步用户个人信息设置
     *
     * @param checkStatus switch状态
     */
    private void syncProfile(boolean checkStatus) {
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting enter syncProfile "});
        boolean utatus = DeviceUtil.isCloudServiceUserInfoOn(context);

        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting syncProfile = " + utatus + " ; newStatus = " + checkStatus});

        showWaitingDialog();

        handler.postDelayed(syncTimeoutTask, 30000L);

        setUserInfoSyncSwitch(checkStatus);

    }

    /**
     * 采集健身数据设置
     *
     * @param checkStatus
     */
    private void collectFitnessData(boolean checkStatus) {
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting enter collectFitnessData "});
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting collectFitnessData newStatus :" + checkStatus});
        // Stored locally with no network call, so the success toast is shown right away.
        DeviceUtil.setCollectFitnessDataOn(context, checkStatus);
        ToastUtils.show(context, R.string.music_management_operation_success);
    }

    /**
     * get data and initView
     */
    final void loadCloudSettings() {
        CloudProvider.getInstance(this.getApplicationContext(), TAG_PRIVACY).request(new FetchCallback(this), "4");
    }

    /**
     * 用默认值覆盖云端的个人信息
     */
    final void clearCloudProfileData() {
        // Fixed values replace the cloud profile fields: empty name and portrait, gender -1,
        // birthday "19900801", weight 132, height 67 and unit types 1. No image is passed, and the
        // outcome goes to ClearProfileCallback.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName("");
        userInfo.setGender(-1);

        userInfo.setBirthday("19900801");

        userInfo.setPartriait("");

        userInfo.setWeight(132);

        userInfo.setHeight(67);

        userInfo.setHeight_type(1);

        userInfo.setWeight_type(1);
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting clearCloudProfileData() =" + userInfo});
        SnsManager.getInstance(getApplicationContext()).updateUserInfo(BOneApp.getAppContext(), userInfo, null,
                Bitmap.CompressFormat.JPEG,
                null, new ClearProfileCallback(this));
        LogUtil.log(TAG_PRIVACY, new String[]{" == Privacy Setting updateCloudFromUI1() leave"});
    }

    /**
     * 设置空间设备云同步开关
     *
     * @param checkStatus switch状态
     */
    private void setCloudSyncSwitch(boolean checkStatus) {
        // The switch is sent as "1" for on and "0" for off under the key cloudSync.
        String attributeValue = "0";

        if (checkStatus) {
            attributeValue = "1";
        }

        LogUtil.log(TAG_PRIVACY, new String[]{" == Privacy Setting  setCloudSyncSwitchToHwCloud set userValue is:  " + attributeValue});
        CloudProvider.getInstance(this.getApplicationContext(), TAG_PRIVACY).setValue("cloudSync", attributeValue,
                new CloudSyncCallback(this, checkStatus));
    }


    /**
     * 通过handler处理同步失败
     */
    final void showSyncFailure() {
        // Posting to handler runs ShowFailureTask on the handler's thread, which lets callbacks
        // call this from another thread.
        if (handler != null) {
            handler.post(new ShowFailureTask(this));
        }
    }

    final void clearLocalUserData() {
        // Both the user-info and sport-target tables are deleted for the user id currently stored
        // in the database.
        String userID = BOneDBUtil.getUserIDFromDB(context);
        BOneDBUtil.deleteUserInfoTable(context, userID);
        BOneDBUtil.deleteSportTargetTable(context, userID);
    }

    /**
     * 设置空间用户个人信息同步开关
     *
     * @param checkStatus switch状态
     */
    private void setUserInfoSyncSwitch(boolean checkStatus) {
        // Same "1"/"0" encoding as the fitness switch, but sent under the key cloudUserInforSync.
        String userValue = "0";

        if (checkStatus) {
            userValue = "1";
        }

        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting  setAttributeToHwCloud set userValue is:  " + userValue});
        CloudProvider.getInstance(this.getApplicationContext(), TAG_PRIVACY).setValue("cloudUserInforSync", userValue,
                new UserInfoSyncCallback(this, checkStatus));
    }

    /**
     * 显示进度框
     */
    final void showWaitingDialog() {
        // A dialog is created only if none is showing and the activity is not finishing, so
        // overlapping sync requests share one dialog.
        if (waitingDialog == null && !isFinishing()) {
            waitingDialog = new CustomDialogBuilder(this).setMessage(R.string.sns_waiting).setType(DialogType.PROGRESS).setCancelable(false).build();
            waitingDialog.show();
        }
    }

    /**
     * 关闭进度对话框
     */
    final void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            // Resetting to null lets the next showWaitingDialog create a fresh dialog.
            waitingDialog = null;
        }
    }

    /**
     * 选择需要清空数据，弹出相关提示
     *
     * @param tag
     */
    void onPrivacyItemClick(String tag) {
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting enter privatcySetting itemTag : " + tag});

        // Without a network, only a toast is shown and no confirm dialog opens.
        if (!BOneUtil.isNetworkAvailable(context)) {
            ToastUtils.show( context, getResources().getString(R.string.connect_network));
        } else {
            // Tags other than the two erase tags leave the dialog message empty.
            String msgTip = "";
            if (ERASE_YOUR_PROFILE.equals(tag)) {
                msgTip = getResources().getString(R.string.settings_overseas_cloud_Erase_your_profile_Cloud_tip);
            } else if (ERASE_FITNESS_DATA.equals(tag)) {
                msgTip = getResources().getString(R.string.settings_overseas_cloud_Erase_Fitness_Data_in_Cloud_tip);
            }
            showClearDataDialog(tag, msgTip);
        }
    }

    /**
     * 处理switch开关的状态
     *
     * @param tag
     * @param checkStatus
     */
    void applyPrivacySwitch(String tag, boolean checkStatus) {

        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting enter privatcySetting itemTag : " + tag + " ; isChecked : " + checkStatus});
        // Tags that match none of the three switches are ignored. An offline sync switch gets a
        // toast and a failure report instead of a cloud request.
        if (COLLECT_FITNESS_DATA.equals(tag)) {
            collectFitnessData( checkStatus);
        } else if (SYNC_YOUR_PROFILE.equals(tag)) {
            if (!BOneUtil.isNetworkAvailable(context)) {
                ToastUtils.show( context, getResources().getString(R.string.connect_network));
                showSyncFailure();
            } else {
                syncProfile(checkStatus);
            }
        } else if (SYNC_FITNESS_DATA.equals(tag)) {
            if (!BOneUtil.isNetworkAvailable(context)) {
                ToastUtils.show( context, getResources().getString(R.string.connect_network));
                showSyncFailure();
            } else {
                syncFitnessData(checkStatus);
            }
        }
    }

    /**
     * 显示清空云端数据提示框
     *
     * @param itemTag
     * @param contentTip
     */
    private synchronized void showClearDataDialog(String itemTag, String contentTip) {

        // A new view and dialog are built on each call, and clearDataDialog always points to the
        // most recent one. The method shares the activity lock with dismissClearDataDialog.
        View clearDataDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_clear_data_cloud, null);
        TextView contentTipTv = (TextView) clearDataDialogView.findViewById(R.id.clear_data_cloud_dialog_msg);
        contentTipTv.setText(contentTip);
        Button list_ok = ((Button) clearDataDialogView.findViewById(R.id.clear_data_cloud_ok));
        Button list_cancel = ((Button) clearDataDialogView.findViewById(R.id.clear_data_cloud_cancel));
        // The OK listener receives the row tag, which is how it tells the two erase actions apart.
        list_ok.setOnClickListener(new ClearDataOkListener(this,itemTag));
        list_cancel.setOnClickListener(new ClearDataCancelListener(this));

        clearDataDialog = new CustomDialogBuilder(context).setView(clearDataDialogView).build();
        clearDataDialog.show();
    }

    /**
     * 关闭清空数据dialog
     */
    final synchronized void dismissClearDataDialog() {
        if (clearDataDialog != null) {
            clearDataDialog.dismiss();
            clearDataDialog = null;
        }
    }

    /**
     * 上传默认头像
     */
    final void uploadAvatar() {
        EuUserInfoUploader euUserInfoUploader = new EuUserInfoUploader(context);
        String userID = BOneDBUtil.getUserIDFromDB(context);
        String accessToken = BOneDBUtil.getServiceToken(context);
        String sessionID = DeviceUtil.getSessionId(context);
        LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting userID=" + userID});
        // If the default drawable fails to decode, saveAvatarToTempFile returns null and the File
        // constructor throws NullPointerException before any upload starts.
        File file = new File(saveAvatarToTempFile(getDefaultAvatar()));
        euUserInfoUploader.upload(userID, accessToken, sessionID, file, new UploadCallback(this));
    }

    final void loadCloudInfo() {
        CloudProvider.getInstance(this.getApplicationContext(), TAG_PRIVACY).request(new FetchAvatarCallback(this), "3");
    }

    public Bitmap getDefaultAvatar() {
        // The default avatar is decoded fresh from the drawable resource on each call.
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sns_default_avatar_notify);
        return defaultBitmap;
    }

    /**
     * 将位图保存为临时文件并返回其路径
     *
     * @param bitmap
     * @return 文件路径，bitmap为null时返回null
     */
    private String saveAvatarToTempFile(Bitmap bitmap) {
        String result;
        if (bitmap == null) {
            result = null;
        } else {
            // getFileStreamPath and openFileOutput refer to the same private file, so any old copy
            // is deleted before writing.
            File file = getFileStreamPath(AVATAR_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }

            int quality = 100;
            try {
                // The file is written in MODE_PRIVATE at JPEG quality 100, the highest setting.
                FileOutputStream out = openFileOutput(AVATAR_FILE_NAME, MODE_PRIVATE);

                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                // On a write error the trace is printed and the path is still returned, so the
                // upload may get a missing or incomplete file.
                e.printStackTrace();
            }

            avatarPath = file.getAbsolutePath();
            result = avatarPath;
        }
        return result;
    }

    /**
     * 删除文件
     *
     * @param file
     * @return
     */
    public boolean deleteFile(File file) {
        // This overloads Context.deleteFile(String) with a File parameter. It returns false both
        // when the file does not exist and when the delete itself fails.
        boolean result = false;
        if (file.exists()) {
            LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting file.exists()"});
            result = file.delete();
        } else {
            LogUtil.log(context, TAG_PRIVACY, new String[]{" == Privacy Setting onFail() deleteFile is failr"});
        }
        return result;
    }
}
