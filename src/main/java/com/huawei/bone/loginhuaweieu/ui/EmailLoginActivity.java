/*
 * Email login screen built on LoginCommonActivity. initView binds the login button, username and
 * password fields, the eye icon and a link to phone login, each wired to a listener holding this
 * activity. doLogin runs an EmailLoginRunnable on a new thread. isInputValid gates input through
 * isValidUserName and isAsciiPrintable. onActivityResult forwards result code 10 to the caller and
 * closes, or shows a failure toast for 11.
 */
package com.huawei.bone.loginhuaweieu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.bone.loginhuaweieu.DrawableResources;
import com.huawei.bone.loginhuaweieu.IdRes;
import com.huawei.bone.loginhuaweieu.LayoutRes;
import com.huawei.bone.loginhuaweieu.StringResources;
import com.huawei.kidwatch.common.lib.utils.ToastUtils;

import java.util.regex.Pattern;

public class EmailLoginActivity extends LoginCommonActivity {
    /** 点击显示和隐藏眼睛的监听 */
    protected View.OnClickListener eyeClickListener = new EmailEyeClickListener(this);
    /** 登录按钮点击监听 */
    protected View.OnClickListener loginClickListener = new EmailLoginClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.eu_email_login_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 is passed on unchanged with its data before finish, so the screen that
        // started this one receives it. Codes other than 10 and 11 are ignored.
        if (10 == resultCode) {
            setResult(resultCode, data);
            finish();
        } else if (11 == resultCode) {
            ToastUtils.showToast(this, StringResources.eu_login_failure);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // These fields are inherited from LoginCommonActivity and must be assigned here, because
        // isInputValid and the listeners read them.
        loginButton = (Button) findViewById(IdRes.btn_login_email);
        loginButton.setOnClickListener(loginClickListener);
        usernameEdit = (EditText) findViewById(IdRes.et_user_email);
        // The watcher instance is not stored, so any effect it has comes from its constructor.
        new EmailInputWatcher(this, usernameEdit);
        passwordEdit = (EditText) findViewById(IdRes.et_user_psd_email);
        eyeIcon = (ImageView) findViewById(IdRes.btn_login_phone_eye);
        eyeIcon.setOnClickListener(eyeClickListener);
        // switchToEmailView holds the link that opens phone login here, through
        // SwitchToPhoneClickListener.
        switchToEmailView = (TextView) findViewById(IdRes.to_login_user_phone);
        switchToEmailView.setOnClickListener(new SwitchToPhoneClickListener(this));
    }

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    void doLogin(final String userName, final String password) {
        // Each call starts a separate thread, so the UI thread is not blocked; two calls run two
        // logins at once.
        new Thread(new EmailLoginRunnable(this, userName, password)).start();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        // The keyboard is hidden only when a focused view still has a window token; otherwise
        // nothing happens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
            }
        }
    }

    /**
     * 校验用户名和密码，两者都非空且合法时返回true
     *
     * @return boolean 是否校验通过
     */
    final boolean isInputValid() {
        // isInput turns true only in the last branch, when the password is non-empty and printable
        // ASCII and the username has already passed. Empty fields return false without setting any
        // error. Example: username "a b" with password "secret1" sets the username error and
        // returns false.
        boolean isInput = false;
        boolean isUserNameValid;
        if (!(this.usernameEdit == null
                || this.usernameEdit.getText() == null
                || TextUtils.isEmpty(this.usernameEdit.getText().toString()))) {
            isUserNameValid = isValidUserName(this.usernameEdit.getText().toString());
            if (!isUserNameValid) {
                this.usernameEdit.setError(getString(StringResources.eu_login_username_error));
            }
        } else {
            isUserNameValid = false;
        }
        if (!(this.passwordEdit == null
                || this.passwordEdit.getText() == null
                || TextUtils.isEmpty(this.passwordEdit.getText().toString()))) {
            // The password is checked even when the username failed, so both errors can show at
            // once.
            if (!isAsciiPrintable(this.passwordEdit.getText().toString())) {
                this.passwordEdit.setError(getString(StringResources.eu_password_input_invalid));
            } else {
                isInput = isUserNameValid;
            }
        }
        return isInput;
    }

    /**
     * 校验是否包括特殊字符
     *
     * @param userName 用户名
     * @return boolean 是否校验通过
     */
    public static boolean isValidUserName(String userName) {
        // find() looks for any single character outside the allowed class; true means none was
        // found, so an empty string also passes. The pattern is compiled on each call.
        return !Pattern.compile("[^a-zA-Z0-9-_.@]").matcher(userName).find();
    }

    /**
     * 密码显示和隐藏的切换是否选中
     *
     * @param ct context
     * @param edit edit
     * @param showBtn button
     * @param notHide 是否可以隐藏
     */
    public static void togglePasswordVisibility(Context ct, EditText edit, ImageView showBtn, boolean notHide) {
        // The cursor position is read only while the field has focus, because setInputType can
        // move the cursor; afterwards it is put back if it still fits the text.
        int selection = -1;
        if (edit.hasFocus()) {
            selection = edit.getSelectionStart();
        }
        if (notHide) {
            // 145 is set when notHide is true and 129 otherwise; the eye drawable below follows
            // the same flag.
            edit.setInputType(145);
        } else {
            edit.setInputType(129);
        }
        if (selection > -1 && selection <= edit.getText().toString().length()) {
            edit.setSelection(selection);
        }
        if (showBtn != null) {
            if (notHide) {
                showBtn.setBackgroundResource(DrawableResources.eu_ic_eye_selected);
            } else {
                showBtn.setBackgroundResource(DrawableResources.eu_ic_eye_normal);
            }
        }
    }

    /**
     * 判断密码是否合法
     *
     * @param values 密码
     * @return boolean 是否合法
     */
    public static boolean isAsciiPrintable(String... values) {
        // Passes only if every character of every non-empty argument lies between 33 and 126
        // inclusive, so a space (32) fails. Null, no arguments or only empty strings return true.
        // Example: "ab c" stops at index 2 and returns false, while "ab!c" returns true.
        boolean result = false;
        if (values == null || values.length <= 0) {
            return true;
        }
        for (String string : values) {
            if (!TextUtils.isEmpty(string)) {
                int i = 0;
                int length = string.length();
                while (i < length) {
                    char c = string.charAt(i);
                    if (33 > c || c > 126) {
                        return result;
                    }
                    i++;
                }
            }
        }
        return true;
    }

    /**
     * 处理顶部返回按钮
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish runs before the superclass handles the item, so any selected menu item closes the
        // screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
