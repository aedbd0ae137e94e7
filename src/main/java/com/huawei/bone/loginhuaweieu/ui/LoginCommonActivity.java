/*
 * Base activity for the login and code-verification screens. It holds the state subclasses fill:
 * credentials, account-type strings, account info and input views, plus a static country list
 * cache, and builds a VerificationHelper around validationCallback in onCreate. For the code
 * screen, initValidationView binds its views, picks email or phone wording, starts a code-request
 * thread and sends message 1110 to handler. updateCountdown keeps the send button disabled and
 * re-posts itself through CountdownRunnable until the count reaches zero. Requesting and
 * submitting codes and the background sync each run on a new thread.
 */
package com.huawei.bone.loginhuaweieu.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.bone.loginhuaweieu.IdRes;
import com.huawei.bone.loginhuaweieu.StringResources;
import com.huawei.bone.loginhuaweieu.callback.VerificationCallback;
import com.huawei.bone.loginhuaweieu.helper.VerificationHelper;
import com.huawei.bone.loginhuaweieu.model.CountryEntry;
import com.huawei.bone.loginhuaweieu.model.UserAccountInfo;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.List;

/**
 * 登录、验证公用基类
 */
public class LoginCommonActivity extends BaseTitleActivity {
    /** 全局context */
    private Context context;
    /** loginType */
    public String loginType = "1";
    /** authAccountType */
    public String authAccountType;   // 验证账号的类型 1、5为邮箱，2、6为手机
    /** loadingDialog */
    public LoadingDialog loadingDialog; // dialog
    /** 用户账户的可选服务信息 */
    public UserAccountInfo accountInfo;
    /** 用户ID */
    public String userId = "";
    /** mUserName */
    public String userName;
    /** mPassWord */
    public String passWord;
    /** mAccountInfotype */
    public String accountInfoType;
    /** bundle */
    public Bundle extras;
    /** 倒计时 */
    public int countdownSeconds = -1; // 初始值为-1
    /** validationCallback */
    public VerificationCallback validationCallback = new LoginVerificationCallback(this);
    /** 获取验证码按钮的文字 */
    private String validationText;
    /** progressDialog */
    private ProgressDialog progressDialog;
    /** 邮箱提示 */
    private TextView addressTipView;
    /** 邮箱 */
    private TextView addressOrNumberView;
    /** 错误提示框 */
    TextView errorTipView;
    /** 验证码输入框 */
    EditText validationInput;
    /** 登录 */
    public Button loginButton;
    /** 国家名 */
    public TextView countryNameView;
    /** 用户名输入框 */
    public EditText usernameEdit;
    /** 国家码 */
    public EditText countryCodeEdit;
    /** 密码输入框 */
    public EditText passwordEdit;
    /** 显隐密码的切换 */
    public ImageView eyeIcon;
    /** 文本 */
    public TextView switchToEmailView;

