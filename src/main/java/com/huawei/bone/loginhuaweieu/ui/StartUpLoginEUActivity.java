/*
 * Offers login and register buttons and hands the result of the login screen to the callback held
 * by UserHolder. onActivityResult maps result code 10 to onSuccess with the returned bundle, and
 * codes 11 and 12 to onFailure. The callback is cleared after a delivered success and when the
 * activity is destroyed.
 */
package com.huawei.bone.loginhuaweieu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import com.huawei.bone.loginhuaweieu.IdRes;
import com.huawei.bone.loginhuaweieu.LayoutRes;
import com.huawei.bone.loginhuaweieu.callback.LoginCallback;
import com.huawei.bone.loginhuaweieu.util.UserHolder;

/**
 * The login overview activity of EU.
 */
public class StartUpLoginEUActivity extends LoginCommonActivity {

    private Button loginButton2;

    private Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initButtons();

    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.eu_welcome_view;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        LoginCallback callback = UserHolder.getLoginCallback();
        switch (resultCode) {
        // Success: the bundle is tagged method=login before it reaches the callback. The activity
        // finishes whenever data and a callback are present, even if the bundle is missing, but
        // the callback is cleared only when a bundle was delivered.
        case 10:
            if (data != null && callback != null) {
                Bundle bundle = data.getBundleExtra("bundleFromUP");
                if (bundle != null) {
                    bundle.putString("method", "login");
                    callback.onSuccess(bundle);
                    UserHolder.setLoginCallback(null);
                }
                finish();
            }
            break;
        case 11:
            if (data != null && callback != null) {
                // A missing mResultCode extra is reported as -1, the same code that result 12
                // sends.
                callback.onFailure(data.getIntExtra("mResultCode", -1));
            }
            break;
        case 12:
            if (data != null && callback != null) {
                callback.onFailure(-1);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here keeps a callback from outliving this screen when no success arrived.
        UserHolder.setLoginCallback(null);
    }

    private void initButtons() {

        loginButton2 = (Button) this.findViewById(IdRes.btn_login);
        loginButton2.setOnClickListener(new LoginClickListener(this));
        registerButton = (Button) this.findViewById(IdRes.btn_register);
        registerButton.setOnClickListener(new RegisterClickListener(this));

    }

}
