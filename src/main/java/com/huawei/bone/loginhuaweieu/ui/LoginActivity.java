/*
 * Phone login screen built on LoginCommonActivity. initView binds the country-code field, login
 * controls, eye icon, region row and email link. It then seeds the country name and dialing number
 * from the country stored in the database and starts a LoginInitRunnable thread. Country codes,
 * names and numbers are looked up through the parallel eu_national_code and eu_national_number
 * arrays and the platform locales. onActivityResult forwards code 10 and closes, fills the picked
 * country for 13, and shows a failure toast for 11. Validation and password toggling work as in
 * EmailLoginActivity.
 */
package com.huawei.bone.loginhuaweieu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.loginhuaweieu.ArrayResources;
import com.huawei.bone.loginhuaweieu.DrawableResources;
import com.huawei.bone.loginhuaweieu.IdRes;
import com.huawei.bone.loginhuaweieu.LayoutRes;
import com.huawei.bone.loginhuaweieu.StringResources;
import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.common.lib.utils.ToastUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class LoginActivity extends LoginCommonActivity {
    String savedCountryCode;
    /** 国家码的layout */
    private RelativeLayout countryRegionLayout;
    /** 监听输入的国家码的变化 */
    private final TextWatcher phoneWatcher = new CountryCodeTextWatcher(this);
    /** 点击显示和隐藏眼睛的监听 */
    protected View.OnClickListener eyeClickListener = new PhoneEyeClickListener(this);
    /** 登录按钮点击监听 */
    protected View.OnClickListener loginClickListener = new PhoneLoginClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.eu_phone_login_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10 == resultCode) {
            setResult(resultCode, data);
            finish();
        } else if (13 == resultCode) {
            // Result 13 changes nothing without data. Writing countryCodeEdit here also triggers
            // phoneWatcher.
            if (data != null) {
                String countryName = data.getStringExtra("countryName");
                String countryCode = data.getStringExtra("countryNumber");
                countryNameView.setText(countryName);
                countryCodeEdit.setText(countryCode);
            }
        } else if (11 == resultCode) {
            ToastUtils.showToast(this, StringResources.eu_login_failure);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        countryCodeEdit = (EditText) findViewById(IdRes.edt_chosed_country_num);
        // The watcher is attached before the stored number is written into this field further
        // down, so that first setText also reaches it.
        countryCodeEdit.addTextChangedListener(phoneWatcher);
        loginButton = (Button) findViewById(IdRes.btn_login_phone);
        loginButton.setOnClickListener(loginClickListener);
        usernameEdit = (EditText) findViewById(IdRes.et_user_phone);
        new PhoneInputWatcher(this, usernameEdit);
        passwordEdit = (EditText) findViewById(IdRes.et_user_psd_phone);
        eyeIcon = (ImageView) findViewById(IdRes.btn_login_phone_eye);
        eyeIcon.setOnClickListener(eyeClickListener);
        countryRegionLayout = (RelativeLayout) findViewById(IdRes.phone_lgoin_layout_region);
        countryRegionLayout.setClickable(true);
        countryRegionLayout.setOnClickListener(new CountryRegionClickListener(this));
        countryNameView = (TextView) findViewById(IdRes.tv_phone_country_name);
        // The stored value is used as a locale country code to get the name and as an
        // eu_national_code key to get the number. If it is missing from either, that view shows
        // "".
        String countryFromDB = BOneDBUtil.getCountryFromDB(this);
        String countryName2 = getCountryNameByCode(countryFromDB);
        countryNameView.setText(countryName2);
        String saveC = getNumberByCode(countryFromDB);
        countryCodeEdit.setText(saveC);
        switchToEmailView = (TextView) findViewById(IdRes.to_login_user_email);
        switchToEmailView.setOnClickListener(new SwitchToEmailClickListener(this));
        // Started last, once every view and listener is in place.
        new Thread(new LoginInitRunnable(this)).start();
    }


    /**
     * Reverse of getNumberByCode: a linear scan that returns the code at the first index whose
     * number equals the argument exactly, or "" when none matches or the argument is null.
     * Example: if number[3] equals the argument, code[3] is returned. The number array is read at
     * every code index, so it must be at least as long.
     */
    final String getCountryCodeByNumber(String country) {
        LogUtil.logFlagged(true, "LoginActivity", new String[]{"getCountryCodeByNumber(),number=" + country});
        String[] number = getResources().getStringArray(ArrayResources.eu_national_number);
        String[] code = getResources().getStringArray(ArrayResources.eu_national_code);
        for (int j = 0; j < code.length; j++) {
            if (number[j].equals(country)) {
                return code[j];
            }
        }
        return "";
    }

    /**
     * Compares ignoring case against each available locale's country and returns the first match's
     * display name in the default locale. Unlike loadCountries, it does not skip locales whose
     * names are blank.
     */
    private String getCountryNameByCode(String code) {
        LogUtil.logFlagged(true, "LoginActivity", new String[]{"getCountryNameByCode(),code=" + code});
        if (code == null || "".equals(code)) {
            return "";
        }
        Locale[] locales = Locale.getAvailableLocales();
        for (int j = 0; j < locales.length; j++) {
            if (code.equalsIgnoreCase(locales[j].getCountry())) {
                return locales[j].getDisplayCountry();
            }
        }
        return "";
    }

    /**
     * Matches eu_national_code exactly and case-sensitively, unlike getCountryNameByCode. Returns
     * "" when the code is not found or is null.
     */
    private String getNumberByCode(String country) {
        // Reads number at code's indices, so the number array must be at least as long as the code
        // array.
        String[] number = getResources().getStringArray(ArrayResources.eu_national_number);
        String[] code = getResources().getStringArray(ArrayResources.eu_national_code);
        for (int j = 0; j < code.length; j++) {
            if (code[j].equals(country)) {
                return number[j];
            }
        }
        return "";
    }

    /**
     * 登录
     *
     * @param userName 用名字
     * @param password 密码
     */
    void doLogin(final String userName, final String password) {
        // Login runs on a new thread for each call, off the UI thread.
        new Thread(new PhoneLoginRunnable(this, userName, password)).start();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        // Skipped when there is no focused view or it has no window token.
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
        // True only when both fields are non-empty and valid. Errors appear only on fields with
        // bad content, never on empty ones. Example: a username "+49 1" contains a space and '+',
        // so it gets an error and the result is false.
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
            // The password is checked even after a username failure, so both errors can show
            // together.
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
        // True when no character outside the allowed class is found, so "" also passes; a null
        // argument would throw.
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
        // setInputType can move the cursor, so the position is saved first and restored only when
        // the field had focus.
        int selection = -1;
        if (edit.hasFocus()) {
            selection = edit.getSelectionStart();
        }
        if (notHide) {
            edit.setInputType(145);
        } else {
            edit.setInputType(129);
        }
        // The bound check keeps setSelection from getting a position past the end of the text.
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
        // Each character of every non-empty argument must be in the range 33 to 126; the first one
        // outside returns false. Example: "pass word" fails at the space. Null, no arguments or
        // only empty strings return true.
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
        // Any menu item closes the screen, because finish comes first.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
