/*
 * Stand-in for the Sina Weibo sign-in screen (com.ixtevex.login.SinaweiboLoginActivity); sign-in
 * is not rebuilt. It answers as for a user who has not signed in: it closes at once with
 * RESULT_CANCELED and no token.
 */
package com.ixtevex.login;

import android.app.Activity;
import android.os.Bundle;

public class SinaweiboLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
