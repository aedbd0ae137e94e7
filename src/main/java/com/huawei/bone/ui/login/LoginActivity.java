/*
 * Runs the login screen. It wires the login buttons, starts one of several sign-in flows through
 * LoginManager, and after a login succeeds it moves records stored under the default user id to
 * the logged-in id and starts cloud downloads. Results come back through callback objects built
 * with this activity and through the message handler. These all share package-private fields such
 * as loginType, accessToken, openId and loginUserId, so handleLoginSuccess must run only after
 * those fields are filled. The static wxEntryActivityBack flag, set through
 * setWxEntryActivityBack, is consumed in onResume to pick up a WeChat code and open id kept in
 * shared preferences.
 */
package com.huawei.bone.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qq_login.QqLoginHelper;
import com.example.qq_login.QqLoginListener;
import com.huawei.bone.R;
import com.huawei.bone.account.bind.AccountBindHelper;
import com.huawei.bone.db.AlarmClockTable;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceData;
import com.huawei.bone.db.DeviceDataTable;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.MobileSportDatasDao;
import com.huawei.bone.db.RemindTable;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SleepTotalTable;
import com.huawei.bone.db.SportData;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.UserConfigDao;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.db.LoginType;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.db.QqHealthDao;
import com.huawei.bone.manager.ClientManager;
import com.huawei.bone.provider.BackupHelper;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.service.SynCloudService;
import com.huawei.bone.service.UploadDataService;
import com.huawei.bone.sns.manager.SnsManager;
import com.huawei.bone.sns.ui.dialog.LoadingHelper;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.util.KidWatchUtil;
import com.huawei.common.util.AppDataUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.util.SharedPrefUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.DialogType;
import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.healthcloud.bind.DeviceBind;
import com.huawei.kidwatch.common.ui.dialog.ServiceDialog;
import com.huawei.kidwatch.sync.KidWatchSync;
import com.huawei.uploadlog.logupload.LocalAlarmReceiver;
import com.huawei.user.AppUserHelper;
import com.ixtevex.login.SinaweiboLoginActivity;

import java.util.ArrayList;

/**
 * Login Activity<br>
 */
public class LoginActivity extends BaseTitleActivity implements View.OnClickListener
{


    /** Debug tag */
    private final String tag = "LoginActivity";
    
    
    /** huawei login button */
    private Button huaweiLoginButton;
    
    /** other login way entrance */
    private Button otherWayButton;
    
    /**
     * Finishes the activity with result code 2 and no sign-in. On devices that
     * DeviceUtil.isChinaDevice reports, initViews makes this button visible and hides
     * otherWayButton; elsewhere both keep their layout defaults.
     */
    private Button useWithoutLoginButton;
    
    /** qq login in the other login way dialog*/
    private TextView qqLoginTextView;
    
    /** sina weibo login in the other login way dialog*/
    private TextView sinaLoginTextView;

    /** other login way dialog */
    private ServiceDialog otherWayDialog = null;
    
    /** WeChat login in the other login way dialog*/
    private TextView weixinLoginTextView;
    
    /**
     * Waiting dialog which is showed while login data is loaded.
     */
    private CustomDialog loadDataDialog = null;

    /** Call back of SNS operation. */
    private LoginCallback loginCallback = new LoginResultHandler(this);

    /** call back for handle login result from HW cloud server */
    private ICloudOperationResult<Bundle> cloudResultCallback = new CloudResultCallback(this);

    /**
     * The handler for handling the msg
     */
    Handler handler = new LoginMessageHandler(this);

    /**
     * It represents if the current view is login view
     */
    boolean isLoginView = false;
    
    /** Flag reset when a login option is clicked */
    boolean skipSync = false;
    
    /** Variable, the login type of Application */
    int loginType = -1;

    /** Variable, login manager */
    LoginManager loginManager = null;

    /** Variable , the progress bar when login success **/
    boolean dataLoading = false;

    /** QQ login callback */
    QqLoginListener qqListener = new QqLoginCallback(this);

    /** Variable, access token */
    String accessToken = "";

    /** Variable, openid */
    String openId = "";

    /** Variable, refresh token */
    String refreshToken = "";

    /** Variable, login user id */
    String loginUserId = "";

    /** Variable, login nick name */
    String userName = "";

    /** Variable, cloud type */
    int cloudType = 0;

    /**
     * Variable, Flag for the complete of HW data download
     */
    private boolean hwDataDone = false;

    /**
     * Variable, Flag for the complete of cloud data download
     */
    private boolean cloudDataDone = false;
    
    /* Login type read from the stored user config */
    int syncFlag = 100000;

    /** Variable , SNS Login Helper **/
    LoadingHelper snsLoginHelper = null;

    /** Variable, user id read from DB */
    String userId = "";
    
    /** Variable, nickname */
    String nickname = "";
    
    String extraToken = null;
    
    /** qq login helper instance */
    QqLoginHelper qqLoginHelper = null;

    /** context */
    Context context;
    
    /**
     * Query the bind state of the given account with the current token and open id.
     * @param account
     *            account
     */
    private void queryAccountBind(String account)
    {
        // Reads accessToken and openId as they are at call time, so it must run only after a login
        // has filled them. The answer goes to an AccountBindCallback that holds this activity.
        new AccountBindHelper(context.getApplicationContext()).queryBind(account, accessToken, openId,
                new AccountBindCallback(this));
    }
    
