package com.huawei.bone.loginhuaweieu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.huawei.bone.R;
import android.widget.Toast;

/**
 * The steps of an EU sign-in: 1110 a code was asked for (the resend wait starts), 1111 it was not sent,
 * 1112 the code holds (the account is synced), 1113 it does not, 1120 the sign-in failed, 1121 the
 * account server took the account (its code is asked for), 1122 the sign-in is done (result 10
 * with the account in "bundleFromUP").
 */
class ValidationHandler extends Handler {
    static final int MSG_CODE_SENT = 1110;

    static final int MSG_CODE_NOT_SENT = 1111;

    static final int MSG_CODE_OK = 1112;

    static final int MSG_CODE_WRONG = 1113;

    static final int MSG_LOGIN_FAILED = 1120;

    static final int MSG_ACCOUNT_ACCEPTED = 1121;

    static final int MSG_LOGIN_DONE = 1122;

    private final LoginCommonActivity activity;

    ValidationHandler(LoginCommonActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_CODE_SENT:
                activity.countdownSeconds = 60;
                activity.updateCountdown(activity.countdownSeconds);
                break;
            case MSG_CODE_NOT_SENT:
                showError(R.string.eu_verification_code_not_sent);
                break;
            case MSG_CODE_OK:
                activity.startBackgroundSync();
                break;
            case MSG_CODE_WRONG:
                activity.vibrate();
                showError(R.string.eu_verification_code_wrong);
                break;
            case MSG_LOGIN_FAILED:
                activity.dismissProgress();
                Toast.makeText(activity, R.string.eu_login_failure, Toast.LENGTH_SHORT).show();
                break;
            case MSG_ACCOUNT_ACCEPTED:
                activity.verifyAccount();
                break;
            case MSG_LOGIN_DONE:
                activity.dismissProgress();
                Intent data = new Intent();
                data.putExtra("bundleFromUP", activity.extras);
                activity.setResult(10, data);
                activity.finish();
                break;
            default:
                break;
        }
    }

    private void showError(int textId) {
        if (activity.errorTipView != null) {
            activity.errorTipView.setText(textId);
            activity.errorTipView.setVisibility(View.VISIBLE);
        }
    }
}
