package com.huawei.bone.wxapi;

import android.text.TextUtils;

import com.huawei.common.util.LogUtil;
import com.huawei.common.util.SharedPrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exchanges the WeChat sign-in code for an access token (off the main thread). The token and open
 * id are kept for the sign-in screen, which picks them up when it resumes; then the entry screen
 * is told (message 1).
 */
class AccessTokenTask implements Runnable
{
    private final WXEntryActivity activity;

    private final String url;

    AccessTokenTask(WXEntryActivity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run()
    {
        String answer = activity.getInputString(url);
        if (!TextUtils.isEmpty(answer))
        {
            try
            {
                JSONObject json = new JSONObject(answer);
                String token = json.optString("access_token");
                String openId = json.optString("openid");
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId))
                {
                    SharedPrefUtil.setWeChatCode(activity, token);
                    SharedPrefUtil.setWeChatOpenId(activity, openId);
                }
            }
            catch (JSONException e)
            {
                LogUtil.error(true, "WXEntryActivity", "access token answer: " + e.getMessage());
            }
        }
        activity.handler.sendEmptyMessage(1);
    }
}
