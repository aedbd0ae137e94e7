/*
 * Shows and edits the current account's message notification settings: push on or off, message
 * detail, sound, shake, do-not-disturb with its start and end times, and the ringtone. onCreate
 * first registers a preference listener, then reads every value from the account's
 * UserPreferenceStore into the views, and only then binds the click and switch listeners. Switch
 * listeners are built with this activity, and setShowPushNotification and setShowMsgDetail write
 * back to the store unless updatingFromPrefs is set. Store changes flow back through onPrefChanged
 * to refresh the ringtone name, times and do-not-disturb state. Ringtone previews use one
 * MediaPlayer field, released before each replay and in onDestroy.
 */
package com.huawei.sns.ui.user;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.setting.RingtoneRepository;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.time.TimeFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MessageSettingActivity extends SNSBaseActivity
        implements OnClickListener
{
    /**
     * Current ringtone preview player, or null before the first playRing and after onDestroy;
     * playRing replaces it on each call.
     */
    MediaPlayer ringPlayer;

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so an
     * unreferenced listener could be collected and stop receiving changes.
     */
    private OnSharedPreferenceChangeListener prefChangeListener;

    private Switch messageSwitch = null;

    private TextView ringNameText;// 铃声名称

    private Switch soundSwitch;

    private Switch shakeSwitch;

    /**
     * Mirrors the stored "isShowPushNotification" value, default true; onCreate uses it to show or
     * hide the detail layout.
     */
    private boolean showPushNotification = true;

    private boolean showMsgDetail = true;

    private View notificationDetailLayout;

    /**
     * Set only while loadPushSetting pushes the stored value into messageSwitch, so the two
     * setters skip writing back a value that was just read.
     */
    private boolean updatingFromPrefs = false;

    // 免打扰开关
    private Switch noDisturbSwitch;

    private View startTimeLayout;

    private View endTimeLayout;

    private TextView startTimeNameText;

    private TextView endTimeNameText;

    private TextView startTimeText;

    private TextView endTimeText;

    private Switch showMsgDetailSwitch;
    
    private View followSystemLayout;
    
    /**
     * 1.初始化监听、view控件<br>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_push_message_settings); 
        // Registered before the views are found, so a change that arrives during setup reaches
        // onPrefChanged, which dereferences the text views.
        initPrefListener();
        initViews();
        loadPushSetting();
        bindListeners();
        // Runs last so the detail section matches the push value that loadPushSetting loaded.
        setDetailVisible(showPushNotification);
    }

    private void initPrefListener()
    {
        // Settings are per account: each read and write looks up the store by the current account
        // id, so a different account sees its own values.
        SharedPreferences pref = UserPreferenceStore.getInstance(
                AccountManager.getInstance().getAccountId())
                .getSharedPreferences();
        prefChangeListener = new PrefChangeListener(this);
        pref.registerOnSharedPreferenceChangeListener(prefChangeListener);
    }

    /**
     * Dispatches on the changed key; keys not named here are ignored, and the switches are not
     * refreshed from the store after a change.
     */
    void onPrefChanged(String prefKey)
    {
        if(TextUtils.equals(prefKey, "ring_file_name")){
            String ringName = UserPreferenceStore.getInstance(
                    AccountManager.getInstance().getAccountId()).getString(prefKey, "");
            ringNameText.setText(ringName);
        }
        else if(TextUtils.equals(prefKey, "no_disturb_start_time")){
            Long startTime = UserPreferenceStore.getInstance(
                    AccountManager.getInstance().getAccountId()).getLong(prefKey, -1L);
            // Times are stored as minutes since midnight, as showTimePicker reads them, and are
            // passed to the formatter as decimal text, so 1380 becomes "1380".
            startTimeNameText.setText(TimeFormatter.formatTime(String.valueOf(startTime)));
        }
        else if(TextUtils.equals(prefKey, "no_disturb_end_time")){
            Long endTime = UserPreferenceStore.getInstance(
                    AccountManager.getInstance().getAccountId()).getLong(prefKey, -1L);
            endTimeNameText.setText(TimeFormatter.formatTime(String.valueOf(endTime)));
        }else if(TextUtils.equals(prefKey, "no_disturb_setting")){
            // Re-reads the stored flag and enables or greys the time rows to match.
            updateNoDisturbViews();
        }
    }

    /**
     * 1.初始化view<br>
     */
    private void initViews()
    {
        followSystemLayout = findViewById(R.id.layout_follow_system);
        startTimeLayout = findViewById(R.id.layout_start_time);
        endTimeLayout = findViewById(R.id.layout_end_time);
        notificationDetailLayout = findViewById(R.id.layout_notification_set_detail);
        messageSwitch = (Switch)findViewById(R.id.switch_message);
        showMsgDetailSwitch = (Switch)findViewById(R.id.switch_show_msg_detail);
        soundSwitch = (Switch)findViewById(R.id.switch_sound);
        shakeSwitch = (Switch)findViewById(R.id.switch_shake);
        noDisturbSwitch = (Switch)findViewById(R.id.switch_no_disturb);
        ringNameText = (TextView)findViewById(R.id.text_ring_name);
        startTimeNameText = (TextView)findViewById(R.id.text_start_time_name);
        endTimeNameText = (TextView)findViewById(R.id.text_end_time_name);
        endTimeText = (TextView)findViewById(R.id.text_end_time);
        startTimeText = (TextView)findViewById(R.id.text_start_time);
        
        // Runs before bindListeners, so these setChecked calls fire no change listener and nothing
        // is written back to the store.
        loadSwitchStates();
        loadTimeTexts();
    }

    /**
     * Missing keys default to on for sound, shake and message detail, and to off for
     * do-not-disturb.
     */
    private void loadSwitchStates()
    {
        long accountID = AccountManager.getInstance().getAccountId();
        soundSwitch.setChecked(UserPreferenceStore.getInstance(accountID).getBoolean(
                "ring_setting", true));
        shakeSwitch.setChecked(UserPreferenceStore.getInstance(accountID).getBoolean(
                "shake_setting", true));
        showMsgDetailSwitch.setChecked(UserPreferenceStore.getInstance(accountID).getBoolean(
                "isShowMsgDetail", true));
        noDisturbSwitch.setChecked(UserPreferenceStore.getInstance(accountID).getBoolean(
                "no_disturb_setting", false));
    }

    private void loadTimeTexts()
    {
        long accountID = AccountManager.getInstance().getAccountId();
        
        String ringName = UserPreferenceStore.getInstance(accountID).getString(
                "ring_file_name", "");
        // An empty stored ringtone name means follow the system ringtone, so that label is shown
        // instead.
        if(StringUtil.isEmpty(ringName))
        {
            ringNameText.setText(getString(R.string.sns_follow_system));
        }else
        {
            ringNameText.setText(ringName); 
        }
        
        String startTime = String.valueOf(UserPreferenceStore.getInstance(accountID).getLong(
                "no_disturb_start_time", -1L));
        // -1 is the default for a missing key; the text then shows the built-in 23:00 start,
        // matching showTimePicker's 1380-minute default.
        if(StringUtil.isEmpty(startTime) || TextUtils.equals(startTime,"-1"))
        {
            startTimeNameText.setText(getString(R.string.sns_evening) + "11:00");
        }else
        {
            startTimeNameText.setText(TimeFormatter.formatTime(startTime));
        }
        
        String endTime = String.valueOf(UserPreferenceStore.getInstance(accountID).getLong(
                "no_disturb_end_time", -1L));
        if(StringUtil.isEmpty(endTime) || TextUtils.equals(endTime,"-1"))
        {
            // Same fallback for the end time: 09:00, matching the picker's 540-minute default.
            endTimeNameText.setText(getString(R.string.sns_morning) + "09:00");
        }else
        {
            endTimeNameText.setText(TimeFormatter.formatTime(endTime));
        }
    }

    /**
     * 1.绑定监听<br>
     * 2.刷新免打扰时间的显示状态<br>
     */
    private void bindListeners()
    {
        followSystemLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        // Applied before the switch listeners are attached, so the time rows reflect the stored
        // do-not-disturb flag from the start.
        updateNoDisturbViews();

        messageSwitch.setOnCheckedChangeListener(new MessageSwitchListener(this));
        showMsgDetailSwitch.setOnCheckedChangeListener(new ShowDetailSwitchListener(this));
        soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
        shakeSwitch.setOnCheckedChangeListener(new ShakeSwitchListener(this));
        noDisturbSwitch.setOnCheckedChangeListener(new NoDisturbSwitchListener(this));
    }

    void setDetailVisible(boolean isChecked)
    {
        if (isChecked)
        {
            notificationDetailLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE rather than INVISIBLE, so the detail rows also give up their space when push
            // notifications are off.
            notificationDetailLayout.setVisibility(View.GONE);
        }
    }
    
    void setShowMsgDetail(boolean isChecked)
    {
        // While the stored value is being loaded into the views, the switch state is not saved
        // back.
        if (!updatingFromPrefs)
        {
            long accountID = AccountManager.getInstance().getAccountId();
            showMsgDetail = isChecked;
            UserPreferenceStore.getInstance(accountID).putBoolean("isShowMsgDetail",
                    showMsgDetail);
        }
    }
    
    private void updateNoDisturbViews()
    {
        // Reads the saved flag rather than noDisturbSwitch, so the rows follow the store and also
        // update when the change arrives through onPrefChanged.
        boolean isOpen = UserPreferenceStore.getInstance(
                AccountManager.getInstance().getAccountId())
                .getBoolean("no_disturb_setting",
                        false);
        if (!isOpen)
        {
            // With do-not-disturb off the time rows take no clicks and their four labels are drawn
            // at 50 percent black; turning it on restores 100 percent.
            startTimeLayout.setClickable(false);
            endTimeLayout.setClickable(false);
            startTimeNameText.setTextColor(getResources().getColor(R.color.sns_black_50_percent));
            endTimeNameText.setTextColor(getResources().getColor(R.color.sns_black_50_percent));
            startTimeText.setTextColor(getResources().getColor(R.color.sns_black_50_percent));
            endTimeText.setTextColor(getResources().getColor(R.color.sns_black_50_percent));
        }
        else
        {
            startTimeLayout.setClickable(true);
            endTimeLayout.setClickable(true);
            startTimeNameText.setTextColor(getResources().getColor(R.color.sns_black_100_percent));
            endTimeNameText.setTextColor(getResources().getColor(R.color.sns_black_100_percent));
            startTimeText.setTextColor(getResources().getColor(R.color.sns_black_100_percent));
            endTimeText.setTextColor(getResources().getColor(R.color.sns_black_100_percent));
        }
    }

    /**
     * 保存推送设置<br>
     * 
     * @param isChecked 是否显示推送通知
     */
    final void setShowPushNotification(boolean isChecked)
    {
        if (!updatingFromPrefs)
        {
            long accountID = AccountManager.getInstance().getAccountId();
            showPushNotification = isChecked;
            UserPreferenceStore.getInstance(accountID).putBoolean("isShowPushNotification",
                    showPushNotification);
        }
    }

    private void loadPushSetting()
    {
        // The flag brackets the setChecked below; it must be cleared afterwards, or later user
        // changes would never be saved.
        updatingFromPrefs = true;
        long accountID = AccountManager.getInstance().getAccountId();
        showPushNotification = UserPreferenceStore.getInstance(accountID).getBoolean(
                "isShowPushNotification", true);

        if (messageSwitch != null)
        {
            // The null check lets this run even if initViews found no message switch.
            messageSwitch.setChecked(showPushNotification);
        }
        updatingFromPrefs = false;
    }

    /**
     * 1.点击开关<br>
     * 2.来电铃声设置<br>
     * 3.免打扰时间设置<br>
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.layout_receive_new_message)
        { // 新消息通知
            // Toggling the switch from the row fires its change listener exactly as a direct tap
            // would.
            messageSwitch.setChecked(!messageSwitch.isChecked());
        }
        else if(v.getId() == R.id.layout_follow_system)
        { // 跟随系统
            showRingDialog();
        }
        else if(v.getId() == R.id.layout_start_time)
        { // startTime
            // The argument selects which stored time to edit: 1 is the start, 2 is the end.
            showTimePicker(1);
        }
        else if(v.getId() == R.id.layout_end_time)
        { // endTime
            showTimePicker(2);
        }
    }
    
    private void showRingDialog()
    {
        // items
        List<String> itemList = new ArrayList<String>();
        // Entry 0 of the dialog is the follow-system choice; the rest are the repository's
        // ringtone titles.
        itemList.add(getResources().getString(R.string.sns_follow_system)); // 跟随系统铃声
        itemList.addAll(RingtoneRepository.getInstance().getRingtoneTitles());// 系统铃声列表
        String[] items = itemList.toArray(new String[itemList.size()]);
        // uris
        List<String> itemUriList = new ArrayList<String>();
        // The URI list starts with the current default ringtone when one is available, then the
        // repository's URIs; both lists go to the click listener.
        Uri ringUri = RingtoneRepository.getInstance().getDefaultRingtoneUri(); // 当前系统铃声uri
        if (ringUri != null)
        {
            itemUriList.add(ringUri.toString());
        }
        itemUriList.addAll(RingtoneRepository.getInstance().getRingtoneUris());// 系统铃声uri列表
        new AlertDialog.Builder(MessageSettingActivity.this)
                .setItems(items, new RingItemClickListener(this,itemUriList,items))
                .show();
    }
    
    private void showTimePicker(int i)
    {
        int hour = 0;
        int minute = 0;
        String timeKey = "";
        if(i == 1)
        {
            long startTime = UserPreferenceStore.getInstance(
                    AccountManager.getInstance().getAccountId()).getLong(
                    "no_disturb_start_time", 60 * 23 + 00); // 到分
            // The stored value is minutes since midnight: 1395 gives hour 1395 / 60 = 23 and
            // minute 1395 % 60 = 15; the defaults 1380 and 540 give 23:00 and 09:00.
            hour = (int)startTime / 60;
            minute = (int)startTime % 60;
            timeKey = "no_disturb_start_time";
        }else if(i == 2)
        {
            long endTime = UserPreferenceStore.getInstance(
                    AccountManager.getInstance().getAccountId()).getLong(
                            "no_disturb_end_time", 60 * 9 + 00); // 到分
            hour = (int)endTime / 60;
            minute = (int)endTime % 60;
            timeKey = "no_disturb_end_time";
        }
        // The last argument false asks for a 12-hour picker; the listener receives the key, so it
        // knows which time to store.
        new TimePickerDialog(MessageSettingActivity.this,
                new TimeSetListener(this,timeKey), hour, minute, false).show();
    }

    /**
     * 播放铃声<br>
     * 
     * @param uri 铃声uri
     */
    public void playRing(String uri)
    {
        try
        {
            // Each call releases the earlier player, then creates a new one in the field.
            // Preparation is asynchronous, and the prepared listener is set afterwards.
            if (ringPlayer != null)
            {
                ringPlayer.release();
            }
            ringPlayer = new MediaPlayer();
            ringPlayer.setDataSource(uri);
            // Plays on the notification stream, so the preview follows the notification volume
            // rather than the media volume.
            ringPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);// 通知
            ringPlayer.prepareAsync();
            ringPlayer.setOnPreparedListener(new RingPreparedListener(this));
        }
        catch (IllegalArgumentException e)
        {
            // setDataSource and prepareAsync failures are only logged; the player stays in the
            // field and is released on the next call or in onDestroy.
            LogUtil.error("ring IllegalArgumentException", e, false);
        }
        catch (SecurityException e)
        {
            LogUtil.error("ring SecurityException", e, false);
        }
        catch (IllegalStateException e)
        {
            LogUtil.error("ring IllegalStateException", e, false);
        }
        catch (IOException e)
        {
            LogUtil.error("ring IOException", e, false);
        }
    }
    
    @Override
    protected void onDestroy()
    {
        // Releases the preview player and clears the field before the base class tears down.
        if (ringPlayer != null)
        {
            ringPlayer.release();
            ringPlayer = null;
        }
        super.onDestroy();
    }
}