    /**
     * onCreate.<br>
     * @param savedInstanceState
     *            savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.debug(true, tag, "Enter onCreate()");
        // The context field is set first because LoginManager and the database reads below take
        // it, and most later methods use this field rather than this.
        context = this;
        loginManager = new LoginManager(context);
        userId = BOneDBUtil.getUserIDFromDB(context);

        // An empty stored user id means there is no config to read, so syncFlag keeps its initial
        // 100000. Otherwise it takes loginType from that user's config row, or stays at 100000
        // when no row exists.
        if (!"".equals(userId))
        {
            UserConfigTable table = BOneDBUtil.getUserConfigTable(context, userId);
            
            if (null != table)
            {
                syncFlag = table.loginType;
            }
        }
        
        initViews();
        // Defaults to false when the launching intent carries no such extra.
        isLoginView = getIntent().getBooleanExtra("kone.login.view.extrakey", false);
        snsLoginHelper = new LoadingHelper(context);
        // Clears the user id and config that BOneDBUtil holds. This runs after userId and syncFlag
        // were read above, so those two fields keep the values from before the reset.
        BOneDBUtil.setmUserID(null);
        BOneDBUtil.setmUserConfigTable(null);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.debug(true, tag, "onStart()");
    }
    
    /**
     * onResume.<br>
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.debug(true, tag, "onResume()");
        // Runs on every resume but does nothing unless setWxEntryActivityBack(true) was called
        // since the last check.
        handleWeChatLoginInfo(context);
        
        // Sent on every resume. Only receivers that hold the
        // com.huawei.wearable.permission.internal permission receive it.
        Intent uploadLogIntent = new Intent(context, LocalAlarmReceiver.class);
        uploadLogIntent.setAction("com.huawei.uploadlog");
        context.sendBroadcast(uploadLogIntent, "com.huawei.wearable.permission.internal");
    }
    
    /**
     * onPause.<br>
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        LogUtil.debug(true, tag, "onPause()");
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        // Dismisses the wait indicator shown by the WeChat branch of onClick and drops the pending
        // message 16 queued there, so neither outlives a stop.
        if (snsLoginHelper != null)
        {
            snsLoginHelper.dismiss();
        }
        handler.removeMessages(16);
        LogUtil.debug(true, tag, "onStop()");
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.debug(true, tag, "onDestroy()");
        snsLoginHelper = null;
        // A null token matches everything, so every delayed message, such as 0 or 16, is removed
        // before destruction. closeLoadDataDialog is a no-op when no dialog is open.
        handler.removeCallbacksAndMessages(null);
        closeLoadDataDialog();
        ClientManager.getInstance(context).release(tag);
    }
    
    /**
     * onActivityResult.
     * @param requestCode
     *            requestCode
     * @param resultCode
     *            resultCode
     * @param data
     *            data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(true, tag, "onActivityResult() requestCode=" + requestCode + ", resultCode=" + resultCode
                + ", data=" + data);
        
        // Only request code 10 is handled, and it is the code the Sina Weibo branch of onClick
        // uses. A result other than RESULT_OK is ignored, and so is any other request code.
        switch (requestCode)
        {
            case 10:
                
                if (Activity.RESULT_OK == resultCode)
                {
                    // These locals shadow the fields of the same names. The values go straight to
                    // loginCallback.handleLoginInfo and are not stored on the activity here.
                    String openId = data.getStringExtra("sinaweibo_userid");
                    String accessToken = data.getStringExtra("sinaweibo_token");
                    String userName = data.getStringExtra("sinaweibo_username");
                    
                    // handle login info for sina weibo
                    loginCallback.handleLoginInfo(accessToken, openId, userName);
                }
                
                break;
            default:
                break;
        }
        
    }
    
    /**
     * This method is called when login button is clicked.<br>
     * @param v
     *            Control
     */
    @Override
    public void onClick(View v)
    {
        int resid = v.getId();
        
        // The cloud type picks the path. With type 0, any id other than the six login-screen
        // controls shows login_not_support and stops. The six ids fall through to the default
        // branch, which every other cloud type reaches directly.
        switch (BOneUtil.getCloudType(context))
        {
            case 0:
                if ((R.id.btn_huawei_login != resid) && (R.id.login_qq_tv != resid) && (R.id.login_sina_tv != resid)
                        && (R.id.login_weixin_tv != resid) && (R.id.btn_huawei_login_other_way != resid) && (R.id.btn_huawei_use_without_login != resid))
                {
                    BOneUtil.showToast(context, R.string.login_not_support, Toast.LENGTH_SHORT);
                    break;
                }
                LogUtil.debug(true, tag, "onClick() loginHuawei()，iID=" + resid);
                // fall through
            default:
                // The network check covers the four ids that start a network login or open the
                // other-way dialog. The Sina Weibo and use-without-login ids skip it, so Sina
                // Weibo opens its activity even when offline.
                if (((R.id.btn_huawei_login == resid) || (R.id.login_qq_tv == resid) || (R.id.login_weixin_tv == resid) || (R.id.btn_huawei_login_other_way == resid))
                        && !BOneUtil.isNetworkConnected(context))
                {
                    Toast.makeText(context, R.string.connect_network, Toast.LENGTH_SHORT).show();
                }
                else if (R.id.btn_huawei_login == resid)
                {
                    skipSync = false;
                    LogUtil.debug(true, tag, "onClick() loginHuawei()");
                    loginType = LoginType.Huawei.ordinal();
                    // A fresh LoginManager replaces the current one each time this button is
                    // pressed. The QQ and WeChat branches reuse whichever manager is current.
                    loginManager = new LoginManager(context);
                    loginManager.init(context, loginCallback);
                    loginManager.connectHuawei();
                    reportEvent("LoginActivity", "Click", "HuaweiLogin", null, this);
                }
                else if (R.id.btn_huawei_use_without_login == resid)
                {
                    skipSync = false;
                    // Finishes with result code 2, which differs from the 1 that logOut sets.
                    setResult(2);
                    finish();
                }
                else if (R.id.btn_huawei_login_other_way == resid)
                {
                    skipSync = false;
                    
                    // The dialog is built on first use and reused afterwards. After each show()
                    // its three text views are looked up again and given this activity as
                    // listener, so their clicks return to onClick under their own ids.
                    if (null == otherWayDialog)
                    {
                        otherWayDialog = new ServiceDialog(context, 324, 240, R.layout.dialog_login_other_way, R.style.servicedialog, true);
                        otherWayDialog.show();
                    }
                    else
                    {
                        otherWayDialog.show();
                    }
                    
                    qqLoginTextView = (TextView)otherWayDialog.findViewById(R.id.login_qq_tv);
                    if (null != qqLoginTextView)
                    {
                        qqLoginTextView.setOnClickListener(this);
                    }
                    sinaLoginTextView = (TextView)otherWayDialog.findViewById(R.id.login_sina_tv);
                    if (null != sinaLoginTextView)
                    {
                        sinaLoginTextView.setOnClickListener(this);
                    }
                    weixinLoginTextView = (TextView)otherWayDialog.findViewById(R.id.login_weixin_tv);
                    if (null != weixinLoginTextView)
                    {
                        weixinLoginTextView.setOnClickListener(this);
                    }
                    
                }
                else if (R.id.login_qq_tv == resid)
                {
                    LogUtil.debug(true, tag, "onClick() loginQQ()");
                    dismissOtherWayDialog(otherWayDialog);
                    // loginType is set before the flow starts. cancelLoginFlow and saveLoginInfo
                    // both read it to know which provider is in use.
                    loginType = LoginType.QQ.ordinal();
                    loginManager.init(this, loginCallback);
                    loginManager.loginQq();
                    reportEvent("LoginActivity", "Click", "QQLogin", null, this);
                }
                else if (R.id.login_sina_tv == resid)
                {
                    LogUtil.debug(true, tag, "onClick() loginSina()");
                    dismissOtherWayDialog(otherWayDialog);
                    loginType = LoginType.SinaWeibo.ordinal();
                    
                    // The result comes back to onActivityResult under request code 10.
                    Intent sinaObj = new Intent(this, SinaweiboLoginActivity.class);
                    startActivityForResult(sinaObj, 10);
                    reportEvent("LoginActivity", "Click", "SinaBlogLogin", null, this);
                }
                else if (R.id.login_weixin_tv == resid)
                {
                    LogUtil.debug(true, tag, "onClick() loginWeChat()");
                    dismissOtherWayDialog(otherWayDialog);
                    // WeChat is initialised with the application context, while the QQ branch
                    // initialises with the activity.
                    loginManager.initWeChat(context.getApplicationContext(), loginCallback);
                    boolean isWXInstalled = loginManager.isWxInstalled();
                    LogUtil.debug(true, tag, "loginWeChat() isWXInstalled=" + isWXInstalled);
                    // When WeChat is installed, loginType is set, the wait indicator shows, and
                    // message 16 is queued for 10 seconds later (10 * 1000 ms); onStop removes it.
                    // When WeChat is missing, its part of the manager is released and loginType
                    // keeps its previous value.
                    if (isWXInstalled)
                    {
                        loginType = LoginType.Weixin.ordinal();
                        if (null != snsLoginHelper)
                        {
                            snsLoginHelper.show(getString(R.string.IDS_commom_wait));
                        }
                        loginManager.loginWeChat();
                        handler.sendMessageDelayed(handler.obtainMessage(16), 10 * 1000);
                    }
                    else
                    {
                        loginManager.releaseWeChat();
                        BOneUtil.showToast(context, R.string.login_wx_uninstall, Toast.LENGTH_SHORT);
                    }
                    reportEvent("LoginActivity", "Click", "WeChatLogin", null, this);
                }
                break;
        }
    }
    
