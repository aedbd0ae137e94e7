/*
 * Shows three privacy switches and keeps them in sync with a five-character flag string stored on
 * a server. Each character is a digit: positions 0, 1 and 4 drive the verify, contact and account
 * switches, while positions 2 and 3 are kept from the last loaded string and sent back unchanged.
 * On creation the cached user info is bound first, then a fresh request goes out through
 * ContactCache with a callback. saveSettings rebuilds the string, compares it with privacyFlags,
 * and either sends it through PrivacySettingRequest, which reports to handler, or toasts and
 * restores the switches. updatingFromServer suppresses saving while bindFlags sets the switches
 * from code.
 */
package com.huawei.sns.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Switch;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.privacy.PrivacySettingRequest;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.server.setting.GetUserSettingResponse.UserSNSInfo;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.ui.widget.LoadingDialog;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.network.NetworkUtil;

public class PrivacySettingActivity extends SNSBaseActivity
        implements OnClickListener
{
    private View verifyLayout = null;

    private View contactLayout = null;

    private View accountLayout = null;

    private Switch verifySwitch = null;

    private Switch contactSwitch = null;

    private Switch accountSwitch = null;

    /**
     * Given to PrivacySettingRequest on first use, so the request reports back through this
     * activity's handler.
     */
    Handler handler = new SettingsHandler(this);
    
    /**
     * Digits parsed from the flag string; a value other than 1 shows its switch as off, and
     * thirdFlag and fourthFlag have no switch.
     */
    private int verifyFlag = 1;

    private int contactFlag = 1;

    private int thirdFlag = 1;

    private int fourthFlag = 1;

    private int accountFlag = 1;

    /**
     * Last accepted flags: the baseline that saveSettings compares against and the value
     * restoreFlags puts back on the switches.
     */
    private String privacyFlags = "11111";

    /**
     * True only while bindFlags calls setChecked, so switch changes made from code do not start a
     * save.
     */
    private boolean updatingFromServer = false;

    private PrivacySettingRequest privacyRequest = null;

    private LoadingDialog loadingDialog = null;

    /**
     * 1-请求服务器接口获取隐私设置<br>
     * 2-设置监听、初始化view<br>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_privacy_settings);
        findViews();
        bindListeners();
        // Runs after the listeners are bound, which is safe because bindFlags sets
        // updatingFromServer around its setChecked calls.
        loadSettings();

    }
    
    /**
     * 销毁进度条<br>
     */
    @Override
    protected void onDestroy()
    {
        dismissLoading();
        super.onDestroy();
    }
    
    /**
     * 初始化view<br>
     */
    private void findViews()
    {
        verifyLayout = findViewById(R.id.layout_verify);
        contactLayout = findViewById(R.id.layout_contact);
        accountLayout = findViewById(R.id.layout_account);
        verifySwitch = (Switch)findViewById(R.id.switch_verify);
        contactSwitch = (Switch)findViewById(R.id.switch_contact);
        accountSwitch = (Switch)findViewById(R.id.switch_account);
    }
    
    /**
     * 设置监听事件<br>
     */
    private void bindListeners()
    {
        verifyLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        verifySwitch.setOnCheckedChangeListener(new VerifySwitchListener(this));
        contactSwitch.setOnCheckedChangeListener(new ContactSwitchListener(this));
        accountSwitch.setOnCheckedChangeListener(new AccountSwitchListener(this));
    }
    
    /**
     * 点击开关触发，触发向服务器发送请求<br>
     */
    final void saveSettings()
    {
        if (updatingFromServer)
        {
            return;
        }
        int verify = verifySwitch.isChecked() ? 1 : 0;
        int contact = contactSwitch.isChecked() ? 1 : 0;
        int account = accountSwitch.isChecked() ? 1 : 0;
        StringBuffer sb = new StringBuffer();
        // Example: verify on, contact off, account on and both hidden flags 1 give "10111"; the
        // hidden digits are never changed here.
        sb.append(verify).append(contact).append(thirdFlag).append(fourthFlag)
                .append(account);
        String flags = sb.toString();
        // Nothing is sent when the switches match the baseline, for example after a switch is
        // toggled twice.
        if (!flags.equals(privacyFlags))
        { // 数据有变化，请求网络
            if (!NetworkUtil.isNetworkConnected())
            { // 没有网络，alert，不做任何操作
                LogUtil.info("PrivacySettingActivity network  is not connected",
                        false);
                showNoNetworkToast();
                // Puts the switches back to the baseline, so the screen does not show a setting
                // the server never received.
                restoreFlags();
            }
            else
            { // 有网络发送请求
                showLoading(getString(R.string.sns_waiting));
                // privacyFlags is not updated here; it changes only when saveServerData or
                // bindFlags later runs.
                getPrivacyRequest().sendPrivacyFlags(PrivacySettingActivity.this, flags);
            }
        }
    }

    private PrivacySettingRequest getPrivacyRequest()
    {
        if (privacyRequest == null)
        {
            // Created once and reused for every later save.
            privacyRequest = new PrivacySettingRequest(handler);
        }
        return privacyRequest;
    }

    /* package */void saveServerData(String flags)
    {
        // Records the flags as the new baseline without touching the switches.
        setPrivacyFlags(flags);

    }

    /**
     * 加载隐私设置<br>
     */
    private void loadSettings()
    {
        showLoading(getString(R.string.sns_loading));
        long accountID = AccountManager.getInstance().getAccountId();
        UserSNSInfo sns = ContactCache.getInstance(accountID).getUserSNSInfo();
        // With no cached info the switches keep their layout state and privacyFlags stays "11111"
        // until the server reply arrives.
        if (sns == null)
        {
            LogUtil.info("PrivacySettingActivity sns info is null.", false);
        }
        else
        {
            bindFlags(sns.privacySetFlags_);
        }

        requestSettingsFromServer();
    }

    private void setPrivacyFlags(String privacyFlags)
    {
        this.privacyFlags = privacyFlags;
    }

    final void restoreFlags()
    {
        bindFlags(privacyFlags);
    }

    /**
     * 设置view<br>
     * @param flags
     */
    final void bindFlags(String flags)
    {
        // Any string that is empty or not exactly five characters is ignored and changes nothing.
        if (StringUtil.isEmpty(flags) || flags.length() != 5)
        {
            return;
        }
        try
        {
            // A non-digit such as "1a111" throws at index 1 after verifyFlag has been set, leaving
            // privacyFlags and the switches unchanged.
            verifyFlag = Integer.parseInt(String.valueOf(flags.charAt(0)));
            contactFlag = Integer.parseInt(String.valueOf(flags.charAt(1)));
            thirdFlag = Integer.parseInt(String.valueOf(flags.charAt(2)));
            fourthFlag = Integer.parseInt(String.valueOf(flags.charAt(3)));
            accountFlag = Integer.parseInt(String.valueOf(flags.charAt(4)));
            this.privacyFlags = flags;

            // Brackets the setChecked calls so that their change listeners see the flag and skip
            // saving.
            updatingFromServer = true;
            if (verifySwitch != null)
            {
                verifySwitch.setChecked(verifyFlag == 1);
            }
            
            if (contactSwitch != null)
            {
                contactSwitch.setChecked(contactFlag == 1);
            }
            if (accountSwitch != null)
            {
                accountSwitch.setChecked(accountFlag == 1);
            }
            updatingFromServer = false;
        }
        catch (NumberFormatException e)
        {
            LogUtil.error("PrivacySettingActivity bindData privacyFlags format error.",
                    e, false);
        }
    }

    /**
     * 展示无网络的提示信息<br>
     */
    final void showNoNetworkToast()
    {
        ToastUtil.show(PrivacySettingActivity.this, R.string.sns_no_network);
    }
    
    /**
     * 展示操作失败的提示信息<br>
     */
    final void showOperateFailedToast()
    {
        ToastUtil.show(PrivacySettingActivity.this, R.string.sns_operate_failed);
    }

    /**
     * 获取隐私设置
     */
    private void requestSettingsFromServer()
    {
        long accountID = AccountManager.getInstance().getAccountId();
        ContactCache.getInstance(accountID).requestUserSetting(new SettingsResponseCallback(this));
    }

    /**
     * 1.tab切换开关<br>
     * 2.开关状态切换并调用保存方法<br>
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.layout_verify)
        {
            verifySwitch.setChecked(!verifySwitch.isChecked());
        }
        else if (id == R.id.layout_contact)
        {
            contactSwitch.setChecked(!contactSwitch.isChecked());
        }
        else if (id == R.id.layout_account)
        {
            accountSwitch.setChecked(!accountSwitch.isChecked());
        }
    }
    
    /**
     * 销毁进度条<br>
     */
    final void dismissLoading()
    {
        // Does nothing if no loading dialog has been created yet.
        if (loadingDialog != null)
        {
            loadingDialog.dismissDialog();
        }
    }
    
    /**
     * 展示进度条<br>
     */
    private void showLoading(String message)
    {
        // One dialog is created and then reused; a later call only replaces its message before
        // showing it again.
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this, null, message, true);
        }
        else
        {
            loadingDialog.updateMessage(message);
        }
        loadingDialog.showDialog();
    }
}