    /** 增加handler */
    public Handler handler = new ValidationHandler(this);
    /** 获取验证码 */
    private Button sendButton;
    /** 确认 */
    private Button confirmButton;
    /** countryList */
    public static List<CountryEntry> countryList;
    /**  VerificationHelper */
    public VerificationHelper validationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Field initializers run before this, so validationCallback and handler already exist when
        // the helper is built. The context stored here is what vibrate and isRingerOn use, so they
        // need onCreate to have run.
        super.onCreate(savedInstanceState);
        //获取本应用的上下文
        context = this;
        // 创建验证帮助类
        validationHelper = new VerificationHelper(this, validationCallback);
    }


    @Override
    protected int getLayoutId() {
        // Returns 0 here; each screen subclass returns its own layout.
        return 0;
    }

    /**
     * 显示进度框
     *
     * @param msg 网络提示弹框的文字
     */
    public synchronized void showProgress(String msg) {
        // Synchronized together with dismissProgress, so showing and dismissing from different
        // threads never run at once. A null msg falls back to the sns_waiting string.
        if (msg == null) {
            msg = getResources().getString(StringResources.sns_waiting);
        }
        // The dialog is created on the first call and reused after that.
        if (progressDialog == null) {
            progressDialog = new LoginProgressDialog(this, this);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(msg);
        // The dialog is shown only if it is not already showing and the activity is not finishing;
        // otherwise only its message changes.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * 判断是不是返回键或搜索键
     *
     * @param keyCode 按键码
     * @param event 事件
     * @return 是否为返回键或搜索键
     */
    private boolean isBackOrSearchKey(int keyCode, KeyEvent event) {
        // Only the key code decides; event is not read.
        if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_SEARCH == keyCode) {
            return true;
        }
        return false;
    }

    /**
     * 关闭进度条
     */
    public synchronized void dismissProgress() {
        // Does nothing when showProgress has never created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 关闭dialog
     */
    public synchronized void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 关闭
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 跳转到验证码输入界面
     */
    private void startValidationActivity() {
        // These extra keys must match what InputValidationActivity.readIntentExtras reads.
        // loginType defaults to "1", which isEmailAccountType counts as email.
        Intent intent = new Intent(this, InputValidationActivity.class);
        intent.setPackage(getPackageName());
        intent.putExtra("userName", userName);
        intent.putExtra("passWord", passWord);
        intent.putExtra("loginType", loginType);
        intent.putExtra("mUserAccountInfo", accountInfo);
        intent.putExtra("mAcctInfotype", accountInfoType);
        intent.putExtra("userID", userId);
        LogUtil.logFlagged(true, "LoginCommonActivity", new String[]{"==validation== enter  mUserName = " + userName + " ; mLoginType = " + loginType});
        // The callers' onActivityResult methods branch on result code only, so request code 1106
        // is not checked there.
        startActivityForResult(intent, 1106);
    }

    /**
     * The account server took the account: the code screen opens.
     */
    final void verifyAccount() {
        // Progress is dismissed before the code screen opens.
        dismissProgress();
        startValidationActivity();
    }

    public void initValidationView() {
        LogUtil.logFlagged(true, "LoginCommonActivity", new String[]{"==validation== enter  validation"});
        addressTipView = (TextView) findViewById(IdRes.tv_validation_address_tip);
        addressOrNumberView = (TextView) findViewById(IdRes.tv_validation_address_or_number);
        errorTipView = (TextView) findViewById(IdRes.tv_validation_input_error_tip);
        validationInput = (EditText) findViewById(IdRes.edit_validation_address_input);
        sendButton = (Button) findViewById(IdRes.btn_validation_address_input);
        confirmButton = (Button) findViewById(IdRes.btn_validation_input_OK);
        // Without accountInfo, userName is shown and authAccountType picks the wording; with it,
        // the account name is shown and accountInfoType is used. A type that is neither email nor
        // phone leaves the tip text as the layout set it.
        if (accountInfo == null) {
            addressOrNumberView.setText(userName);
            if (isEmailAccountType(authAccountType)) {
                addressTipView.setText(StringResources.eu_verification_code_send_to_email);
            } else {
                if (isPhoneAccountType(authAccountType)) {
                    addressTipView.setText(StringResources.eu_verification_code_send_to_phone);
                }
            }
        } else {
            addressOrNumberView.setText(accountInfo.getAccountName());
            if (isEmailAccountType(accountInfoType)) {
                addressTipView.setText(StringResources.eu_verification_code_send_to_email);
            } else {
                if (isPhoneAccountType(accountInfoType)) {
                    addressTipView.setText(StringResources.eu_verification_code_send_to_phone);
                }
            }
        }
        LogUtil.logFlagged(true,"LoginCommonActivity", new String[]{"==validation== mAuthAccountType = " + authAccountType + " ; mUserName = " + userName});

        String validationStr = getResources().getString(StringResources.login_getting_verify_code);
        // Removes every "…" from the resource text. The result is also the label updateCountdown
        // restores when the count ends.
        validationText = validationStr.replaceAll("…", "");
        LogUtil.logFlagged(true,"LoginCommonActivity", new String[]{"==validation== validationStr : " + validationStr + " ; mValidationStr :" + validationText});
        sendButton.setText(validationText);

        //验证按钮的点击事件
        confirmButton.setOnClickListener(new ValidationConfirmClickListener(this));
        sendButton.setOnClickListener(new GetVerifyCodeClickListener(this));
        // A code is requested as soon as the screen is set up, before any tap on sendButton;
        // message 1110 follows.
        requestVerificationCode();
        handler.sendEmptyMessage(1110);
    }

    /**
     * 对倒计时进行刷新
     *
     * @param currentTime 时间
     */
    void updateCountdown(final int currentTime) {
        // A count of zero or less ends the countdown: the button is enabled again and shows
        // validationText.
        if (currentTime <= 0) {
            sendButton.setEnabled(true);
            sendButton.setText(validationText);
            return;
        }
        sendButton.setEnabled(false);
        sendButton.setText(currentTime + "");
        // The button stays disabled while a CountdownRunnable holding the same value is posted one
        // second later. Example: 5 shows "5" and posts a runnable carrying 5.
        handler.postDelayed(new CountdownRunnable(this, currentTime), 1000);
    }

    /**
     * 震动效果
     */
    public void vibrate() {
        Vibrator vibrate = (Vibrator) context.getSystemService("vibrator");
        long[] pattern = {100, 100, 100, 100};
        // In the platform Vibrator pattern, values alternate a wait and a vibration of 100 ms
        // each; a repeat index of -1 plays the pattern once.
        vibrate.vibrate(pattern, -1);
    }

    private boolean isRingerOn() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns false only for ringer mode 0.
        if (am.getRingerMode() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 请求验证码
     */
    final void requestVerificationCode() {
        new Thread(new RequestVerifyCodeRunnable(this)).start();
    }

    protected boolean isPhoneAccountType(String accountType) {
        // "2" and "6" count as phone and "1" and "5" as email; null matches neither.
        return "2".equals(accountType) || "6".equals(accountType);
    }

    protected boolean isEmailAccountType(String accountType) {
        return "1".equals(accountType) || "5".equals(accountType);
    }

    /**
     * 请求验证
     *
     * @param validationCode 验证码
     */
    void requestValidation(String validationCode) {
        // The entered code is handed to the runnable, and the submission runs on a new thread.
        new Thread(new SubmitVerifyCodeRunnable(this, validationCode)).start();
    }

    final void startBackgroundSync() {
        // Runs on its own new thread, so a call returns at once.
        new Thread(new BackgroundSyncRunnable(this)).start();
    }
}