    /**
     * Dismiss the other way login dialog
     * @param pop
     */
    private void dismissOtherWayDialog(ServiceDialog pop)
    {
        // A null dialog is ignored, which is the case until the other-way button has been pressed
        // once.
        if (null != pop)
        {
            pop.dismiss();
        }
    }
    
    private void showLoginOtherWayNotice(String msg)
    {
        // msg is substituted into the login_other_way_message format string. The No and Yes
        // buttons are handled by listener objects that hold this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.service_area_notice_title));
        builder.setMessage(String.format(context.getResources().getString(R.string.login_other_way_message), msg));
        builder.setNegativeButton(context.getResources().getString(R.string.no), new NoButtonListener(this));
        builder.setPositiveButton(context.getResources().getString(R.string.yes), new YesButtonListener(this));
        builder.create().show();
    }
    
    /**
     * Mark the stored user config as logged out.<br>
     * @param context
     *            context
     */
    private static void resetUserLoginState(Context context)
    {
        // Only loggedIn is cleared, and the tokens and other columns of the row stay. A missing
        // row is skipped. An update that changes zero rows is logged as a failure. A
        // RuntimeException from the DAO is logged instead of propagating.
        String strUserID = BOneDBUtil.getUserIDFromDB(context);
        
        try
        {
            UserConfigDao dao = new UserConfigDao(context);
            UserConfigTable table = dao.query(strUserID);
            
            if (null != table)
            {
                table.loggedIn = false;
                
                if (0 == dao.update(table))
                {
                    LogUtil.error(true, "LoginActivity", " userConfigDB update failue");
                }
            }
        }
        catch (RuntimeException e)
        {
            LogUtil.error(true, "LoginActivity", " Exception=" + e.getMessage());
        }
    }
    
    /**
     * Cancel and release the login flow of the current login type.<br>
     */
    final void cancelLoginFlow()
    {
        // Each matched type is cancelled and then released, in that order. LoginType.Weixin and
        // the initial -1 match no branch, so nothing is done for them.
        if (LoginType.Huawei.ordinal() == loginType)
        {
            loginManager.cancelHuawei();
            loginManager.releaseHuawei();
        }
        else if (LoginType.QQ.ordinal() == loginType)
        {
            loginManager.cancelQq();
            loginManager.releaseQq();
            
        }
        else if (LoginType.SinaWeibo.ordinal() == loginType)
        {
            loginManager.cancelSina();
            loginManager.releaseSina();
        }
    }
    
    /**
     * Clear user's login information from local system.<br>
     */
    final void logOut()
    {
        // loginType is overwritten from the stored config when one exists, so the logout path
        // follows how the saved user signed in rather than the last button pressed. With no
        // config, loginType keeps its current value.
        String strUserID = BOneDBUtil.getUserIDFromDB(context);
        UserConfigTable table = BOneDBUtil.getUserConfigTable(context, strUserID);
        if (table != null)
        {
            loginType = table.loginType;
        }
        LogUtil.debug(true, tag, "Enter logOutApp");
        
        // Each branch acts only when loginManager is non-null. It re-initialises the manager with
        // a null callback, calls the cancel or logout method for that type, and then clears
        // loggedIn through clearUserLogin. When no branch matches, the stored state is left as it
        // is, yet the result is still set to 1.
        if (LoginType.Huawei.ordinal() == loginType)
        {
            if (null != loginManager)
            {
                LogUtil.debug(true, tag, "handleLogout() logoutHuawei()");
                loginManager.init(context, null);
                loginManager.cancelHuawei();
                clearUserLogin(context);
            }
        }
        else if (LoginType.QQ.ordinal() == loginType)
        {
            if (null != loginManager)
            {
                LogUtil.debug(true, tag, "handleLogout() logoutQQ()");
                loginManager.init(this, null);
                loginManager.cancelQq();
                clearUserLogin(context);
            }
        }
        else if (LoginType.SinaWeibo.ordinal() == loginType)
        {
            if (null != loginManager)
            {
                LogUtil.debug(true, tag, "handleLogout() logoutSinaweibo()");
                loginManager.initWeChat(this, null);
                loginManager.cancelSina();
                clearUserLogin(context);
            }
        }
        else if (LoginType.Weixin.ordinal() == loginType)
        {
            if (null != loginManager)
            {
                LogUtil.debug(true, tag, "handleLogout() logoutWeixin()");
                loginManager.initWeChat(this, null);
                loginManager.logoutWeChat();
                clearUserLogin(context);
            }
        }
        
        setResult(1);
    }

