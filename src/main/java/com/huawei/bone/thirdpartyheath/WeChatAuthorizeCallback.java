package com.huawei.bone.thirdpartyheath;

import android.util.Log;

import com.example.wx_login.IAuthorizeCallback;

/**
 * The WeChat sign-in's answers to WeChatPublicConnectActivity: a signed-in account (an openId)
 * goes on to ask for the connect ticket; anything else closes the waiting dialog.
 */
class WeChatAuthorizeCallback implements IAuthorizeCallback {

    private final WeChatPublicConnectActivity activity;

    WeChatAuthorizeCallback(WeChatPublicConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initCallback(boolean success) {
        Log.d("WeChatPublicConnect", "WeChat init: " + success);
    }

    @Override
    public void loginCallback(String openId, String accesstoken, String passport) {
        if (openId != null) {
            activity.startTicketThread();
        } else {
            activity.sendTicketMessage("");
        }
    }

    @Override
    public void logoutCallback(Boolean success) {
        Log.d("WeChatPublicConnect", "WeChat logout: " + success);
    }
}
