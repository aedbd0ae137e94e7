/*
 * The chat settings screen: a switch for the per-account "enter_send_msg" preference and a row
 * that asks before clearing chat records. onCreate binds the views, loads the stored value into
 * the switch, and only then attaches the listeners. saveEnterSendSetting writes the switch state
 * to UserPreferenceStore for the current account id. refreshRecordData runs RecordQueryTask in the
 * background with RecordQueryCallback.
 */
package com.huawei.sns.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.util.DialogUtil;
import com.huawei.sns.util.task.TaskExecutor;

public class ChatSettingActivity extends SNSBaseActivity implements View.OnClickListener {

    SettingsPresenter settingsPresenter;

    private View chatLayout = null;

    private Switch chatSwitch = null;

    // true while the stored value is loaded into the switch, so it is not saved back
    private boolean updatingSwitch = false;

    private View clearRecordLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_message_settings);

        initPresenter();
        bindViews();
        // Loading before setListeners means this setChecked fires no listener; updatingSwitch also
        // guards any later reload.
        loadEnterSendSetting();
        setListeners();
    }

    private void initPresenter() {
        settingsPresenter = new SettingsPresenter(this);
    }

    private void bindViews() {
        this.chatLayout = findViewById(R.id.layout_chat);
        this.chatSwitch = (Switch) findViewById(R.id.switch_chat);
        this.clearRecordLayout = findViewById(R.id.layout_clear_record);
    }

    private void setListeners() {
        this.chatLayout.setOnClickListener(this);
        this.clearRecordLayout.setOnClickListener(this);

        chatSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    final void saveEnterSendSetting(boolean isChecked) {
        if (!updatingSwitch) {
            // The store is keyed by the current account id, so each account keeps its own value.
            UserPreferenceStore.getInstance(AccountManager.getInstance().getAccountId()).putBoolean("enter_send_msg", isChecked);
        }
    }

    private void loadEnterSendSetting() {
        updatingSwitch = true;
        // Falls back to false when the value was never stored for this account.
        boolean defaultValue = UserPreferenceStore.getInstance(AccountManager.getInstance().getAccountId()).getBoolean("enter_send_msg", false);
        if (this.chatSwitch != null) {
            this.chatSwitch.setChecked(defaultValue);
        }
        updatingSwitch = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_chat) {
            // Tapping the row toggles the switch, which goes through the same checked-change
            // listener as tapping the switch itself.
            chatSwitch.setChecked(!chatSwitch.isChecked());
        } else if (v.getId() == R.id.layout_clear_record) {
            showClearRecordDialog();
        }
    }

    private void showClearRecordDialog() {
        // The dialog has an empty title; ClearRecordListener handles the cancel and clear buttons.
        DialogUtil.showConfirmDialog(this, "", getString(R.string.sns_clear_all_record), R.string.sns_cancel, R.string.sns_clear, new ClearRecordListener(this));
    }

    final void refreshRecordData() {
        TaskExecutor.getInstance().execute(new RecordQueryTask(this), new RecordQueryCallback(this));
    }

}