    /**
     * A public static route to resetUserLoginState, so callers need no instance of this activity.
     */
    public static void clearUserLogin(Context context)
    {
        resetUserLoginState(context);
    }

    /**
     * Set data loading flag
     * @param bDone
     */
    private void setDataLoading(boolean bDone)
    {
        dataLoading = bDone;
    }

    /**
     * Get hw cloud data flag
     * @return hw cloud data download complete flag
     */
    private boolean isHwDataDone()
    {
        return hwDataDone;
    }

    /**
     * Set hw cloud data flag
     * @param bDone
     */
    private void setHwDataDone(boolean bDone)
    {
        hwDataDone = bDone;
    }

    /**
     * Get cloud data flag
     * @return cloud data download complete flag
     */
    final boolean isCloudDataDone()
    {
        return cloudDataDone;
    }

    /**
     * Set cloud data flag
     * @param bDone
     */
    private void setCloudDataDone(boolean bDone)
    {
        cloudDataDone = bDone;
    }

    /**
     * Check download complete
     * <br/>
     */
    final void checkDownloadDone()
    {
        LogUtil.debug(true, tag, "checkIsDownloadDone() enter");
        
        // Both flags must be true. For example, hwDataDone true with cloudDataDone false sends
        // nothing, and a later call after cloudDataDone turns true sends message 14. The flags are
        // not cleared here, so each further call sends message 14 again.
        if (isHwDataDone() && isCloudDataDone())
        {
            LogUtil.debug(true, tag, "checkIsDownloadDone() data download done");
            handler.sendMessage(handler.obtainMessage(14));
        }
    }

    /**
     * This method will be called after login user, download user information
     * from remote server.<br>
     * <br>
     * @param oContext
     *            Context
     */
    final void downloadUserInfoFromCloud(final Context oContext)
    {
        LogUtil.debug(true, tag, "downloadUserInfoFromHwCloud() enter");
        
        // The network must be up and the stored login state on. Otherwise message 0 is sent 3
        // seconds later (3 * 1000 ms), the same fallback that handleLoginSuccess uses.
        boolean isNetworkConnected = BOneUtil.isNetworkConnected(context);
        boolean isWebSwitchOn = BOneDBUtil.getLoginState(context);
        if (isNetworkConnected && isWebSwitchOn)
        {
            // download device data from cloud
            String[] strSyncIds = {"cloudSync"};
            // Three downloads start back to back, each with its own key set and its own callback.
            // Nothing here waits for one download before starting the next.
            CloudProvider.getInstance(getApplicationContext(), tag).download(strSyncIds,
                    new CloudSyncCallback(this));

            // Download user's experience data
            String[] strSyncIds3 = { "KEY_IS_NEW_USER","KEY_IS_SET_GOAL", "userExperience" };
            CloudProvider.getInstance(getApplicationContext(), tag).download(strSyncIds3,
                    new UserExperienceCallback(this, oContext));
            
            // Download other user information
            String[] strSyncIds2 = {"cloudUserInforSync"};
            CloudProvider.getInstance(getApplicationContext(), tag).download(strSyncIds2,
                    new UserInfoSyncCallback(this));
            LogUtil.debug(tag, "downloadUserInfoFromHwCloud() end");
        }
        else
        {
            LogUtil.error(oContext, tag, "downloadUserInfoFromHwCloud() isNetworkConnected or isWebSwitchOn is false, return");
            handler.sendMessageDelayed(handler.obtainMessage(0), 3 * 1000);
        }
    }
    
    /**
     * Fetch the SNS user information after login.<br>
     * <br>
     * @param oContext
     *            Context
     */
    final void fetchSnsUserInfo(final Context oContext)
    {
        // Passes "-1" and null as the second and third arguments. The result goes to a
        // SnsUserInfoCallback that holds both this activity and oContext.
        SnsManager.getInstance(getApplicationContext()).fetchUserInfo(oContext, "-1", null, new SnsUserInfoCallback(this, oContext));
    }

    /**
     * This method will be called after login user, download sync settings
     * from remote server.<br>
     * <br>
     * @param oContext
     *            Context
     */
    final void syncCloudSettings(final Context oContext)
    {
        // Fetches cloud metadata. The callback receives both this activity and the passed context.
        CloudProvider.getInstance(getApplicationContext(), tag).fetchMeta(new CloudMetaCallback(this, oContext));
    }

    /**
     * Show dialog to indicate the system is loading data.<br>
     */
    final void showWaitingDialog()
    {
        LogUtil.debug(tag, "showWaitingDialog: mLoadDataDialog = " + loadDataDialog);
        // There are three outcomes. If a dialog already exists, nothing new is made, so repeated
        // calls show one dialog. If there is no dialog and the activity is finishing, none is
        // shown. Otherwise a non-cancelable progress dialog with login_server is created and kept
        // in loadDataDialog.
        if (null == loadDataDialog)
        {
            if (isFinishing())
            {
                LogUtil.debug(tag, "showWaitingDialog: isFinishing...");
                return;
            }
        }
        else
        {
            LogUtil.debug(tag, "showWaitingDialog: mLoadDataDialog = " + loadDataDialog);
            return;
        }
        loadDataDialog = new CustomDialogBuilder(this).setMessage(R.string.login_server).setType(
                DialogType.PROGRESS).setCancelable(false).create();
        loadDataDialog.show();
    }

    /**
     * Close the dialog which is showed when login success and data load from server.<br>
     */
    final void closeLoadDataDialog()
    {
        LogUtil.debug(tag, "closeLoadDataDialog: mLoadDataDialog = " + loadDataDialog);
        // A call with no open dialog is a no-op, which is what lets onDestroy call this
        // unconditionally. Setting the field back to null lets the next showWaitingDialog build a
        // new dialog.
        if (null == loadDataDialog)
        {
            return;
        }
        
        loadDataDialog.dismiss();
        loadDataDialog = null;
    }
    
    @Override
    protected int getLayoutId()
    {
        // This is the layout whose buttons initViews looks up.
        return R.layout.login;
    }
    
    private void initViews()
    {
        // The found buttons are used without null checks, so R.layout.login must contain
        // btn_huawei_login, btn_huawei_login_other_way and btn_huawei_use_without_login.
        huaweiLoginButton = (Button)this.findViewById(R.id.btn_huawei_login);
        huaweiLoginButton.setOnClickListener(this);
        otherWayButton = (Button)this.findViewById(R.id.btn_huawei_login_other_way);
        useWithoutLoginButton = (Button) this.findViewById(R.id.btn_huawei_use_without_login);

        if(DeviceUtil.isChinaDevice(this))
        {
            otherWayButton.setVisibility(View.GONE);
            useWithoutLoginButton.setVisibility(View.VISIBLE);
        }

        otherWayButton.setOnClickListener(this);
       
        
        useWithoutLoginButton.setOnClickListener(this);
    }

    /**
     * Handle login successfully for first login or relogin.<br>
     */
    final void handleLoginSuccess()
    {
        // The old user id has to be read before saveLoginInfo and resetUserIDFromDB change the
        // stored user, or the comparison below could not detect a switch of account. The boolean
        // from saveLoginInfo is ignored, so a failed save does not stop the steps that follow.
        LogUtil.debug(tag, "handleLoginSuccess() enter ");

        //Save user info
        String strOldUserID = BOneDBUtil.getUserIDFromDB(context);
        
        //save login user info to local userconfig DB.
        saveLoginInfo(context);

        // Marks the data as not yet synced for this login session.
        SharedPrefUtil.setDataSynced(context, false);
        
        // update userid in database to real user id.
        BOneDBUtil.resetUserIDFromDB(context, loginUserId);
        
        // The id is read back after the reset rather than taken from loginUserId. The comparison
        // and every update method below work on this stored value.
        String strNewUserID = BOneDBUtil.getUserIDFromDB(context);
        AppUserHelper.setCurrentUserId(strNewUserID);   //save current user id
        
        // compare old user id with the new user id; if different, this is a new user.
        if (!strOldUserID.equals(strNewUserID))
        {
            // A different id means another account. That account's app data is cleared and the
            // selected device is reset to -1. For example, an old id "123" and a new id "456"
            // differ, so the data is cleared, while logging the same account in again leaves it
            // untouched.
            AppDataUtil.clearUserData(context);
            SharedPrefUtil.setSelectedDevice(context, -1);
        }
        
        // update usersinfo table to real user id.
        updateUserInfoDB2(context);
        
        // update alarm clock table to real user id.
        updateAlarmDB2(context);
        
        // update Sport Target table to real user id.
        updateSportTargetDB2(context);
        
        // update Remind table user id.
        updateRemindDB2(context);
        
        // Only when BOneUtil reports simplified Chinese in China is the login_expire broadcast
        // sent, with bundle_task 111, to receivers holding the internal permission.
        if (BOneUtil.isChineseSimplifiedAndInChina(this))
        {
            Intent intent = new Intent();
            intent.setAction("com.huawei.bone.social.login_expire");
            intent.putExtra("bundle_task", 111);
            this.sendBroadcast(intent, "com.huawei.wearable.permission.internal");
        }
        
        // update backup table to real user id.
        BackupHelper backup = new BackupHelper();
        
        LogUtil.debug(context, tag, "handleLoginSuccess() update backup file from ["
                + BOneUtil.getDefaultUserID() + "] to [" + loginUserId
                + "]");
        // Moves the backup from the default user id to loginUserId, using the same two ids as the
        // record migration below.
        backup.moveBackup(context, BOneUtil.getDefaultUserID(), loginUserId);
        
        LogUtil.debug(context, tag,
                "handleLoginSuccess() 5.update DB sport and sleep data");
        
        // update the userId of sport/sleep data from default userid to
        // login userid.
        changeDefaultUserIdToLoginUserIdInDB(loginUserId);
        
        LogUtil.debug(context, tag,
        "handleLoginSuccess() 5.1 Delete DB sport and sleep data except current user");
        // Delete all data of other users.
        deleteDBDatas(loginUserId);
        
        // With the network up and the login state on, the upload and sync services start.
        // fetchBindDeviceMac then goes straight to downloadUserInfoFromCloud for device types
        // other than 99. Without both conditions, message 0 is sent after 3 seconds instead.
        boolean isNetworkConnected = BOneUtil
                .isNetworkConnected(context);
        boolean isWebSwitchOn = BOneDBUtil.getLoginState(context);
        LogUtil.debug(context, tag,
                "updateUserInfoDBfromCloud() 6.cloud=huawei, isNetworkConnected="
                        + isNetworkConnected + ", isWebSwitchOn="
                        + isWebSwitchOn);
        // start uploadDataService
        if (isNetworkConnected && isWebSwitchOn)
        {
            LogUtil.debug(context, tag,
                    "handleLoginSuccess() 6.1 start uploadDataService");
            Intent intent = new Intent(context,UploadDataService.class);
            context.startService(intent);
            context.startService(new Intent(context, SynCloudService.class));
            // get bind mac address from hw cloud server
            LogUtil.debug(context,tag,"handleLoginSuccess() 6.cloud=HW, getBindMacAddress...");
            fetchBindDeviceMac();
            LogUtil.debug(context, tag, "handleLoginSuccess() leave ");

            // This uses the token and user id read back from the database, which were written by
            // saveLoginInfo and resetUserIDFromDB above.
            if (KidWatchUtil.isKidWatchSupported(context))
            {
                String strToken = BOneDBUtil.getAccessToken(context);
                String strUserID = BOneDBUtil.getUserIDFromDB(context);

                //KidWatch
                KidWatchSync.sync(context, strToken, strUserID, null, 0);
            }

            // The switch-user flag is cleared only on the online path; the offline path leaves it
            // as it was.
            SharedPrefUtil.setSwitchUserFlag(context, false);
        }
        else
        {
            LogUtil.debug(context, tag,
            		"handleLoginSuccess() but end of here, send finish message...");
            handler.sendMessageDelayed(handler.obtainMessage(0), 3 * 1000);
        }
    }

    /**
     * Save login user information to local DB.<br>
     * 
     * @param context Context
     * @return success or not
     */
    private boolean saveLoginInfo(Context context)
    {
        // Validation runs in two steps. Any null among the four strings gives false, and after
        // that any empty string or a cloudType of 0 gives false. For example, loginUserId "42"
        // with a name and tokens set but cloudType still 0 returns false and writes nothing.
        boolean result = false;
        LogUtil.debug(tag, "dinInfo() enter ");
        
        if ((null == loginUserId) || (null == userName) || (null == accessToken) || (null == openId))
        {
            LogUtil.error(true, tag, "dinInfo parameters is null");
        }
        else
        {
            if ((0 == loginUserId.length()) || (0 == userName.length()) || (0 == accessToken.length())
                    || (0 == openId.length()) || (0 == cloudType))
            {
                LogUtil.error(tag, "dinInfo() parameters is null");
            }
            else
            {
                result = true;
                
                try
                {
                    UserConfigDao dao = new UserConfigDao(context);
                    UserConfigTable table = dao.query(loginUserId);
                    
                    // When there is no row for this user id, a new one is inserted with id -1, and
                    // an insert that returns -1 counts as failure. An existing row is updated in
                    // place, and an update that changes 0 rows counts as failure.
                    if (null == table)
                    {
                        table = new UserConfigTable();
                        table.id = -1;
                        table.loggedIn = true;
                        table.userId = loginUserId;
                        table.nickname = userName;
                        table.loginType = loginType;
                        table.date = DateUtil.formatDate(DateUtil.getCurrentDate());
                        table.cloudType = cloudType;
                        // accessToken is stored encrypted, while serviceToken gets the same token
                        // as passed in. openId and refreshToken are stored as given.
                        table.accessToken = BOneDBUtil.encrypt(context, accessToken);
                        table.openId = openId;
                        table.refreshToken = refreshToken;
                        table.serviceToken = accessToken;
                        
                        if (-1 == dao.insert(table))
                        {
                            result = false;
                        }
                        else
                        {
                            result = true;
                        }
                    }
                    else
                    {
                        table.loggedIn = true;
                        table.userId = loginUserId;
                        table.nickname = userName;
                        table.loginType = loginType;
                        table.date = DateUtil.formatDate(DateUtil.getCurrentDate());
                        table.cloudType = cloudType;
                        table.accessToken = BOneDBUtil.encrypt(context, accessToken);
                        table.openId = openId;
                        table.refreshToken = refreshToken;
                        table.serviceToken = accessToken;
                        
                        if (0 == dao.update(table))
                        {
                            result = false;
                        }
                        else
                        {
                            result = true;
                        }
                    }
                    
                    // Save user login status.
                    BOneDBUtil.saveVerify(context);
                }
                catch (Exception e)
                {
                    // The exception is logged and not rethrown, so the caller always gets a
                    // boolean back.
                    LogUtil.error(true, tag, "dinInfo() Exception=" + e.getMessage());
                }
                
                LogUtil.debug(tag, "dinInfo() return with " + result);
            }
        }
        
        return result;
    }

    /**
     * This method will be called after login successfully, it's used to update
     * the user config information.<br>
     * 
     */
    public void updateUserInfoDB2(Context ctx)
    {
        LogUtil.debug(tag, "updateUserInfoDB() enter");
        // This works on the user id stored now, which handleLoginSuccess has just reset. When that
        // user's row has dataFlag -1, the default user's row is taken, its userId and oldUserId
        // are set to the current id, dataFlag is set to -1, and it is written through
        // setUserInfoTable.
        String strUserID = BOneDBUtil.getUserIDFromDB(ctx);
        LogUtil.debug(context, tag, "==www==table===strUserID" + strUserID);
        try
        {
            UserInfoTable table = BOneDBUtil.getUserInfoTable(ctx, strUserID);
            LogUtil.debug(context, tag, "==www==table===1" + table.toString());
            if ((null != table) && (-1 == table.dataFlag))
            {
                table = BOneDBUtil.getUserInfoTable(ctx, BOneUtil.getDefaultUserID());
                LogUtil.debug(context, tag, "==www==table===2" + table.toString());
                if (null != table)
                {
                    table.dataFlag = -1;
                    table.oldUserId = strUserID;
                    table.userId = strUserID;
                    BOneDBUtil.setUserInfoTable(ctx, table);
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.error(true, tag, "updateUserInfoDB() Exception=" + e.getMessage());
        }
        
        LogUtil.debug(tag, "updateUserInfoDB() leave");
    }

    /**
     * This method will be called after login successfully, it's used to update
     * the user alarm information.<br>
     * 
     */
    public void updateAlarmDB2(Context ctx)
    {
        LogUtil.debug(tag, "updateAlarmDB() enter");
        // Follows the same pattern as updateUserInfoDB2, using flag -1. The default user's alarm
        // row also gets ownerId set to the current id. Any exception is logged and swallowed.
        String strUserID = BOneDBUtil.getUserIDFromDB(ctx);
        
        try
        {
            AlarmClockTable table = BOneDBUtil.getAlarmClockTable(ctx, strUserID);
            if ((null != table) && (-1 == table.flag))
            {
                table = BOneDBUtil.getAlarmClockTable(ctx, BOneUtil.getDefaultUserID());
                table.flag = -1;
                table.userId = strUserID;
                table.ownerId = strUserID;
                BOneDBUtil.setAlarmClockTable(ctx, table);
            }
        }
        catch (Exception e)
        {
            LogUtil.error(true, tag, "updateAlarmDB() Exception=" + e.getMessage());
        }
        
        LogUtil.debug(tag, "updateAlarmDB() leave");
    }

    /**
     * This method will be called after login successfully, it's used to update
     * the sport target information.<br>
     * 
     */
    public void updateSportTargetDB2(Context ctx)
    {
        LogUtil.debug(tag, "updateSportTargetDB() enter");
        String strUserID = BOneDBUtil.getUserIDFromDB(ctx);
        SportTargetTable table;
        
        try
        {
            // Same pattern for the sport target. When the current user's row has flag -1, the
            // default user's row is retagged to the current id. A null default row is skipped.
            table = BOneDBUtil.getSportTargetTable(ctx, strUserID);
            
            if ((null != table) && (-1 == table.flag))
            {
                table = BOneDBUtil.getSportTargetTable(ctx, BOneUtil.getDefaultUserID());
                if (null != table)
                {
                    table.flag = -1;
                    table.userId = strUserID;
                    BOneDBUtil.setSportTargetTable(ctx, table);
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.error(true, tag, "updateSportTargetDB() Exception=" + e.getMessage());
        }
        
        LogUtil.debug(tag, "updateSportTargetDB() leave");
    }

    /**
     * This method will be called after login successfully, it's used to update
     * the remind information.<br>
     * 
     */
    public void updateRemindDB2(Context ctx)
    {
        LogUtil.debug(tag, "updateRemindDB() enter");
        String strUserID = BOneDBUtil.getUserIDFromDB(ctx);
        RemindTable table;
        
        try
        {
            // Same pattern for the remind row, with the same flag -1 test and a null check on the
            // default user's row.
            table = BOneDBUtil.getRemindTable(ctx, strUserID);
            
            if ((null != table) && (-1 == table.flag))
            {
                table = BOneDBUtil.getRemindTable(ctx, BOneUtil.getDefaultUserID());
                if (null != table)
                {
                    table.flag = -1;
                    table.userId = strUserID;
                    BOneDBUtil.setRemindTable(ctx, table);
                }
                
            }
        }
        catch (Exception e)
        {
            LogUtil.error(true, tag, "updateRemindDB() Exception=" + e.getMessage());
        }
        
        LogUtil.debug(tag, "updateRemindDB() leave");
    }

    /**
     * Change default user id to login user id in DB.
     * @param loginUserId
     */
    private void changeDefaultUserIdToLoginUserIdInDB(String loginUserId)
    {   
        String defaultUserId = BOneUtil.getDefaultUserID();
        LogUtil.debug(context, tag, "changeDefaultUserIdToLoginUserIdInDB: enter");
        // Skipped when loginUserId is empty or already equals the default id. Otherwise five
        // stores are walked in turn: mobile sport, health records, sleep totals, device sport and
        // device data. Each record read under the default id gets userId set to loginUserId and is
        // written back one by one. For example, 3 default mobile sport records and 2 sleep records
        // lead to 3 updateSportData calls and 2 updateRecord calls.
        if (!TextUtils.isEmpty(loginUserId) && !loginUserId.equals(defaultUserId))
        {
            MobileSportDatasDao msDao = new MobileSportDatasDao(context);
            ArrayList<SportData> sportDataList = msDao.getSportDatas(defaultUserId);
            LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: sportDataList = " + sportDataList);
            // A null list skips that store, and an empty list runs zero updates. The same rule
            // holds for each of the four stores below.
            if (null != sportDataList)
            {
                final int size = sportDataList.size();
                LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: sportDataList size = " + size);
                SportData sd;
                for (int i = 0; i < size; i++ )
                {
                    sd  = sportDataList.get(i);
                    sd.userId = loginUserId;
                    msDao.updateSportData(sd);
                }
            }
            
            HealthRecordDao hrDao = new HealthRecordDao(context);
            ArrayList<SleepData> sleepDataList = hrDao.getRecords(defaultUserId);
            LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: sleepDataList = " + sleepDataList);
            if (null != sleepDataList)
            {
                final int size = sleepDataList.size();
                LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: sleepDataList size = " + size);
                SleepData sleepData;
                for (int i = 0; i < size; i++)
                {
                    sleepData = sleepDataList.get(i);
                    sleepData.userId = loginUserId;
                    hrDao.updateRecord(sleepData);
                }
            }
            
            SleepTotalTable sttDao = new SleepTotalTable(context);
            ArrayList<SleepData> sttDataList = sttDao.getSleepTotals(defaultUserId);
            LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: sleepTotalList = " + sttDataList);
            if (null != sttDataList)
            {
                final int size = sttDataList.size();
                LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: sleepTotalList size = " + size);
                SleepData sleepData;
                for (int i = 0; i < size; i++)
                {
                    sleepData = sttDataList.get(i);
                    sleepData.userId = loginUserId;
                    sttDao.updateSleepTotal(sleepData);
                }
            }
            
            DeviceSportDatasDao sportTotalDao = new DeviceSportDatasDao(context);
            ArrayList<SportData> sportTotalList = sportTotalDao.getSportDatas(defaultUserId);
            LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: sportTotalList = " + sportTotalList);
            if (null != sportTotalList)
            {
                final int size = sportTotalList.size();
                LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: sportTotalList size = " + size);
                SportData sportData;
                for (int i = 0; i < size; i++)
                {
                    sportData = sportTotalList.get(i);
                    sportData.userId = loginUserId;
                    sportTotalDao.updateSportData(sportData);
                }
            }
            
            DeviceDataTable distanceTable = new DeviceDataTable(context);
            ArrayList<DeviceData> distanceList = distanceTable.getDeviceData(defaultUserId);
            LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: deviceDataList = " + distanceList);
            
            if (null != distanceList)
            {
                final int size = distanceList.size();
                LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: deviceDataList size = " + size);
                DeviceData distanceData;
                for (int i = 0; i < size; i++)
                {
                    distanceData = distanceList.get(i);
                    distanceData.userId = loginUserId;
                    distanceTable.updateDeviceData(distanceData);
                }
            }
            LogUtil.debug(tag, "changeDefaultUserIdToLoginUserIdInDB: leave");
        }
        else
        {
            LogUtil.error(tag, "loginUserId is NULL or loginUserId equlas defaultUserId");
        }
        
        
    }

    /**
     * Delete other users datas
     * @param loginUserId
     */
    private void deleteDBDatas(String loginUserId)
    {
        // Passes loginUserId to the delete calls of three of the stores migrated above; sleep
        // totals and device sport records are not touched here. It then sets the sync progress
        // back to 0. handleLoginSuccess calls it right after changeDefaultUserIdToLoginUserIdInDB.
        LogUtil.debug(tag, "DeleteDBDatas: enter");
        MobileSportDatasDao msDao = new MobileSportDatasDao(context);
        msDao.deleteSportDatas(loginUserId);
        
        HealthRecordDao hrDao = new HealthRecordDao(context);
        hrDao.deleteRecords(loginUserId);
        
        DeviceDataTable distanceTable = new DeviceDataTable(context);
        distanceTable.deleteDeviceData(loginUserId);
        
        SharedPrefUtil.setSyncProgress(context, 0);
        
        LogUtil.debug(context, tag, "DeleteDBDatas: leave");
    }

    /**
     * Read back information of WeChat login
     * @param context
     */
    private void handleWeChatLoginInfo(Context context)
    {
        LogUtil.debug(tag, "handleWeChatLoginInfo() mWXEntryActivityBack="
                + wxEntryActivityBack);
        
        // The flag is cleared and both stored values are blanked whether or not they were usable,
        // so a stored code reaches loginCallback at most once. For example, with the flag set and
        // a code present but an empty open id, nothing is passed on and both preferences are still
        // reset to empty. The code is passed as the token argument and "WeChat" as the user name.
        if (wxEntryActivityBack)
        {
            String code = SharedPrefUtil.getWeChatCode(context);
            String openId = SharedPrefUtil.getWeChatOpenId(context);
            
            if ((null != loginCallback) && (!TextUtils.isEmpty(code))
                    && (!TextUtils.isEmpty(openId)))
            {
                loginCallback.handleLoginInfo(code, openId, "WeChat");
            }
            
            SharedPrefUtil.setWeChatCode(context, "");
            SharedPrefUtil.setWeChatOpenId(context, "");
            
            wxEntryActivityBack = false;
        }
    }

    /**
     * Static, so it can be set without an instance of this activity and is shared by every
     * instance in the process. Only handleWeChatLoginInfo reads it and clears it.
     */
    private static boolean wxEntryActivityBack = false;

    /**
     * Set wxentry activity back
     * @param back
     */
    public static void setWxEntryActivityBack(boolean back)
    {
        wxEntryActivityBack = back;
    }

    /**
     * login Type To String
     * @param type
     */
    private String loginTypeToString(int type)
    {
        // Maps LoginType ordinals to account strings. Any other value, such as the initial -1,
        // falls back to "huawei". For example, LoginType.Weixin.ordinal() gives "wx".
        String account = "huawei";
        
        if (LoginType.Huawei.ordinal() == type)
        {
            account = "huawei";
        }
        else if (LoginType.QQ.ordinal() == type)
        {
            account = "qq";
        }
        else if (LoginType.SinaWeibo.ordinal() == type)
        {
            account = "sinaweibo";
        }
        else if (LoginType.Weixin.ordinal() == type)
        {
            account = "wx";
        }
        
        return account;
    }

    /**
     * Login to HW cloud server.<br>
     * @param openId open ID
     * @param token access token
     * @param type login type
     */
    final void loginHwCloud(String openId, String token, int type)
    {
        LogUtil.debug(tag, "loginHwCloud() enter");
        
        String accountType;
        // Nothing is sent when loginManager is null, even though loginToHwCloud is called
        // statically. For example, LoginType.QQ.ordinal() sends the account type "qq" together
        // with "huawei_oauth_2.0", and the result arrives in cloudResultCallback.
        if (null != loginManager)
        {   
            accountType = loginTypeToString(type);        
            LogUtil.debug(context,tag, "handleMessage() login To HW Cloud");
            LoginManager.loginToHwCloud(context, openId, token, accountType, "huawei_oauth_2.0", cloudResultCallback);
        }
        
        LogUtil.debug(tag, "loginHwCloud() leave");
    }

    /**
     * get bind mac address from HW cloud server(if current account has any bind
     * device).<br>
     */
    private void fetchBindDeviceMac()
    {
        DeviceBind deviceBind;
        int iType = SharedPrefUtil.getDeviceType(context);
        LogUtil.debug(tag, "getBindMacAddress: type = " + iType);
        // Device type 99 asks DeviceBind for the bound MAC address and hands the result to a
        // BindMacCallback. Every other type goes straight to downloadUserInfoFromCloud.
        if (iType != 99)
        {// only device type 99 fetches the bound mac first
            downloadUserInfoFromCloud(context);
        }
        else
        {
            deviceBind = new DeviceBind(context);
            if (null != deviceBind)
            {
                deviceBind.getMacAddress(new BindMacCallback(this));
            }
        }
    }

    /**
     * get userName with account
     * @param openId
     * @param accessToken
     * @param accountType
     * @param cloudResultCallback
     * @param type
     */
    private void getUserName(String openId, String accessToken,
            String accountType, ICloudOperationResult<String> cloudResultCallback,int type)
    {
        LogUtil.debug(tag,"getUserName");
        // accountType is passed through as given, and the int type is turned into an account
        // string by loginTypeToString. Both reach loginManager.getUserName along with the result
        // callback.
        loginManager.getUserName(openId, accessToken, accountType, cloudResultCallback, loginTypeToString(type));
    }
    
    @Override
    public void onBackPressed()
    {
        BOneUtil.cleanAllBaseAct(context);
        this.finish();
        super.onBackPressed();
    }

    /**
     * Start the thread to get QQhealth data from QQ cloud
     */
    final void getQQHealthFromCloud()
    {        
        LogUtil.debug(context, tag, "enter getQQHealthFromCloud()...");
        // Returns early unless the locale check passes and the network is up. Only then is the
        // local QQ health store cleared and QqHealthTask started on a new thread, so a call that
        // returns early keeps the old stored data.
        if(!BOneUtil.isChineseSimplifiedAndInChina(context))
        {//if no chinese language ,return
            LogUtil.debug(context, tag, "getQQHealthFromCloud():isSupportedQQHealth return false");
            return;
        }
        
        if (!BOneUtil.isNetworkConnected(context))
        {
            LogUtil.debug(context, tag, "getQQHealthFromCloud():isNetWorkConnect return false");
            return;
        }

        QqHealthDao qHealthDao = new QqHealthDao(context);
        qHealthDao.clear();
        new Thread(new QqHealthTask(this)).start();
    }
}
